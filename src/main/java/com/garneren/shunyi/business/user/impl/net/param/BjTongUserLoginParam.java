/*
 * Gson request body holding a grant code and a terminal type, used by both the login call and the
 * bank-card status call. UserBiz builds it with the two-argument constructor. The @SerializedName
 * keys fix the JSON names, so renaming the Java fields leaves the wire format unchanged.
 */
package com.garneren.shunyi.business.user.impl.net.param;

import com.google.gson.annotations.SerializedName;

public class BjTongUserLoginParam {

    /**
     * terminalType : string
     */

    @SerializedName("terminalType")
    private String terminalType;

    /**
     * The no-argument constructor leaves both fields null until the setters fill them.
     */
    public BjTongUserLoginParam() {
    }

    public BjTongUserLoginParam(String grantCode, String terminalType) {
        this.terminalType = terminalType;
        this.grantCode = grantCode;
    }

    public String getGrantCode() {
        return grantCode;
    }

    public void setGrantCode(String grantCode) {
        this.grantCode = grantCode;
    }

    /**
     * grantCode : string
     */

    @SerializedName("grantCode")
    private String grantCode;

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }
}
