/*
 * Callbacks reporting whether an authorised login succeeded, was cancelled, or failed.
 */
package com.garneren.business.user;

/**
 * Description:授权登录
 */
public interface PascUserLoginListener {

    void onLoginSuccess();

    void onLoginCancled();

    void onLoginFailed();
}
