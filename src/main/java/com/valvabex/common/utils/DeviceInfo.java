/*
 * Builds a JSON object of device, telephony, network, screen and location values and caches it in
 * static fields after the first build. getDeviceInfo fills a map in three stages: build
 * properties, then a try block of telephony, wifi and helper calls, then location from
 * LocationHelper. An exception inside a stage skips the rest of that stage but keeps the keys
 * already put. Later calls only refresh "gmt_time" on the cached object. getInfoString serializes
 * the object once and keeps returning that first string, so its time value is never refreshed.
 */
package com.valvabex.common.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import com.valvabex.hybridframe.util.LogUtil;

import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfo {

    /**
     * Built on the first getDeviceInfo call and then shared by every later caller, which receive
     * the same mutable object.
     */
    private static JSONObject cachedInfo;
    /**
     * Set from the first non-empty serialization; later changes to cachedInfo are not reflected
     * here.
     */
    private static String cachedInfoString;

    public static String getInfoString (Context ctx) {
        if(TextUtils.isEmpty(cachedInfoString))
            cachedInfoString = getDeviceInfo(ctx).toString();
        return TextUtils.isEmpty(cachedInfoString) ? "" : cachedInfoString;
    }

    /**
     * 获取设备信息
     */
    @SuppressLint("HardwareIds")
    public static JSONObject getDeviceInfo(Context ctx) {
        if (cachedInfo == null) {
            Map<String, Object> objectMap = new HashMap<>();
            objectMap.put("os_name", "Android");
            objectMap.put("os_version", Build.VERSION.RELEASE);
            objectMap.put("brand", Build.BRAND);
            objectMap.put("phone_model", Build.MODEL);
            objectMap.put("language", ctx.getResources().getConfiguration().locale.getLanguage());

            // Keys are put in the order below, so if one call throws (for example a telephony
            // getter without phone-state permission), every later key in this block is absent from
            // the result.
            try {
                TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                WifiManager wifiManager = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

                // Comes from DeviceIdUtil, so it may be "" when storage permission is missing and
                // no id was stored yet.
                objectMap.put("token_no", getTokenNo(ctx));
                objectMap.put("gmt_time", getGmtTime());
                objectMap.put("size", getScreenSize(ctx));
                objectMap.put("imsi", telephonyManager.getSubscriberId());
                objectMap.put("mac", wifiManager.getConnectionInfo().getMacAddress());
                objectMap.put("imei", telephonyManager.getDeviceId());
                objectMap.put("isRoot", isRooted());
                objectMap.put("iccid", telephonyManager.getSimSerialNumber());
                objectMap.put("ip", getIpAddress());
                objectMap.put("cellinfo", getCellInfo(telephonyManager));
                objectMap.put("wifi_mac",wifiManager.getConnectionInfo().getBSSID());
            }catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // LocationHelper returns three slots that stay null when no fix is available;
                // passing null as the type makes "location_type" null even when a fix exists.
                String[] locationInfo = LocationHelper.getLocation(ctx, null);
                objectMap.put("Lat", locationInfo[0]);
                objectMap.put("Lng", locationInfo[1]);
                objectMap.put("location_type", locationInfo[2]);
            }catch (Exception e) {
                e.printStackTrace();
            }

            cachedInfo = new JSONObject(objectMap);
        } else {
            // Only the time is refreshed; every other value keeps its reading from the first call.
            try {
                cachedInfo.put("gmt_time", getGmtTime());
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return cachedInfo;
    }

    private static String getGmtTime() {
        // Uses SimpleDateFormat's default time zone and the default locale, giving text shaped
        // like "yyyy-MM-dd HH:mm:ss".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return format.format(new Date());
    }

    /**
     * Scans interfaces and their addresses in enumeration order and returns the first non-loopback
     * address whose text is IPv4. IPv6 addresses are skipped, and the result is null when none is
     * found or listing fails.
     */
    private static String getIpAddress() {
        String ip = null;
        try {
            Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
            while (enumeration.hasMoreElements()) {
                NetworkInterface networkInterface_ = enumeration.nextElement();
                Enumeration<InetAddress> address = networkInterface_.getInetAddresses();
                while (address.hasMoreElements()) {
                    InetAddress inetAddress = address.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        ip = inetAddress.getHostAddress().toUpperCase(Locale.getDefault());
                        if (InetAddressUtils.isIPv4Address(ip)) {
                            return ip;
                        }
                    }
                }
            }
        }catch (SocketException ex) {
            LogUtil.e("pafsdk", "WifiPreference IpAddress:"+ex.toString());
        }
        return null;
    }

    /**
     * Only GPRS, EDGE, CDMA, 1xRTT and EVDO_A read the cell location; any other network type, such
     * as LTE, gives "". When a location is read, its toString is the result.
     */
    private static String getCellInfo(TelephonyManager telephonyManager) {
        String info = "";
        int networkType = telephonyManager.getNetworkType();
        CellLocation cellLocation = null;
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                cellLocation = telephonyManager.getCellLocation();
                if(cellLocation instanceof CdmaCellLocation) {
                    CdmaCellLocation location = (CdmaCellLocation) cellLocation;
                    info = location.toString();
                }else if(cellLocation instanceof GsmCellLocation){
                    GsmCellLocation location = (GsmCellLocation) cellLocation;
                    info = location.toString();
                }
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                cellLocation = telephonyManager.getCellLocation();
                break;
        }
        if(cellLocation != null) info = cellLocation.toString();
        return info;
    }

    @TargetApi(13)
    private static String getScreenSize(Context ctx) {

        Display display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        // Pixel size as "width*height", for example a 1080 by 1920 display gives "1080*1920".
        return point.x + "*" + point.y;
    }

    /**
     * 判断是否ROOTED
     */
    private static boolean isRooted() {
        // Root is detected only by an su binary at two fixed paths; any exception during the check
        // counts as not rooted.
        try {
            File f = new File("/system/bin/su");
            if (f.exists()) return true;

            f = new File("/system/xbin/su");
            if (f.exists()) return true;
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    //获取或创建新的token
    private static String getTokenNo(Context ctx) {
        return DeviceIdUtil.getDeviceId(ctx);
    }
}
