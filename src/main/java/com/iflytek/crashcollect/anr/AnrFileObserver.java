/*
 * Passes every event for the given path and mask, unchanged, to
 * AnrCrashHandler.handleTraceFileEvent.
 */
package com.iflytek.crashcollect.anr;

import android.os.FileObserver;

class AnrFileObserver extends FileObserver {
    final AnrCrashHandler anrCrashHandler;

    AnrFileObserver(AnrCrashHandler anrCrashHandler, String str, int i) {
        super(str, i);
        this.anrCrashHandler = anrCrashHandler;
    }

    @Override
    public void onEvent(int event, String path) {
        this.anrCrashHandler.handleTraceFileEvent(event, path);
    }
}
