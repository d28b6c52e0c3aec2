package com.iflytek.crashcollect.crashupload;

import com.iflytek.crashcollect.baseinfocollect.HeartbeatInfo;

/**
 * Uploads what the collector keeps: crashes, dumps and heartbeats.
 */
public interface CrashDataUpload {

    /** Schedules an upload; a forced one skips the 5-minute spacing. */
    void requestUpload(boolean force);

    void setUploadRequest(CrashUpLoadRequest request);

    void onHeartbeat(HeartbeatInfo info);

    void release();
}
