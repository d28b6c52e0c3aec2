/*
 * Holds a third-party account's authorization details (nickname, avatar URL, union id and sex) as
 * Serializable fields that Gson fills from matching JSON keys, with toString for readable output.
 */
package com.garneren.lib.userbase.base.data.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description:第三方授权信息
 */
public class ThirdUserData implements Serializable {
    @SerializedName("nickName")
    public String nickName;

    @SerializedName("headImgUrl")
    public String headImgUrl;

    @SerializedName("unionId")
    public String unionId;

    @SerializedName("sex")
    public String sex;

    /**
     * Prints every field in quotes, including unionId; a null field prints as the text null.
     */
    @Override
    public String toString() {
        return "ThirdUserData{" +
                "nickName='" + nickName + '\'' +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", unionId='" + unionId + '\'' +
                ", sex='" + sex + '\'' +
                '}';
    }
}
