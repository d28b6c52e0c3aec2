package com.iflytek.crashcollect.crashupload;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.dump.DumpEntity;

import java.util.List;

/**
 * How crashes and heap dumps reach a server; an app may hand its own to CrashCollector.init.
 */
public interface CrashUpLoadRequest {

    void uploadCrash(List<CrashInfo> crashInfos, UploadListener listener);

    void uploadDump(List<DumpEntity> dumpEntities, UploadListener listener);
}
