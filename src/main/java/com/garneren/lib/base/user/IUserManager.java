package com.garneren.lib.base.user;

/**
 * The signed-in user as the libraries see it.
 */
public interface IUserManager {

    boolean isLogin();

    boolean isCertified();

    String getUserId();

    String getToken();

    String getMobile();

    String getUserName();

    IUserInfo getUserInfo();
}
