/*
 * Login result holder pairing each field with a getter and setter: user code, register flag, phone
 * number, authorization value, front-end URL and sub-channel ID. No accessor checks or transforms
 * its value.
 */
package com.garneren.lib.servicesdk.ai.dto;

public class UserloginResultDto {

    /**
     * 用户识别号
     */

    private String userCode;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    /**
     * 注册标记
     */
    private boolean registerFlag;

    public boolean isRegisterFlag() {
        return registerFlag;
    }

    public void setRegisterFlag(boolean registerFlag) {
        this.registerFlag = registerFlag;
    }
    /**
     * 手机号
     */
    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
    /**
     * 鉴权信息
     */
    private Integer Authorization;

    public Integer getAuthorization() {
        return Authorization;
    }

    public void setAuthorization(Integer authorization) {
        Authorization = authorization;
    }
    /**
     * 前端访问地址
     */
    private String indexUrl;

    public String getIndexUrl() {
        return indexUrl;
    }

    public void setIndexUrl(String indexUrl) {
        this.indexUrl = indexUrl;
    }
    /**
     * 子渠道ID
     */
    private String channelId;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
