/*
 * Runs as an Android started service that, once created, uploads collected statistics on a
 * repeating timer. onCreate schedules an UploadTask that logs the time and asks the shared
 * StatsReporter to report its stored files, first right away and then every session interval. The
 * timer is static, so it is shared by all instances of the service; onDestroy cancels and clears
 * it, and the next onCreate builds a fresh one.
 */
package com.garneren.lib.statistics.custom;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.garneren.lib.log.PascLog;

import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

public class ReportService extends Service {

    /**
     * Static and reassigned, so scheduleUpload and onDestroy must agree on its null state.
     */
    private static Timer timer  = new Timer();

    private Context context;

    private static String logTag = "ReportService";

    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    private class UploadTask extends TimerTask {
        @Override
        public void run() {
            PascLog.i(logTag,timeFormat.format(System.currentTimeMillis())+" upload");
            StatsReporter.getInstance().reportFiles();
        }
    }

    private void scheduleUpload() {
        long delay = 0;

        // Timer treats the period as milliseconds and throws IllegalArgumentException when it is
        // zero or negative.
        long period = PAConfigure.getSessionInterval();
        // a cancelled timer cannot be reused when the service is created again
        if (timer == null) {
            timer = new Timer();
        }
        // A zero delay makes the first upload run immediately on creation.
        timer.scheduleAtFixedRate(new UploadTask(), delay, period);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PascLog.i(logTag,"onCreate");
        context =this;
        scheduleUpload();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer!=null){
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which schedules
        // uploads again through onCreate.
        return START_STICKY;
    }
}
