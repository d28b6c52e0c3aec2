/*
 * Builds the envelope sent in one report. The constructor fills app and device fields for a
 * namespace from DataReportManager and CommonDataUtils. NetReportDataUtil then attaches the event
 * and page lists. For the form-field report type, changeData reshapes the envelope just before
 * sending. Callers use the raw type, so the lists can hold EventInfo, PageInfo or JsonElement
 * items.
 */
package com.garneren.lib.reportdata.param;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.garneren.lib.reportdata.DataReportConfigure;
import com.garneren.lib.reportdata.DataReportManager;
import com.garneren.lib.reportdata.util.CommonDataUtils;

import java.io.Serializable;
import java.util.List;

public class ReportDataInfo<T> implements Serializable {
    @SerializedName("namespace")
    public String namespace;
    @SerializedName("deviceId")
    public String deviceId;
    @SerializedName("platType")
    public String platType; //no change
    @SerializedName("version")
    public String appVersion; //APP version
    @SerializedName("deviceName")
    public String deviceName; //手机型号
    @SerializedName("operatingSystem")
    public String operatingSystem; //手机系统版本
    @SerializedName("screenResolution")
    public String screenResolution; //手机屏幕分辨率
    @SerializedName("appKey")
    public String appKey;
    @SerializedName("eventLists")
    public List<T> eventLists;
    @SerializedName("pageLists")
    public List<T> pageLists;
    /**
     * Set only by changeData for the field type; otherwise it stays null.
     */
    @SerializedName("requestData")
    public List<T> requestData;
    @SerializedName("channelSource")
    public String channelSource;

    public ReportDataInfo(String appNamespace) {
        namespace = DataReportManager.getInstance().getAppNameSpace(appNamespace);
        deviceId = DataReportManager.getInstance().getDeviceId(appNamespace);
        // When the manager has no device id for this namespace, either null or empty, the MAC
        // address from CommonDataUtils is used instead.
        if(TextUtils.isEmpty(deviceId)){
            deviceId = CommonDataUtils.getMacAddress();
        }
        platType = "Android";
        appVersion = CommonDataUtils.APP_VERSION;
        deviceName = CommonDataUtils.DEVICE_NAME;
        operatingSystem = CommonDataUtils.DEVICE_OS;
        screenResolution = CommonDataUtils.DEVICE_SCREEN_RP;
        appKey = DataReportManager.getInstance().getAppKey(appNamespace);

        channelSource = DataReportManager.getInstance().getChannel(appNamespace);
    }

    /**
     * Leaves out namespace and requestData, so an envelope logged after changeData in field mode
     * shows both lists as null.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("platType:");
        sb.append(platType);
        sb.append(", channelSource:");
        sb.append(channelSource);
        sb.append(", version:");
        sb.append(appVersion);
        sb.append(", deviceName:");
        sb.append(deviceName);
        sb.append(", operatingSystem:");
        sb.append(operatingSystem);
        sb.append(", appKey:");
        sb.append(appKey);
        sb.append(", screenResolution:");
        sb.append(screenResolution);
        sb.append(", eventLists:");
        sb.append(eventLists);
        sb.append(", pageLists:");
        sb.append(pageLists);
        sb.append(", deviceId:");
        sb.append(deviceId);

        return sb.toString();
    }


    // the form-field report type sends the events as requestData only
    public void changeData(int type){
        // Any other type leaves the object untouched. For example, eventLists [e1,e2] and
        // pageLists [p1] become requestData pointing to that same [e1,e2] list, with both other
        // lists null, so p1 is not sent.
        if(type == DataReportConfigure.REPORT_TYPE_FIELD){
            requestData = eventLists;
            eventLists = null;
            pageLists = null;
        }
    }

}
