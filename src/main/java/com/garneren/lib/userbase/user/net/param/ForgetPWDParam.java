package com.garneren.lib.userbase.user.net.param;

import com.google.gson.annotations.SerializedName;

/**
 * Parameters of the forgotten-password flow; ResetPWDParam sends its envSafeInfo.
 */
public class ForgetPWDParam {

    /** The verification code that proves the reset. */
    public static class EnvSafeInfo {
        @SerializedName("validateCode")
        public String validateCode;

        public EnvSafeInfo(String validateCode) {
            this.validateCode = validateCode;
        }
    }
}
