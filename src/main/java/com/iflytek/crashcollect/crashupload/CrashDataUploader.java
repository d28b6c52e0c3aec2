/*
 * Uploads stored crash records in batches. checkAndUpload first checks for a request object, a
 * running upload and the UploadStrategy, then fetches a batch from CrashDataManager, shrinks it to
 * CrashInfo objects and passes them to the upload request. The entity ids and the JSON length
 * travel with a CrashDataUploadCallback, which calls handleUploadSuccess, handleUploadFailed and
 * reportUploadEvent. Only success deletes records, so after a failure they stay for a later pass.
 * The volatile uploading flag is shared between these calls across threads.
 */
package com.iflytek.crashcollect.crashupload;

import android.content.Context;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.crashdata.CrashDataManager;
import com.iflytek.crashcollect.crashdata.CrashEntity;
import com.iflytek.crashcollect.crashupload.shrink.CrashInfoShrinker;
import com.iflytek.crashcollect.crashupload.strategy.UploadStrategy;
import com.iflytek.crashcollect.channel.ChannelConfig;
import com.iflytek.crashcollect.util.Logger2;
import com.iflytek.crashcollect.util.collection.CollectionUtils2;
import com.iflytek.crashcollect.text.StringUtils2;
import com.iflytek.crashcollect.userstrategy.UserStrategy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 单条crash数据的上传
 *
 */
public class CrashDataUploader {

    /**
     * The number of records asked from the data manager for each upload.
     */
    private final int batchSize = 10;
    /**
     * 上传请求类
     */
    private CrashUpLoadRequest uploadRequest;
    /**
     * 数据管理类
     */
    private CrashDataManager dataManager;

    private Context context;
    /**
     * 标志是否正在上传
     */
    volatile boolean uploading;

    /**
     * 构造函数
     */
    public CrashDataUploader(Context ctx, CrashDataManager manager) {

        this.context = ctx;
        this.dataManager = manager;
    }

    /**
     * 上传接口依赖
     */
    public void setUploadRequest(CrashUpLoadRequest uploadRequest) {
        this.uploadRequest = uploadRequest;
    }

    /**
     * 检查并上传单条crash日志
     */
    public void checkAndUpload() {

        // Until setUploadRequest supplies a request, nothing is fetched.
        if (uploadRequest == null) {
            Logger2.debug("CrashDataUpload",
                    "upload | crashUpLoadRequest is null");
            return;
        }

        // Returns while uploadBatch has marked an earlier batch as in flight.
        if (uploading) {
            Logger2.debug("CrashDataUpload",
                    "checkAndUpload | it's uploading!");
            return;
        }

        UploadStrategy strategory = UploadStrategy.getInstance(context);

        if (!strategory.canUpload()) {
            Logger2.debug("CrashDataUpload",
                    "checkAndUpload | it's not fit strategory");
            return;
        }

        // 提取待上传的crash数据
        List<CrashEntity> datas = dataManager.getCrash(batchSize);

        if (CollectionUtils2.isEmpty(datas)) {
            Logger2.debug("CrashDataUpload",
                    "checkAndUpload | upload data is null");
            return;
        }

        Logger2.debug("CrashDataUpload", "checkAndUpload | shrinkDatas!");

        // The shrunk CrashInfo objects are what gets sent. datas keeps the entities whose ids are
        // deleted after a successful upload.
        List<CrashInfo> crashInfoList = CrashInfoShrinker.getInstance(context).shrink(datas);

        uploadBatch(datas, crashInfoList);
    }

    /**
     * 上传实现
     */
    private void uploadBatch(final List<CrashEntity> entityList, List<CrashInfo> crashInfoList) {

        Logger2.debug("CrashDataUpload",
                "checkAndUploadImpl | uploading");
        // Set before the request starts, so a concurrent checkAndUpload sees it and returns.
        uploading = true;

        // 获取将要上传的数据
        JSONArray jsonZip = new JSONArray();
        // The uid is set on the CrashInfo objects themselves, so the list passed to uploadCrash
        // below carries it too.
        String uidFromDevInfo = UserStrategy.getUid();
        for (CrashInfo info : crashInfoList) {
            if (StringUtils2.isEmpty(info.getUid())) {
                info.setUid(uidFromDevInfo);
            }
            jsonZip.put(info.toJSONObject());
        }

        final int[] uploadIds = new int[entityList.size()];
        // This JSON string is only measured; the request receives crashInfoList itself. dataLen,
        // counted in characters, is what handleUploadSuccess records with the strategy.
        final String dataStr = jsonZip.toString();
        // Ids are copied in list order; entities with ids 4, 7 and 9 give {4, 7, 9}.
        for (int i = 0; i < entityList.size(); i++) {

            CrashEntity crashEntity = entityList.get(i);
            uploadIds[i] = crashEntity.getId();
        }
        final int dataLen = dataStr.length();

        // Passed to the callback so reportUploadEvent can work out the duration.
        final long startTime = System.currentTimeMillis();

        //调用上传接口
        uploadRequest.uploadCrash(crashInfoList,
                new CrashDataUploadCallback(this, startTime, uploadIds,
                        dataLen));
    }

    /**
     * crash数据是否还有需要上传
     *
     * @return 是否还有需要上传
     */
    public boolean hasNeedUploadData() {

        int totalCount = dataManager.getCrashCnt();

        Logger2.debug("CrashDataUpload",
                "hasNeedUploadData | totalCount = " + totalCount);

        // Together with the next check this returns true only for a positive count: 0 gives false,
        // 3 gives true and a negative count gives false.
        if (totalCount == 0) {
            return false;
        }

        if (totalCount >= 0) {
            return true;
        }

        return false;
    }

    /**
     * 上传成功的处理流程
     */
    void handleUploadSuccess(int[] uploadIds, final int length) {

        Logger2.debug("CrashDataUpload", "handleUplaodSuccess");

        // With a null or empty id array nothing is deleted and no length is recorded.
        if (CollectionUtils2.isEmpty(uploadIds)) {
            return;
        }

        Logger2.debug("CrashDataUpload",
                "handleUplaodSuccess | upload length = " + length);

        // Sent records are removed so the next batch does not send them again; then their size is
        // counted against the strategy.
        dataManager.deleteByIds(uploadIds);

        UploadStrategy.getInstance(context).recordUploadLength(length);
    }

    /**
     * Only logs, so the records stay in the data manager for the next pass.
     */
    void handleUploadFailed(int code, String info) {
        Logger2.debug("CrashDataUpload", "handleUploadFailed");
    }

    /**
     * 上传埋点日志
     */
    void reportUploadEvent(long startTime, boolean result) {
        Map<String, String> map = new HashMap<String, String>();
        // The duration is in milliseconds, as a decimal string: a start of 1000 and a current time
        // of 1250 give "250".
        map.put("duration", System.currentTimeMillis() - startTime + "");
        map.put("upload_result", String.valueOf(result));
        ChannelConfig.reportEvent(context,
                "event_crash_upload", map);
    }
}
