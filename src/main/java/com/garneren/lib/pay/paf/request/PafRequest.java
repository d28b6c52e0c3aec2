/*
 * Gson model of the launch request that PafLauncher fills and serialises to JSON. @SerializedName
 * fixes each key, so hideTypes is written as "hideType" and extraCities as "extraCity". Fields
 * left unset stay null, and Gson's default settings omit them from the output. That is how a
 * default-page request carries only uid plus the common fields.
 */
package com.garneren.lib.pay.paf.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PafRequest {

    @SerializedName("serviceCode")
    private String serviceCode;

    @SerializedName("dest")
    private String dest;

    @SerializedName("hideType")
    private String[] hideTypes;

    @SerializedName("useDomainToken")
    private String useDomainToken;

    @SerializedName("phoneNum")
    private String phoneNum;

    @SerializedName("resultDisplayLevel")
    private String resultDisplayLevel; // 结果页展示级别

    @SerializedName("extraCity")
    private List<CityInfo> extraCities;

    /**
     * Set only for default-page launches, to the FRONT_TEXT-prefixed user id.
     */
    @SerializedName("uid")
    private String uid;

    /**
     * Filled only for water, electric and gas launches, together with hostMerchantNo.
     */
    @SerializedName("subAppId")
    private String subAppId;

    @SerializedName("hostMerchantNo")
    private String hostMerchantNo;

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public void setHideTypes(String[] hideTypes) {
        this.hideTypes = hideTypes;
    }

    public void setUseDomainToken(String useDomainToken) {
        this.useDomainToken = useDomainToken;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setResultDisplayLevel(String resultDisplayLevel) {
        this.resultDisplayLevel = resultDisplayLevel;
    }

    public void setExtraCities(List<CityInfo> extraCities) {
        this.extraCities = extraCities;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setSubAppId(String subAppId) {
        this.subAppId = subAppId;
    }

    public void setHostMerchantNo(String hostMerchantNo) {
        this.hostMerchantNo = hostMerchantNo;
    }

    /**
     * One city entry in the extraCity list; configureRequest adds a single entry taken from
     * PafConfig.
     */
    public static class CityInfo {
        @SerializedName("cityNo")
        private String cityNo;

        @SerializedName("cityName")
        private String cityName;

        public void setCityNo(String cityNo) {
            this.cityNo = cityNo;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }

}
