/*
 * Request body holding one path, serialized by Gson under the JSON key "path".
 */
package com.garneren.shunyi.business.net;

import com.google.gson.annotations.SerializedName;

public class FilePamars {

    public FilePamars(String path) {
        this.path = path;
    }

    @SerializedName("path")
    public String path;
}
