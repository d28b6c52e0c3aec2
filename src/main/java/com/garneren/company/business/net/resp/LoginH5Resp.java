/*
 * Receives the H5 login URL that Gson maps from the "h5LegalPersonLoginUrl" JSON key.
 */
package com.garneren.company.business.net.resp;

import com.google.gson.annotations.SerializedName;

public class LoginH5Resp {

    @SerializedName("h5LegalPersonLoginUrl")
    public String h5LegalPersonLoginUrl;


}
