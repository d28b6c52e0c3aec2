package com.iflytek.crashcollect.util.device;

import android.os.Environment;

public class DeviceUtils2 {

    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean hasExternalStorage() {
        return isExternalStorageWritable();
    }
}
