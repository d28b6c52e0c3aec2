package com.garneren.lib.userbase.user.urlconfig;

import com.google.gson.annotations.SerializedName;

/**
 * The user module's configuration; OtherConfigManager holds its switches.
 */
public class UserUrlConfig {

    /** Which account screens the app offers. */
    public static class OtherConfigBean {
        @SerializedName("needCertMenu")
        public boolean needCertMenu;
        @SerializedName("needFaceSetting")
        public boolean needFaceSetting;
        @SerializedName("needAccoutCalce")
        public boolean needAccoutCalce;
        @SerializedName("needChageMobile")
        public boolean needChageMobile;
        @SerializedName("needPasswordSetting")
        public boolean needPasswordSetting;
    }
}
