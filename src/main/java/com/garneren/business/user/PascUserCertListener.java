/*
 * Callbacks reporting whether certification succeeded, was cancelled, or failed.
 */
package com.garneren.business.user;

/**
 * 认证结果监听
 */
public interface PascUserCertListener {

    void onCertificationSuccess();

    void onCertificationCancled();

    void onCertificationFailed();


}
