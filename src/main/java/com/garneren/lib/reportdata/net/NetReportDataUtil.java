/*
 * Builds report envelopes of event and page records for one app namespace and posts them over
 * HTTP. Three overloads take typed lists, two JSON array strings, or one mixed JSON array. Each
 * drops items that lack an id and hands the resulting ReportDataInfo to the single-object
 * overload. That overload picks body or form encoding from the namespace's report type and runs
 * the request synchronously. When no item survives, info stays null and that overload returns true
 * without sending anything.
 */
package com.garneren.lib.reportdata.net;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.garneren.lib.log.PascLog;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.param.BaseParam;
import com.garneren.lib.reportdata.DataReportConfigure;
import com.garneren.lib.reportdata.DataReportManager;
import com.garneren.lib.reportdata.param.EventInfo;
import com.garneren.lib.reportdata.param.PageInfo;
import com.garneren.lib.reportdata.param.ReportDataInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 上报数据相关的网络请求
 */
public class NetReportDataUtil {

    /**
     * Returns false when the request gets a non-2xx response or throws. A null info and a success
     * return true.
     */
    public static boolean reportDatas(String appNamespace, ReportDataInfo info) {
        // A null info means nothing was left to send, so an empty batch from the overloads below
        // counts as delivered.
        if (info == null) {
            PascLog.e("report data is null");
            return true;
        }
        PascLog.d("reportDatas info " + info);
        // call.execute() below is Retrofit's synchronous call, so this method blocks until the
        // server answers or the request fails.
        try {
            Call<ResponseBody> call = null;
            // the body report type posts the info as a JSON body, otherwise as a form field
            if (DataReportManager.getInstance().getReportType(appNamespace) == DataReportConfigure.REPORT_TYPE_BODY) {
                call = ApiGenerator.createApi(DataReportManager.getInstance().getHost(appNamespace), NetReportDataApi.class).reportData(info, DataReportManager.getInstance().getUrl(appNamespace));
            } else {
                // For the field type, changeData moves eventLists into requestData and nulls both
                // lists on this same object, so pageLists are not sent and the caller's info is
                // changed afterwards; any other type leaves info as it was.
                info.changeData(DataReportManager.getInstance().getReportType(appNamespace));
                // Host and URL both come from DataReportManager for this namespace, and BaseParam
                // wraps info before it goes out as the jsonData field.
                call = ApiGenerator.createApi(DataReportManager.getInstance().getHost(appNamespace), NetReportDataApi.class).reportData(new BaseParam<>(info), DataReportManager.getInstance().getUrl(appNamespace));
            }

            // Only a non-2xx status counts as failure here; the response body is not read.
            if (call != null && !call.execute().isSuccessful()) {
                return false;
            }
        } catch (Exception e) {
            PascLog.e(e.toString());
            return false;
        }

        return true;
    }

    public static boolean reportDatas(String appNamespace, List<EventInfo> list, List<PageInfo> infoList){
        // info is created lazily on the first valid item, so it stays null when both lists are
        // null or empty or hold only items without an id.
        ReportDataInfo info = null;
        if (list != null && list.size() != 0) {

            List<EventInfo> eventList = list;
            int eventListLen = eventList.size();

            for (int j = 0; j < eventListLen; j++) {

                EventInfo eventInfo = eventList.get(j);
                // Events with a null or empty eventID are skipped; ids "", "a" and null leave
                // eventLists holding only the "a" event.
                if (TextUtils.isEmpty(eventInfo.eventID)) {
                    continue;
                }
                if (null == info) {
                    info = new ReportDataInfo(appNamespace);
                    info.eventLists = new ArrayList<>();
                }
                info.eventLists.add(eventInfo);
            }
        }

        if (infoList != null && infoList.size() != 0){

            int pageListLen = infoList.size();

            for (int k = 0; k < pageListLen; k++) {

                PageInfo pageInfo = infoList.get(k);
                if (TextUtils.isEmpty(pageInfo.pageId)) {
                    continue;
                }

                if (null == info) {
                    info = new ReportDataInfo(appNamespace);
                }
                // Events may have created info already without a page list, so pageLists is
                // checked on its own; when only pages are valid, eventLists stays null.
                if (null == info.pageLists) {
                    info.pageLists = new ArrayList<>();
                }

                info.pageLists.add(pageInfo);
            }

        }
        return reportDatas(appNamespace, info);
    }

