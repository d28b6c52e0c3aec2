package com.garneren.lib.base.user;

/**
 * Profile of the signed-in user.
 */
public interface IUserInfo {

    String getUserName();

    String getNickName();

    String getMobileNo();

    String getHeadImg();

    /** "1" male, "2" female. */
    String getSex();
}
