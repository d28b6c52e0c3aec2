/*
 * Callbacks reporting whether logout succeeded, was cancelled, or failed.
 */
package com.garneren.business.user;

public interface PascUserLoginOutListener {

    void onLoginOutSuccess();

    void onLoginCancled();

    void onLoginOutFailed();
}
