/*
 * Handles out-of-memory crashes by optionally writing a heap dump before finishing crash handling.
 * handleCrash runs dumpOnOutOfMemory and then the base finish step. A dump is attempted only when
 * the upload type for the current network, Wi-Fi or mobile, equals 2. dumpHeap writes an .hprof
 * file only in debug mode, and the resulting file name, or an empty string, is handed with the
 * crash to DumpDataHelper.saveCrash.
 */
package com.iflytek.crashcollect.processor;

import android.content.Context;
import android.os.Debug;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.dump.DumpDataHelper;
import com.iflytek.crashcollect.util.device.DeviceUtils2;
import com.iflytek.crashcollect.text.StringUtils2;
import com.iflytek.crashcollect.userstrategy.UserStrategy;
import com.iflytek.crashcollect.util.DeviceInfoUtils;
import com.iflytek.crashcollect.util.Logger2;
import com.iflytek.crashcollect.util.NetworkUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * OOM异常处理
 */
public class OomCrashProcessor extends BaseCrashProcessor
{
    @Override
    public void handleCrash(Context context, CrashInfo crashInfo)
    {
        Logger2.debug("OomCrashProcessor", "handleCrash");
        if (null == crashInfo)
        {
            return;
        }
        dumpOnOutOfMemory(context, crashInfo);
        finishCrashHandling();
    }

    /**
     * Reads the Wi-Fi upload type when Wi-Fi is connected and the mobile one otherwise; only the
     * value 2 turns dumping on.
     */
    private boolean isDumpEnabled(Context context)
    {
        int configType;
        if (NetworkUtil.isWifiConnected(context))
        {
            configType = UserStrategy.getUploadTypeByWifi();
        }
        else
        {
            configType = UserStrategy.getUploadTypeByMobile();

        }

        if (configType == 2)
        {
            return true;
        }

        return false;
    }

    private void dumpOnOutOfMemory(Context context, CrashInfo crashInfo)
    {
        Logger2.debug("OomCrashProcessor", "handleOutOfMeoery | call gc and dump hproof data");
        if (isDumpEnabled(context))
        {
            System.gc();
            String filename = dumpHeap(context);
            // saveDump is reached even when dumpHeap returned an empty name because debug mode is
            // off, so the crash is saved in both cases.
            saveDump(context, crashInfo, filename);
        }
        else
        {
            Logger2.debug("OomCrashProcessor", "handleOutOfMeoery | it doesnot save dump!");
        }
    }

    private void saveDump(Context context, CrashInfo crashInfo, String filename)
    {
        DumpDataHelper.saveCrash(context, crashInfo, filename);
    }

    public String dumpHeap(Context context)
    {
        if (Logger2.isDebugMode())
        {
            String dumpPath = getDumpDirectory(context);
            String version = "v" + DeviceInfoUtils.getAppVersionName(context);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault());
            String date = dateFormat.format(new Date());
            // The name joins the dump directory, package name, app version and a timestamp, e.g.
            // directory "/w/dump/" and package "pkg" at version 1.2 give
            // "/w/dump/dump_pkg_v1.2_<yyyy_MM_dd_HH_mm_ss>.hprof".
            String filename = dumpPath + "dump" + "_" + context.getPackageName() + "_" + version + "_" + date + ".hprof";

            try
            {
                File dir = new File(dumpPath);
                if (!dir.exists())
                {
                    dir.mkdirs();

                }
                Logger2.debug("OomCrashProcessor", "dumpHprofData | save dump to " + filename);
                Debug.dumpHprofData(filename);
            }
            catch (Throwable ex)
            {
                // Any failure, including another out-of-memory error, is caught here, and the name
                // is still returned although the file may not have been written.
                if (Logger2.isDebugMode())
                {
                    Logger2.error("OomCrashProcessor", "dumpHprofData error", ex);
                }
            }
            return filename;
        }
        else
        {
            return "";
        }

    }

    /**
     * Uses the configured work directory when external storage exists and that directory is set,
     * and the external cache directory when it is empty. Without external storage it uses the
     * internal files directory. A trailing separator and "dump/" are then appended, so "/w"
     * becomes "/w/dump/".
     */
    private String getDumpDirectory(Context context)
    {
        String dumpPath;
        if (DeviceUtils2.hasExternalStorage())
        {
            dumpPath = UserStrategy.getWorkDir();
            if (StringUtils2.isEmpty(dumpPath))
            {
                dumpPath = context.getExternalCacheDir().getAbsolutePath();

            }
        }
        else
        {
            dumpPath = context.getFilesDir().getAbsolutePath();
        }

        if (!dumpPath.endsWith(File.separator))
        {
            dumpPath = dumpPath.concat(File.separator);

        }
        dumpPath = dumpPath.concat("dump").concat(File.separator);
        return dumpPath;
    }
}
