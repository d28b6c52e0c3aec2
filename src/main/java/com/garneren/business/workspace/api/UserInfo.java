package com.garneren.business.workspace.api;

import com.google.gson.annotations.SerializedName;

/**
 * The user a config request is made for.
 */
public class UserInfo {
    @SerializedName("userName")
    private String userName;
    @SerializedName("phoneNumber")
    private String phoneNumber;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
