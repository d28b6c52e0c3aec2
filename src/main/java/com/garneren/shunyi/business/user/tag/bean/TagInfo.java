/*
 * Gson-mapped tag with a name and a selection flag, used as the single-type row item of
 * TagEditAdapter.
 */
package com.garneren.shunyi.business.user.tag.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class TagInfo implements MultiItemEntity {
    @SerializedName("name")
    public String name;
    @SerializedName("isSelect")
    public boolean isSelect;

    public TagInfo(String name, boolean isSelect) {
        this.name = name;
        this.isSelect = isSelect;
    }

    @Override
    public int getItemType() {
        // Always 0, the only type TagEditAdapter registers a layout for.
        return 0;
    }
}
