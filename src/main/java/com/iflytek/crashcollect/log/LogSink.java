package com.iflytek.crashcollect.log;

/**
 * Receives the app's custom log lines (XLog) so that the latest can go with each crash.
 */
public interface LogSink {

    void log(String level, String tag, String msg);

    void log(String level, String tag, String msg, Throwable tr);

    void setCacheSize(int lines);

    String getCustomLog();
}
