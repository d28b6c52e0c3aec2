/*
 * Records named events with string parameters as timestamped text lines appended to a per-day log
 * file. A single static instance holds a recorder. Its init picks the day's file under the
 * external storage root, writes a device and app info entry when that file is new, then deletes
 * the oldest day files beyond five. record builds each line on the caller's thread and passes it
 * to a background looper thread that does the file append. Events recorded before init are
 * dropped.
 */
package com.valvabex.hybridframe2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.app.core.util.common.IoUtils;
import com.valvabex.hybridframe2.file.FileManager;
import com.valvabex.spileboard.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.io.FileUtils;

public class DataCollector {

    private final LocalEventRecorder recorder = new LocalEventRecorder();

    private static DataCollector instance = new DataCollector();

    /**
     * Must run before record can write anything, since write ignores events while no log file is
     * set.
     */
    public static void init(Context context){
        instance.recorder.init(context);
    }

    /**
     * The timestamp is taken on the caller's thread, so the logged time is when the event
     * happened, not when the background append runs.
     */
    public static void record(String eventName,Map<String,String> params){
        Date date = new Date();

        instance.recorder.write(date,eventName,params);
    }

    class LocalEventRecorder{

        /**
         * Only the time of day is logged because the day is carried by the file name.
         * SimpleDateFormat is not thread-safe, and write's synchronization protects it.
         */
        private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss",Locale.CHINA);
        private final HandlerThread handlerThread;
        private final Handler handler ;

        LocalEventRecorder(){
            handlerThread = new HandlerThread("DataCollectHandler");
            handlerThread.start();

            // 日志写入在后台线程中追加到当天的日志文件
            handler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    String str = (String) msg.obj;
                    try {
                        // If the parent directory exists or can be created, the append goes ahead;
                        // otherwise the message is dropped and reported as unhandled.
                        if(!logFile.getParentFile().exists() && !logFile.getParentFile().mkdirs()){
                            return false;
                        }
                        // Appends in UTF-8. A failed write is only printed, and the message still
                        // counts as handled.
                        FileUtils.writeStringToFile(logFile,str,"utf-8",true);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    return true;
                }
            });
        }

        /**
         * Set under the recorder's lock and read on the handler thread. It is null until init or
         * createLogFile assigns it.
         */
        private File logFile;

        /**
         * The folder is <external root>/SpileBoard/<app label>/Log, and the file inside is named
         * by the eight-digit yyyyMMdd string, so each calendar day gets its own file.
         */
        synchronized void init(Context context){
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd",Locale.CHINA);
            String date = format.format(new Date());

            File baseDir = FileManager.getExternalRoot();
            File spileDir = new File(baseDir,"SpileBoard");
            String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            File appDir = new File(spileDir,appName);

            File logRoot = new File(appDir,"Log");
            if (!logRoot.exists()){
                boolean r = logRoot.mkdirs();
                Log.d("LocalEventRecorder","create log directory "+ logRoot.getAbsolutePath()+" "+r);
            }

            // Must be assigned before trimOldLogs runs; createLogFile sets logFile before it calls
            // write(), so its device-info entry is kept.
            logFile = createLogFile(context, logRoot,date);

            trimOldLogs(logRoot);
        }

        /**
         * Only when the day file did not exist yet, it is created and gets one initPluginBoard
         * entry with device, app, SDK and network details. Reopening the file on the same day adds
         * nothing. If the package lookup fails, appVersion is left out of the entry.
         */
        private File createLogFile(Context context,File logRoot,String date){
            File logFile = new File(logRoot,date);
            if (!logFile.exists()){
                boolean r = false;
                try {
                    r = logFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.d("LocalEventRecorder","create log file "+ logFile.getAbsolutePath()+" "+r);

                Map<String,String> data = new HashMap<>();
                data.put("brand", Build.BRAND);
                data.put("model",Build.MODEL);
                data.put("androidVersion",Build.VERSION.RELEASE);
                try {
                    PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),0);
                    data.put("appVersion",info.versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                data.put("sdkVersion",context.getString(R.string.paf_build_sdkverson));
                data.put("networkInfo", IoUtils.getNetworkInfo(context));

                this.logFile = logFile;
                write(new Date(),"initPluginBoard",data);
            }

            return logFile;
        }

        /**
         * Names are sorted as strings, and fixed-width digit day names sort chronologically, so
         * removing from the front drops the oldest. With seven day files, the first two are
         * deleted and five remain, including the file init just created.
         */
        private void trimOldLogs(File logRoot){
            /*
            按天的格式，保存5天日志
             */
            final int LOG_SAVE_DAYS = 5;

            String[] logDirList = logRoot.list();
            if(logDirList != null){
                if (logDirList.length > LOG_SAVE_DAYS){
                    Arrays.sort(logDirList);

                    List<String> dirList = new ArrayList<>();
                    Collections.addAll(dirList,logDirList);

                    while (dirList.size() > LOG_SAVE_DAYS){
                        String name = dirList.remove(0);
                        File logFolder = new File(logRoot,name);
                        // A failed delete is only logged, and the name is still removed from the
                        // list, so the loop always ends.
                        boolean r = logFolder.delete();
                        Log.d("LocalEventRecorder","delete log file "+ logFolder.getAbsolutePath()+" "+r);
                    }


                }
            }

        }

        /**
         * The line is "[HH:mm:ss] " followed directly by the event name and the map's toString,
         * e.g. "[09:15:02] open{page=home}" for eventName "open" and params {page=home}.
         */
        public synchronized void write(Date date,String eventName,Map<String,String> data){
            if (logFile == null){
                return;
            }

            String time = timeFormat.format(date);
            StringBuilder sBuilder = new StringBuilder();
            sBuilder.append("[").append(time).append("]").append(" ").append(eventName)
            .append(data.toString()).append("\n");

            // The single looper thread handles messages in the order they were sent, so lines keep
            // the order of the write calls.
            Message message = Message.obtain();
            message.obj = sBuilder.toString();
            handler.sendMessage(message);
        }

    }
}
