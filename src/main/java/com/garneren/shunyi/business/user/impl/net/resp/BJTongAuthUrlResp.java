package com.garneren.shunyi.business.user.impl.net.resp;

import com.google.gson.annotations.SerializedName;

/**
 * Fields are public strings; level arrives as text, e.g. "2", not as a number.
 */
public class BJTongAuthUrlResp {

    /**
     * level : 0-未认证，1-初级（未做银行卡预留信息验证），2-中级（进行过银行卡预留信息验证），3-高级（进行过人脸识别或上传过有效证件），4-已实名（银行卡开通身份证绑定功能，进行过人脸识别/银行卡无短信/四要素验证）
     * message : level=0, currentLevel=0, nickName=, name=, mobile=, email=
     * pcOauthURL : 认证页面地址
     */

    @SerializedName("level")
    public String level;
    @SerializedName("message")
    public String message;
    /**
     * The server key is pcOauthURL even though the app reaches it through the bank-cert flow.
     */
    @SerializedName("pcOauthURL")
    public String pcOauthURL;
}
