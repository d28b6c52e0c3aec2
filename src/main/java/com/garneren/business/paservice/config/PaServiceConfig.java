/*
 * Gson model of a configuration document with five sections, one for each integrated service. Four
 * sections extend IPaServiceH5Config and so also carry toolbar and status bar settings with their
 * int getters; the car-owner section does not. Every value, flags such as needInit included, is
 * kept as a string, and a section missing from the JSON stays null.
 */
package com.garneren.business.paservice.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaServiceConfig {

    @SerializedName("paSafeHouseConfig")
    public PaSafeHouseConfigBean paSafeHouseConfig;
    @SerializedName("pafConfig")
    public PafConfigBean pafConfig;
    @SerializedName("paAccountPassConfig")
    public PaAccountPassConfigBean paAccountPassConfig;
    @SerializedName("paGoodDoctorConfig")
    public PaGoodDoctorConfigBean paGoodDoctorConfig;
    @SerializedName("paNiceCarOwnerConfig")
    public PaNiceCarOwnerConfigBean paNiceCarOwnerConfig;

    public static class PaSafeHouseConfigBean extends IPaServiceH5Config{
        @SerializedName("fangDaiUrl")
        public String fangDaiUrl;
        @SerializedName("newHouseUrl")
        public String newHouseUrl;
        /**
         * needInit is a string rather than a boolean, so callers compare it as text.
         */
        @SerializedName("needInit")
        public String needInit;
    }

    /**
     * Upper-case JSON keys map to camelCase fields, and pafType is the only list in the document,
     * read from a JSON array of strings.
     */
    public static class PafConfigBean extends IPaServiceH5Config{

        @SerializedName("needInit")
        public String needInit;
        @SerializedName("APP_ID")
        public String appId;
        @SerializedName("CITY_ID")
        public String cityId;
        @SerializedName("CITY_NAME")
        public String cityName;
        @SerializedName("DEBUG_URL")
        public String debugUrl;
        @SerializedName("ENVIRONMENT")
        public String environment;
        @SerializedName("FRONT_TEXT")
        public String frontText;
        @SerializedName("GROUP_ID")
        public String groupId;
        @SerializedName("HOST_MERCHANT_NO")
        public String hostMerchantNo;
        @SerializedName("MERCHANT_CRYPT_KEY")
        public String merchantCryptKey;
        @SerializedName("MERCHANT_NO")
        public String merchantNo;
        @SerializedName("PRODUCT_ID")
        public String productId;
        @SerializedName("WX_APP_ID")
        public String wxAppId;
        @SerializedName("SUB_APP_ID")
        public String subAppId;
        @SerializedName("pafType")
        public List<String> pafType;


    }

    /**
     * Each of three features has a Product string and a Beta string.
     */
    public static class PaAccountPassConfigBean extends IPaServiceH5Config{

        @SerializedName("diseaseAssistantProduct")
        public String diseaseAssistantProduct;
        @SerializedName("drugsAssistantProduct")
        public String drugsAssistantProduct;
        @SerializedName("diagnoseProduct")
        public String diagnoseProduct;
        @SerializedName("diseaseAssistantBeta")
        public String diseaseAssistantBeta;
        @SerializedName("drugsAssistantBeta")
        public String drugsAssistantBeta;
        @SerializedName("diagnoseBeta")
        public String diagnoseBeta;
        @SerializedName("needInit")
        public String needInit;

    }

    /**
     * Host and failure URLs come in beta and product pairs; appId, redirectCode and failRedirect
     * have no such split.
     */
    public static class PaGoodDoctorConfigBean extends IPaServiceH5Config{

        @SerializedName("healthHostUrlBeta")
        public String healthHostUrlBeta;
        @SerializedName("healthFailUrlBeta")
        public String healthFailUrlBeta;
        @SerializedName("healthHostUrlProduct")
        public String healthHostUrlProduct;
        @SerializedName("healthFailUrlProduct")
        public String healthFailUrlProduct;
        @SerializedName("redirectCode")
        public String redirectCode;
        @SerializedName("appId")
        public String appId;
        @SerializedName("failRedirect")
        public String failRedirect;
        @SerializedName("needInit")
        public String needInit;


    }

    /**
     * Does not extend IPaServiceH5Config, so this section has no toolbar or status bar fields or
     * getters.
     */
    public static class PaNiceCarOwnerConfigBean {

        @SerializedName("getCodeUrl")
        public String getCodeUrl;
        @SerializedName("needInit")
        public String needInit;
        @SerializedName("channel")
        public String channel;
    }
}
