/*
 * Holds a Gson-mapped login payload pairing a terminal type with the grant code given to the only
 * constructor.
 */
package com.garneren.company.business.net.pamars;

import com.google.gson.annotations.SerializedName;

public class LoginPamars {

    /**
     * terminalType : applegal
     */

    @SerializedName("terminalType")
    public String terminalType = "applegal";
    @SerializedName("grantCode")
    public String grantCode;

    public LoginPamars(String grantCode) {
        this.grantCode = grantCode;
    }
}
