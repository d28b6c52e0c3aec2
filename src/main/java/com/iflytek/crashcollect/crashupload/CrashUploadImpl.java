/*
 * Coordinates crash, dump and heartbeat uploads on a Handler. The constructor builds the three
 * uploaders, registers a connectivity receiver and schedules a first pass; requestUpload, network
 * changes and heartbeats schedule further passes. Each pass runs uploadIfNeeded, which applies a
 * five-minute throttle unless forced, checks the network and pending data, and uploads crash
 * records before dump files. setUploadRequest must be called before anything can upload, because
 * the request is null when the uploaders are built; release stops further scheduling and
 * unregisters the receiver.
 */
package com.iflytek.crashcollect.crashupload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;

import com.iflytek.crashcollect.baseinfocollect.HeartbeatInfo;
import com.iflytek.crashcollect.crashdata.CrashDataManager;
import com.iflytek.crashcollect.util.Logger2;
import com.iflytek.crashcollect.util.NetworkUtil;
import com.iflytek.crashcollect.userstrategy.UserStrategy;

/**
 * 崩溃数据上传实现类
 *
 */
public class CrashUploadImpl implements CrashDataUpload {

    /**
     * Delay in milliseconds for non-forced requests, and for any delay that is not positive.
     */
    private final int defaultDelay = 5000;
    /**
     * 300 * 1000 ms is five minutes between non-forced passes.
     */
    private final long minIntervalMs = 300 * 1000; //再次上传的最小间隔
    /**
     * 上次上传时间
     */
    private long lastUploadTime = 0;
    private Context context;
    private DumpFileUpload dumpUploader;
    private CrashDataUploader dataUploader;
    private HeartbeatUploader heartbeatUploader;

    private CrashDataManager dataManager;

    private Handler handler;
    /**
     * 上传接口实现类
     */
    private CrashUpLoadRequest uploadRequest;

    /**
     * 是否强制上传
     */
    private boolean forceUpload;

    /**
     * A single runnable instance, so removeCallbacks can cancel a pending pass before a new one is
     * posted.
     */
    private Runnable uploadRunnable = new Runnable() {
        @Override
        public void run() {
            uploadIfNeeded();
        }
    };
    private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(
            CrashUploadImpl.this);

    public CrashUploadImpl(Context context, CrashDataManager dataManager,
                           Handler handler) {

        this.context = context;
        this.dataManager = dataManager;
        this.handler = handler;

        initUploaders();
    }

    /**
     * 初始化uploader
     */
    private void initUploaders() {
        // 初始化数据上传类
        dataUploader = new CrashDataUploader(context, dataManager);
        // uploadRequest is still null at this point; setUploadRequest later hands the real request
        // to all three uploaders.
        dataUploader.setUploadRequest(uploadRequest);

        // 初始化dumpfile上传类
        dumpUploader = new DumpFileUpload(context);
        dumpUploader.setUploadRequest(uploadRequest);

        // 初始化心跳上传类
        heartbeatUploader = new HeartbeatUploader(context);
        heartbeatUploader.setUploadRequest(uploadRequest);

        registerNetworkReceiver();


        // A negative delay from the strategy becomes 10000 ms, and zero is turned into
        // defaultDelay by scheduleUpload. So -1 gives 10000 ms, 0 gives 5000 ms and 3000 stays
        // 3000 ms.
        int delay = UserStrategy.getAppReportDelay();

        if (delay < 0) {
            delay = 10000;
        }

        forceUpload = false;

        scheduleUpload(delay);
    }

    /**
     * 安排上传计划
     */
    private void scheduleUpload(int delay) {

        // Once release has set the handler to null, scheduling quietly does nothing.
        if (handler == null) {
            return;
        }

        if (delay <= 0) {
            delay = defaultDelay;
        }
        // Removing first keeps at most one pass pending, so repeated requests push the pass back
        // instead of queuing several.
        handler.removeCallbacks(uploadRunnable);
        handler.postDelayed(uploadRunnable, delay);
    }

    @Override
    public void finalize() {
        unregisterNetworkReceiver();
    }

