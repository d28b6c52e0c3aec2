package com.iflytek.crashcollect.log;

import android.util.Log;

import java.util.ArrayDeque;

/**
 * Keeps the latest lines (100 unless set) in memory, oldest first.
 */
public class DefaultLogSink implements LogSink {

    private final ArrayDeque<String> lines = new ArrayDeque<String>();
    private int cacheSize = 100;

    @Override
    public void log(String level, String tag, String msg) {
        add(level + "/" + tag + ": " + msg);
    }

    @Override
    public void log(String level, String tag, String msg, Throwable tr) {
        add(level + "/" + tag + ": " + msg + "\n" + Log.getStackTraceString(tr));
    }

    private synchronized void add(String line) {
        lines.addLast(line);
        trim();
    }

    private void trim() {
        while (lines.size() > cacheSize) {
            lines.removeFirst();
        }
    }

    @Override
    public synchronized void setCacheSize(int size) {
        cacheSize = Math.max(size, 0);
        trim();
    }

    @Override
    public synchronized String getCustomLog() {
        StringBuilder text = new StringBuilder();
        for (String line : lines) {
            text.append(line).append('\n');
        }
        return text.toString();
    }
}
