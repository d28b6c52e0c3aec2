/*
 * Gson request body with one hasOpenFace string, serialized under the key hasOpenface.
 */
package com.garneren.lib.userbase.user.net.param;

import com.google.gson.annotations.SerializedName;

public class UpdateOpenFaceParam {
    @SerializedName("hasOpenface")
    public String hasOpenFace;
}
