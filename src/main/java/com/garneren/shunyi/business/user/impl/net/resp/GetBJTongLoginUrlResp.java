/*
 * Gson-filled result of the login-URL call, holding the PC and H5 login addresses; a field stays
 * null when the response omits its key.
 */
package com.garneren.shunyi.business.user.impl.net.resp;

import com.google.gson.annotations.SerializedName;

public class GetBJTongLoginUrlResp {

    /**
     * pcLoginUrl : PC端登录地址
     * h5LoginUrl : H5登录地址
     */

    @SerializedName("pcLoginUrl")
    private String pcLoginUrl;
    @SerializedName("h5LoginUrl")
    private String h5LoginUrl;

    public String getPcLoginUrl() {
        return pcLoginUrl;
    }

    public void setPcLoginUrl(String pcLoginUrl) {
        this.pcLoginUrl = pcLoginUrl;
    }

    public String getH5LoginUrl() {
        return h5LoginUrl;
    }

    public void setH5LoginUrl(String h5LoginUrl) {
        this.h5LoginUrl = h5LoginUrl;
    }
}
