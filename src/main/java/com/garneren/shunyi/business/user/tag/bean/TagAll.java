/*
 * Gson wrapper that holds the tag list under the JSON key "list".
 */
package com.garneren.shunyi.business.user.tag.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TagAll {
    @SerializedName("list")
    public List<TagInfo> list;

    public TagAll(List<TagInfo> list) {
        this.list = list;
    }
}
