package com.iflytek.crashcollect.crashupload;

import com.iflytek.crashcollect.dump.DumpEntity;

import java.util.List;

/**
 * Ends one dump upload of DumpFileUpload: the dumps sent are deleted when the server took them.
 */
class DumpUploadCallback implements UploadListener {

    private final DumpFileUpload upload;
    private final List<DumpEntity> entities;

    DumpUploadCallback(DumpFileUpload upload, List<DumpEntity> entities) {
        this.upload = upload;
        this.entities = entities;
    }

    @Override
    public void onUploadSuccess() {
        upload.handleUploadSuccess(entities);
        upload.uploading = false;
    }

    @Override
    public void onUploadFailed(int code, String info) {
        upload.handleUploadFailed(code, info);
        upload.uploading = false;
    }
}
