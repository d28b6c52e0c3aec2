/*
 * Callbacks reporting whether a user information update succeeded or failed.
 */
package com.garneren.business.user;

/**
 * description:更新用户信息
 */
public interface PascUserUpdateListener {

    void onSuccess();

    void onFailed();

}
