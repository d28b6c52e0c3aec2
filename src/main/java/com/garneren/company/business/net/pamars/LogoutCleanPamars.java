/*
 * Holds a Gson-mapped payload pairing a terminal type with the legal id given to the only
 * constructor; the JSON keys match the field names.
 */
package com.garneren.company.business.net.pamars;

import com.google.gson.annotations.SerializedName;

public class LogoutCleanPamars {
    /**
     * terminalType : applegal
     */

    @SerializedName("terminalType")
    public String terminalType = "applegal";
    @SerializedName("legalId")
    public String legalId;

    public LogoutCleanPamars(String legalId) {
        this.legalId = legalId;
    }
}
