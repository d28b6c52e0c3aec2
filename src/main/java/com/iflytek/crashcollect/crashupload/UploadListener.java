package com.iflytek.crashcollect.crashupload;

/**
 * The outcome of one upload.
 */
public interface UploadListener {

    void onUploadSuccess();

    void onUploadFailed(int code, String info);
}
