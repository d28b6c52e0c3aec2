/*
 * Gson request body for a new password; the two-argument constructor also wraps validateCode in
 * ForgetPWDParam.EnvSafeInfo, while the one-argument form leaves envSafeInfo null.
 */
package com.garneren.lib.userbase.user.net.param;

import com.google.gson.annotations.SerializedName;

public class ResetPWDParam {
    @SerializedName("password")
    public String password;
    @SerializedName("envSafeInfo")
    public ForgetPWDParam.EnvSafeInfo envSafeInfo;

    public ResetPWDParam(String password) {
        this.password = password;
    }

    public ResetPWDParam(String password, String validateCode) {
        this.password = password;
        this.envSafeInfo = new ForgetPWDParam.EnvSafeInfo(validateCode);
    }
}