    public static boolean reportDatas(String appNamespace, String eventLists, String pageLists) {
        ReportDataInfo info = null;
        // Unlike the list overload, an entry is kept whenever the key is present, even if its
        // value is empty or null.
        if (!TextUtils.isEmpty(eventLists)) {
            JsonParser parser = new JsonParser();
            // Malformed JSON or a non-array string makes parse or getAsJsonArray throw, and a
            // non-object element makes getAsJsonObject throw; this happens outside the delegate's
            // try block, so the exception reaches the caller.
            JsonArray eventsAry = parser.parse(eventLists).getAsJsonArray();
            List<JsonElement> eventList = new ArrayList<>();
            if (eventsAry != null && eventsAry.size() > 0) {
                for (int i = 0; i < eventsAry.size(); i++) {
                    JsonElement eventElement = eventsAry.get(i);
                    // "eventId" is EventInfo's serialized key, so arrays made by serializing
                    // EventInfo objects pass this check.
                    if (eventElement.getAsJsonObject().has("eventId")) {
                        eventList.add(eventsAry.get(i));
                    }
                }
                // The elements stay JsonElement and are sent as they are, with no conversion to
                // EventInfo.
                if (eventList.size() > 0) {
                    info = new ReportDataInfo(appNamespace);
                    info.eventLists = eventList;
                }
            }
        }
        if (!TextUtils.isEmpty(pageLists)) {
            JsonParser parser = new JsonParser();
            JsonArray pageAry = parser.parse(pageLists).getAsJsonArray();
            List<JsonElement> pageList = new ArrayList<>();
            if (pageAry != null && pageAry.size() > 0) {
                for (int i = 0; i < pageAry.size(); i++) {
                    JsonElement pageElement = pageAry.get(i);
                    if (pageElement.getAsJsonObject().has("pageId")) {
                        pageList.add(pageAry.get(i));
                    }
                }
                if (pageList.size() > 0) {
                    // info may already hold events from the first array, in which case pages join
                    // that same envelope.
                    if (null == info) {
                        info = new ReportDataInfo(appNamespace);
                    }
                    info.pageLists = pageList;
                }
            }
        }

        return reportDatas(appNamespace, info);
    }

    public static boolean reportDatas(String appNamespace, String reportInfo) {
        ReportDataInfo info = null;
        if (!TextUtils.isEmpty(reportInfo)) {
            JsonParser parser = new JsonParser();
            // The same parse rules apply: a non-array string or a non-object element throws before
            // any request is made.
            JsonArray reportAry = parser.parse(reportInfo).getAsJsonArray();
            List<JsonElement> pageList = new ArrayList<>();
            List<JsonElement> eventList = new ArrayList<>();
            if (reportAry != null && reportAry.size() > 0) {
                for (int i = 0; i < reportAry.size(); i++) {
                    JsonElement element = reportAry.get(i);
                    // An element with both keys counts only as an event, and one with neither key
                    // is dropped; [{"eventId":"e1","pageId":"p1"},{"pageId":"p2"},{"x":1}] gives
                    // eventLists [e1] and pageLists [p2].
                    if (element.getAsJsonObject().has("eventId")) {
                        eventList.add(reportAry.get(i));
                    } else if (element.getAsJsonObject().has("pageId")) {
                        pageList.add(reportAry.get(i));
                    }

                }
                if (eventList.size() > 0) {
                    info = new ReportDataInfo(appNamespace);
                    info.eventLists = eventList;
                }

                if (pageList.size() > 0) {
                    if (null == info) {
                        info = new ReportDataInfo(appNamespace);
                    }
                    info.pageLists = pageList;
                }
            }
        }

        return reportDatas(appNamespace, info);
    }


}
