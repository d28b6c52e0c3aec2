package com.garneren.lib.userbase.base.data.user;

import com.garneren.lib.base.user.IUserInfo;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * The signed-in user, as the login API returns it and User_Table stores it (key mobileNo).
 */
public class User extends BaseModel implements IUserInfo {
    @SerializedName("userId")
    public String userId;
    @SerializedName("userName")
    public String userName;
    @SerializedName("sex")
    public String sex;
    @SerializedName("mobileNo")
    public String mobileNo;
    @SerializedName("idCard")
    public String idCard;
    @SerializedName("address")
    public String address;
    @SerializedName("headImg")
    public String headImg;
    @SerializedName("idPassed")
    public String idPassed;
    @SerializedName("email")
    public String email;
    @SerializedName("marry")
    public String marry;
    @SerializedName("volk")
    public String volk;
    @SerializedName("birthday")
    public String birthday;
    @SerializedName("birthPlace")
    public String birthPlace;
    @SerializedName("degree")
    public String degree;
    @SerializedName("census")
    public String census;
    @SerializedName("bjCertLevel")
    public String bjCertLevel;
    @SerializedName("token")
    public String token;
    @SerializedName("hasOpenface")
    public String hasOpenface;
    @SerializedName("collectionNum")
    public int collectionNum;
    @SerializedName("businessNum")
    public int businessNum;
    @SerializedName("mid")
    public String mid;
    @SerializedName("yqbToken")
    public String yqbToken;
    @SerializedName("sign")
    public String sign;
    @SerializedName("logintime")
    public long logintime;
    @SerializedName("faceComparasionLoginCount")
    public int faceComparasionLoginCount;
    @SerializedName("hasPassword")
    public String hasPassword;
    @SerializedName("thirdUser")
    public String thirdUser;
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("isBindThird")
    public String isBindThird;
    @SerializedName("wxName")
    public String wxName;
    @SerializedName("qqName")
    public String qqName;
    @SerializedName("alipayName")
    public String alipayName;
    @SerializedName("bindThirdsSave")
    public String bindThirdsSave;
    @SerializedName("certIdListSave")
    public String certIdListSave;
    @SerializedName("nickNameStatus")
    public String nickNameStatus;
    @SerializedName("payAccountId")
    public String payAccountId;

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public String getNickName() {
        return nickName;
    }

    @Override
    public String getMobileNo() {
        return mobileNo;
    }

    @Override
    public String getHeadImg() {
        return headImg;
    }

    @Override
    public String getSex() {
        return sex;
    }
}
