package com.garneren.lib.statistics.custom;

import android.content.Context;

import com.garneren.lib.reportdata.DataReportConfigure;

/**
 * What the statistics were started with: the app's context, the data-report configure of the
 * records and the interval of ReportService's uploads.
 */
public class PAConfigure {

    private static Context context;
    private static DataReportConfigure dataReportConfigure;
    private static long sessionInterval;

    public static void init(Context appContext, DataReportConfigure configure, long interval) {
        context = appContext;
        dataReportConfigure = configure;
        sessionInterval = interval;
    }

    public static Context getContext() {
        return context;
    }

    public static DataReportConfigure getDataReportConfigure() {
        return dataReportConfigure;
    }

    public static long getSessionInterval() {
        return sessionInterval;
    }
}
