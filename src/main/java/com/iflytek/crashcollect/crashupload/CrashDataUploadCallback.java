package com.iflytek.crashcollect.crashupload;

/**
 * Ends one batch of CrashDataUploader: its rows are deleted when the server took them.
 */
class CrashDataUploadCallback implements UploadListener {

    private final CrashDataUploader uploader;
    private final long startTime;
    private final int[] uploadIds;
    private final int length;

    CrashDataUploadCallback(CrashDataUploader uploader, long startTime, int[] uploadIds, int length) {
        this.uploader = uploader;
        this.startTime = startTime;
        this.uploadIds = uploadIds;
        this.length = length;
    }

    @Override
    public void onUploadSuccess() {
        uploader.handleUploadSuccess(uploadIds, length);
        uploader.reportUploadEvent(startTime, true);
        uploader.uploading = false;
    }

    @Override
    public void onUploadFailed(int code, String info) {
        uploader.handleUploadFailed(code, info);
        uploader.reportUploadEvent(startTime, false);
        uploader.uploading = false;
    }
}
