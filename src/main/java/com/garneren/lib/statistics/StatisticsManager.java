package com.garneren.lib.statistics;

import android.content.Context;
import android.content.Intent;

import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.user.IUserManager;
import com.garneren.lib.reportdata.CommonInfoCallback;
import com.garneren.lib.reportdata.DataReportConfigure;
import com.garneren.lib.reportdata.DataReportManager;
import com.garneren.lib.reportdata.param.EventInfo;
import com.garneren.lib.statistics.custom.PAConfigure;
import com.garneren.lib.statistics.custom.ReportService;
import com.garneren.lib.statistics.custom.StatsReporter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The app's usage statistics: each event becomes an EventInfo record in the stats file
 * (StatsReporter), which is uploaded to the data-report server (AppProxy's host + /dataCollected).
 */
public class StatisticsManager {

    /** The data-report configure of the records. */
    public static final String CONFIG_NAME = "stats";
    /** ReportService uploads the records this often. */
    private static final long SESSION_INTERVAL = 30 * 60 * 1000L;

    private static final StatisticsManager INSTANCE = new StatisticsManager();

    private final String sessionId = UUID.randomUUID().toString();

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    /** Starts the statistics: their configure, and ReportService's periodic upload. */
    public void init(Context context) {
        DataReportConfigure configure = new DataReportConfigure.Builder()
                .setConfigName(CONFIG_NAME)
                .setCommonInfoCallback(new CommonInfoCallback() {
                    @Override
                    public String getLoc() {
                        return null;
                    }

                    @Override
                    public String getUserId() {
                        IUserManager users = AppProxy.getInstance().getUserManager();
                        return users != null && users.isLogin() ? users.getUserId() : null;
                    }
                })
                .build();
        DataReportManager.getInstance().addConfigure(configure);
        PAConfigure.init(context.getApplicationContext(), configure, SESSION_INTERVAL);
        context.startService(new Intent(context, ReportService.class));
    }

    public void onEvent(String eventId) {
        onEvent(eventId, null, null, null);
    }

    public void onEvent(String eventId, String label) {
        onEvent(eventId, label, null, null);
    }

    public void onEvent(String eventId, String label, String type, Map<String, String> params) {
        EventInfo info = new EventInfo();
        info.eventID = eventId;
        info.label = label;
        info.pageType = type;
        info.setPlusInfo(params == null ? null : new HashMap<String, Object>(params));
        info.traceId = UUID.randomUUID().toString();
        info.sessionId = sessionId;
        info.reportTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        info.userId = DataReportManager.getInstance().getUserId(CONFIG_NAME);
        info.longitudeLatitude = DataReportManager.getInstance().getLoc(CONFIG_NAME);
        StatsReporter.getInstance().saveInfo(info);
    }
}
