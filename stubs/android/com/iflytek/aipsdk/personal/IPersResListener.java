package com.iflytek.aipsdk.personal;

/**
 * Stand-in for the iFlytek AIP SDK's IPersResListener (com.iflytek.aipsdk, not served by any registry here).
 */
public interface IPersResListener {
    void onLoginResult(String result, int errorCode);

    void onUploadResult(String result, int errorCode);

    void onDownloadResult(byte[] data, int errorCode);
}
