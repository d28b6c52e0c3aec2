/*
 * Runnable that AnrCrashHandler posts to parse one cached trace copy. It parses only when the copy
 * mentions the app's package name. It always deletes the copy afterwards and clears the handler's
 * parseTask, so a later event does not cancel it or delete the file again.
 */
package com.iflytek.crashcollect.anr;

import com.iflytek.crashcollect.util.Logger2;
import com.iflytek.crashcollect.util.file.FileUtils2;

class AnrParseTask implements Runnable {
    final AnrCrashHandler anrCrashHandler;
    private String path;

    public AnrParseTask(AnrCrashHandler anrCrashHandler, String str) {
        this.anrCrashHandler = anrCrashHandler;
        this.path = str;
    }

    public String getPath() {
        return this.path;
    }

    @Override
    public void run() {
        Logger2.verbose("AnrCrashHandler", "handleFileChange | filepath = " + this.path);
        if (this.anrCrashHandler.hasContainPackage(this.path, this.anrCrashHandler.context.getPackageName())) {
            Logger2.verbose("AnrCrashHandler", "handleFileChange | it's contains my package, do parse");
            this.anrCrashHandler.handleTraceFile(this.path);
        } else {
            Logger2.verbose("AnrCrashHandler", "handleFileChange | it's not contains my package");
        }
        FileUtils2.deleteFile(this.path);
        this.anrCrashHandler.parseTask = null;
    }
}
