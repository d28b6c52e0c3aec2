/*
 * Uploads all stored dump entities in one request when the upload policy for the current network
 * allows it. hasNeedUploadData and checkAndUpload both check the policy and read the list from
 * DumpDataHelper. checkAndUpload hands a copy to the request with a DumpUploadCallback, which
 * calls handleUploadSuccess to delete the sent entities or handleUploadFailed to log. The
 * uploading flag is shared with that callback path.
 */
package com.iflytek.crashcollect.crashupload;

import android.content.Context;

import com.iflytek.crashcollect.dump.DumpDataHelper;
import com.iflytek.crashcollect.dump.DumpEntity;
import com.iflytek.crashcollect.util.Logger2;
import com.iflytek.crashcollect.util.NetworkUtil;
import com.iflytek.crashcollect.util.collection.CollectionUtils2;
import com.iflytek.crashcollect.userstrategy.UserStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * DumpFile上传类
 *
 */
public class DumpFileUpload {

    private Context context;

    /**
     * 是否正在上传
     */
    volatile boolean uploading = false;

    /**
     * 上传接口
     */
    private CrashUpLoadRequest uploadRequest;

    public DumpFileUpload(Context ctx) {
        this.context = ctx;
    }

    public void setUploadRequest(CrashUpLoadRequest uploadRequest) {
        this.uploadRequest = uploadRequest;
    }

    public boolean hasNeedUploadData() {
        // The policy is checked first, so a network that may not upload skips reading the dump
        // list.
        if (!isUploadAllowed()) {
            return false;
        }
        List<DumpEntity> dataList = DumpDataHelper.getDumpEntities(context);
        if (CollectionUtils2
                .isEmpty(dataList)) {
            Logger2.debug("DumpFileUpload",
                    "hasNeedUploadData | dump entity is empty");
            return false;
        }
        return true;
    }

    public void checkAndUpload() {
        if (!isUploadAllowed()) {
            return;
        }

        // Returns while an earlier upload is marked as in flight.
        if (uploading) {
            Logger2
                    .debug("DumpFileUpload",
                            "checkAndUpload | uploading");
            return;
        }

        List<DumpEntity> dataList = DumpDataHelper.getDumpEntities(context);

        if (CollectionUtils2
                .isEmpty(dataList)) {
            Logger2
                    .debug("DumpFileUpload",
                            "checkAndUpload | dump file is empty");
            return;
        }

        List<DumpEntity> uploadEntity = new ArrayList<DumpEntity>();

        // The copy is both what gets sent and what the callback deletes after success.
        uploadEntity.addAll(dataList);

        Logger2
                .debug("DumpFileUpload",
                        "checkAndUpload | start upload dump file");

        // The flag is set only when a request exists. Without one the method ends, sending nothing
        // and leaving the flag unchanged.
        if (uploadRequest != null) {
            uploading = true;
            uploadRequest.uploadDump(uploadEntity,
                    new DumpUploadCallback(this, uploadEntity));
        }

    }

    void handleUploadSuccess(List<DumpEntity> entityList) {
        Logger2.debug("DumpFileUpload",
                "handleUpLoadSuccess");

        if (CollectionUtils2
                .isEmpty(entityList)) {
            return;
        }

        // Deletes exactly the entities that were sent, so dumps added after the upload began
        // remain.
        DumpDataHelper.deleteDumpEntities(context, entityList);
    }

    /**
     * 处理上传失败
     */
    final void handleUploadFailed(int code, String info) {
        // Only logs, so the entities stay for a later pass.
        Logger2.debug("DumpFileUpload",
                "handleUploadFailed | code = " + code + ", info = " + info);
    }

    /**
     * 是否允许上传
     */
    private boolean isUploadAllowed() {
        // Wi-Fi uses the Wi-Fi policy and any other network the mobile policy. Only the value 2
        // allows an upload.
        int uploadPolicy = NetworkUtil.isWifi(context) ? UserStrategy.getUploadTypeByWifi() : UserStrategy.getUploadTypeByMobile();

        return (uploadPolicy == 2);
    }
}