    @Override
    public void requestUpload(boolean force) {
        // Without a network the request is dropped, not deferred; a later connectivity broadcast
        // asks again.
        if (!NetworkUtil.isNetworkConnected(context)) {
            Logger2.debug("CrashUploadImpl",
                    "upload | netowork is not connected!");
            return;
        }

        // The flag keeps this value until the next requestUpload and is read by the pass that runs
        // later.
        forceUpload = force;

        if (force) {
            scheduleUpload(500);
        } else {
            scheduleUpload(defaultDelay);
        }

    }

    /**
     * 是否需要上传
     */
    final void uploadIfNeeded() {

        if (uploadRequest == null) {
            Logger2.debug("CrashUploadImpl",
                    "upload | crashUpLoadRequest is null");
            return;
        }

        // lastUploadTime starts at 0, so the first non-forced pass is never throttled. After that,
        // a pass 120000 ms after the last one returns, because 120000 < 300000.
        if (!forceUpload) {
            Logger2.debug("CrashUploadImpl",
                    "upload | force = false");
            long timeDiff = System.currentTimeMillis() - lastUploadTime;
            if (timeDiff < minIntervalMs) {
                Logger2.debug("CrashUploadImpl",
                        "checkAndUpload | it's too frequence");
                return;
            }
        } else {
            Logger2.debug("CrashUploadImpl",
                    "upload | force = true ignore frequence stragery");
        }

        boolean curConnected = NetworkUtil.isNetworkConnected(context);
        if (!curConnected) {
            Logger2.debug("CrashUploadImpl",
                    "checkAndUpload | NetworkUtil.isNetworkConnected() == false");
            return;
        }

        if (!hasPendingData()) {
            Logger2.debug("CrashUploadImpl",
                    "checkAndUpload | there are not crash data need to upload!");
            return;
        }

        // Stored crash records come first; dump files are tried only when no crash record is
        // counted.
        if (dataUploader.hasNeedUploadData()) {
            // 如果数据上传还在进行中，都不触发dump上传
            dataUploader.checkAndUpload();
        } else {
            dumpUploader.checkAndUpload();
        }

        // 已经尝试过上传，更新上传时间点
        lastUploadTime = System.currentTimeMillis();
    }

    /**
     * True if either uploader reports data it may upload.
     */
    private boolean hasPendingData() {
        return dataUploader.hasNeedUploadData()
                || dumpUploader.hasNeedUploadData();
    }

    /**
     * 注册网络状态接收器
     */
    private void registerNetworkReceiver() {
        Logger2.debug("CrashUploadImpl", "registerNoticeReceiver()");

        if (context == null) {
            return;
        }

        IntentFilter filter = new IntentFilter();
        // This broadcast arrives both when a network connects and when it is lost.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        context.registerReceiver(networkReceiver, filter);
    }

    /**
     * 反注册网络状态接收器
     */
    private void unregisterNetworkReceiver() {
        if (context == null) {
            return;
        }
        context.unregisterReceiver(networkReceiver);
    }

    /**
     * 处理联网事件
     */
    final void onNetworkConnected() {
        // The broadcast also arrives when the connection is lost, so the current state is checked
        // here.
        if (!NetworkUtil.isNetworkConnected(context)) {
            Logger2.debug("CrashUploadImpl",
                    "handleNetworkConnectedEvent | it's unconnected!");
            return;
        }
        requestUpload(false);
    }

    @Override
    public void setUploadRequest(CrashUpLoadRequest request) {
        // Passes the request to all three uploaders, replacing the null they were given at
        // construction.
        this.uploadRequest = request;
        this.dataUploader.setUploadRequest(uploadRequest);
        this.dumpUploader.setUploadRequest(uploadRequest);
        this.heartbeatUploader.setUploadRequest(this.uploadRequest);
    }

    @Override
    public void onHeartbeat(HeartbeatInfo info) {
        Logger2.debug("CrashUploadImpl", "sendHeartbeat");

        if (info == null) {
            return;
        }

        // The heartbeat is sent at once, not through the handler; a non-forced pass is scheduled
        // afterwards.
        heartbeatUploader.upload(info);

        Logger2.debug("CrashUploadImpl",
                "sendHeartbeat | call checkAndUpload");

        requestUpload(false);
    }

    @Override
    public void release() {

        // Clearing the handler makes later scheduleUpload calls return early; a runnable that was
        // already posted is not removed here.
        handler = null;
        unregisterNetworkReceiver();
    }
}
