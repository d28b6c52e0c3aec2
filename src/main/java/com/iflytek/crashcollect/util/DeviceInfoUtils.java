/*
 * Static helpers that report device facts for crash records: OS and SDK levels, model, RAM,
 * storage sizes, identifiers, app version and a root check. Most lookups catch their own failures
 * and fall back to 0, an empty string or null instead of throwing. The storage helpers share two
 * StatFs-based private methods that take a path. Memory and storage figures are in bytes.
 */
package com.iflytek.crashcollect.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.iflytek.crashcollect.util.file.FileUtils2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class DeviceInfoUtils
{
    /**
     * Directories that isRooted checks for an su binary, in this order.
     */
    private final static String rootSearchPaths[] =
            new String[] {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};

    public static String getOsVersion()
    {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkInt()
    {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceModel()
    {
        // Gives the model followed by the brand in parentheses: model M and brand B give "M(B)".
        return Build.MODEL + "(" + Build.BRAND + ")";
    }

    public static long getAvailableRam(Context context)
    {
        // Returns 0 for a null context or when the memory query fails; otherwise it returns the
        // available memory in bytes reported by ActivityManager.
        if (null == context)
        {
            return 0;
        }

        try
        {
            android.app.ActivityManager am =
                    (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            android.app.ActivityManager.MemoryInfo mi = new android.app.ActivityManager.MemoryInfo();

            am.getMemoryInfo(mi);
            return mi.availMem;
        }
        catch (Exception e)
        {
        }
        return 0;
    }

    /***
     * @return 获取IMEI，如果获取不到返回空字符串
     */
    public static String getImei(Context context)
    {
        // A null context gives "", and a failure also leaves ""; a successful call returns
        // getDeviceId's result as it is.
        if (null == context)
        {
            return "";
        }

        String deviceId = "";
        try
        {

            // deviceId
            TelephonyManager tm = getTelephonyManager(context);
            if (null != tm)
            {
                deviceId = tm.getDeviceId();
            }

        }
        catch (Exception e)
        {
            Logger2.error("DeviceInfoUtils", "getDeviceImei error", e);
        }
        return deviceId;
    }

    /**
     * Reads the wlan0 MAC address from sysfs and asks WifiManager only when that is empty. A null
     * context gives null, and a failure returns whatever value was read before it.
     */
    public static String getDeviceUniqueId(Context context)
    {
        if (null == context)
        {
            return null;
        }

        String id = "";
        try
        {

            id = getWlanMacFromSys();
            if (TextUtils.isEmpty(id))
            {
                id = getWifiMacAddress(context);
            }

        }
        catch (Exception e)
        {
            Logger2.error("DeviceInfoUtils", "getDeviceImei error", e);
        }
        return id;
    }

    private static String getWifiMacAddress(Context context)
    {
        // Returns null when there is no connection info.
        String mac = null;
        WifiManager localWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo localWifiInfo = localWifiManager.getConnectionInfo();
        if (localWifiInfo != null)
        {
            mac = localWifiInfo.getMacAddress();
        }
        return mac;
    }

    private static String getWlanMacFromSys()
    {
        return FileReadUtils.readString("/sys/class/net/wlan0/address");
    }

    private static TelephonyManager getTelephonyManager(Context context)
    {
        // A null context or a failed service lookup, including NoSuchMethodError, gives null.
        if (null == context)
        {
            return null;
        }

        TelephonyManager tm = null;
        try
        {
            tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }
        catch (NoSuchMethodError e)
        {

        }
        catch (Exception e)
        {

        }
        return tm;

    }

    /**
     * The total is block count times block size in long arithmetic, e.g. 1,000,000 blocks of 4096
     * bytes give 4,096,000,000, past the int range. An empty path or a StatFs failure gives 0.
     */
    private static long getTotalBytes(String path)
    {
        if (TextUtils.isEmpty(path))
        {
            return 0;
        }
        long totalSize = 0;
        try
        {
            StatFs statFs = new StatFs(path);
            long blockSize = statFs.getBlockSize();
            long blockCount = statFs.getBlockCount();
            totalSize = blockCount * blockSize;
        }
        catch (Exception e)
        {
            Logger2.error("DeviceInfoUtils", "getDeviceImei error", e);
        }

        return totalSize;
    }

    /***
     * 
     * @return 获取sdcard的总空间，单位是Bytes.
     */
    public static long getSdcardTotalSpace()
    {
        // Returns 0 when external storage is not mounted; otherwise it returns the total bytes of
        // the external storage root.
        if (!isSdcardMounted())
        {
            return 0;
        }
        long totalSize = 0;
        try
        {
            totalSize = getTotalBytes(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        catch (Exception e)
        {
            Logger2.error("DeviceInfoUtils", "getSdcardSpaceTotal error", e);
        }

        return totalSize;
    }

    /**
     * True only when the storage state equals MEDIA_MOUNTED; any Throwable gives false.
     */
    public static boolean isSdcardMounted()
    {
        boolean hasSd = false;
        try
        {
            hasSd = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        }
        catch (Throwable t)
        {
            if (Logger2.isDebugMode())
            {
                Logger2.error("DeviceInfoUtils", "hasExternalStorage error", t);
            }
        }
        return hasSd;
    }

    /***
     * 
     * 
     * @return 获得内置空间总大小,单位是Bytes
     */
    public static long getInternalTotalSpace()
    {
        // Total bytes of the data partition, or 0 on failure.
        long size = 0;
        try
        {
            size = getTotalBytes(Environment.getDataDirectory().getAbsolutePath());
        }
        catch (Exception e)
        {
            Logger2.error("DeviceInfoUtils", "getInneralSpaceTotal error", e);
        }
        return size;
    }

    /**
     * Works like getTotalBytes but counts only the blocks available to apps, e.g. 250,000 free
     * blocks of 4096 bytes give 1,024,000,000.
     */
    private static long getAvailableBytes(String path)
    {
        if (TextUtils.isEmpty(path))
        {
            return 0;
        }
        long availableSize = 0;
        try
        {
            StatFs statFs = new StatFs(path);
            long blockSize = statFs.getBlockSize();
            long availableBlocks = statFs.getAvailableBlocks();
            availableSize = availableBlocks * blockSize;

        }
        catch (Exception e)
        {
            Logger2.error("DeviceInfoUtils", "getAvailableSpaceInfo error", e);
        }

        return availableSize;
    }

    public static long getSdcardAvailableSpace()
    {
        // Returns 0 when external storage is not mounted.
        if (!DeviceInfoUtils.isSdcardMounted())
        {
            return 0;
        }

        long size = 0;
        try
        {
            size = getAvailableBytes(Environment.getExternalStorageDirectory().getAbsolutePath());

        }
        catch (Exception e)
        {
            Logger2.error("DeviceInfoUtils", "getSdcardSpaceAvailable error", e);
        }
        return size;
    }

    /***
     * 
     * @return 获取内部存储可用空间
     */
    public static long getInternalAvailableSpace()
    {
        // Available bytes of the data partition, or 0 on failure.
        long size = 0;
        try
        {
            size = getAvailableBytes(Environment.getDataDirectory().getAbsolutePath());

        }
        catch (Exception e)
        {
            Logger2.error("DeviceInfoUtils", "getSdcardSpaceAvailable error", e);
        }
        return size;
    }

    /**
     * Scans the search paths in order and stops at the first one holding su. On SDK 9 and above
     * the result is whether that file can be executed; below SDK 9, existence alone counts. Later
     * paths are not checked, even when the first su found is not executable.
     */
    @TargetApi(9)
    public static boolean isRooted()
    {
        boolean result = false;
        try
        {
            for (String searchPath : rootSearchPaths)
            {
                File suDir = new File(searchPath, "su");
                if (suDir.exists())
                {
                    if (getSdkInt() >= 9)
                    {
                        result = suDir.canExecute();
                    }
                    else
                    {
                        result = true;

                    }
                    break;
                }
            }
        }
        catch (Exception e)
        {
            Logger2.warn("DeviceInfoUtils", "isRootSystem | error", e);
        }

        return result;
    }

    /**
     * Parses only the first line of /proc/meminfo, which holds MemTotal in kB. "MemTotal:
     * 3800000 kB" splits at the colon and spaces into "3800000 kB", drops "kb" and the spaces, and
     * becomes 3800000 × 1024 = 3,891,200,000 bytes. A missing line keeps 0, and a parse failure is
     * logged and also gives 0.
     */
    public static long getTotalRam()
    {
        long ret = 0;

        BufferedReader reader = null;
        try
        {
            reader = new BufferedReader(new FileReader("/proc/meminfo"), 2048);
            String line = reader.readLine();
            if (line != null)
            {
                String[] vars = line.split(":\\s+", 2);
                String memtotal = vars[1].toLowerCase().replace("kb", "").trim();
                ret = Long.parseLong(memtotal) * 1024;
            }
        }
        catch (Throwable t)
        {
            Logger2.error("DeviceInfoUtils", "getTotalRam error", t);
        }
        finally
        {
            FileUtils2.closeQuietly(reader);
        }

        return ret;
    }

    /**
     * Returns the same value as getSdkInt.
     */
    public static int getSdkLevel()
    {
        return Build.VERSION.SDK_INT;
    }

    public static String getAppVersionName(Context context)
    {
        // A null context gives "", while a failed package lookup gives null.
        if (null == context)
        {
            return "";
        }

        String version = null;
        try
        {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            version = info.versionName;

        }
        catch (Exception e)
        {
            Logger2.error("DeviceInfoUtils", "getVersionName error", e);
        }
        return version;
    }
}
