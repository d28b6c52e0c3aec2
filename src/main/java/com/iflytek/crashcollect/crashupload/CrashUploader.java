package com.iflytek.crashcollect.crashupload;

import android.content.Context;
import android.os.Handler;

import com.iflytek.crashcollect.crashdata.CrashDataManager;

public class CrashUploader {

    public static CrashDataUpload create(Context context, CrashDataManager dataManager, Handler handler) {
        return new CrashUploadImpl(context, dataManager, handler);
    }
}
