package com.pingan.carowner.carplugin;

/**
 * The result of CarPlugin.init.
 */
public interface InitCallBack {
    void onSuccess();

    void onFailed(String message);
}
