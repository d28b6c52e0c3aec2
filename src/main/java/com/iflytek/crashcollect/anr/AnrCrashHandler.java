/*
 * Watches the system ANR trace directory and turns a trace that mentions this app into a crash
 * report for a CrashCallback. start() creates an AnrFileObserver on /data/anr/, and its events
 * reach handleTraceFileEvent. That method copies the trace file into app storage and posts an
 * AnrParseTask on the given Handler after a short delay; a newer event cancels a pending task and
 * deletes its copy. The task calls back into hasContainPackage and handleTraceFile, which parse
 * the copy with AnrTraceParser, check that the system reports an ANR for this process, and build a
 * CrashInfo from the last matching process block. lastAnrTime is shared by event throttling and
 * duplicate suppression, and a report reaches a callback only after init() has set one.
 */
package com.iflytek.crashcollect.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.FileObserver;
import android.os.Handler;

import com.iflytek.crashcollect.baseinfocollect.ThreadInfo;
import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.service.CrashCallback;
import com.iflytek.crashcollect.service.CrashService;
import com.iflytek.crashcollect.util.Logger2;
import com.iflytek.crashcollect.util.ThreadDumpUtils;
import com.iflytek.crashcollect.util.collection.CollectionUtils2;
import com.iflytek.crashcollect.util.file.FileCopier;
import com.iflytek.crashcollect.util.file.FileUtils2;
import com.iflytek.crashcollect.process.ProcessUtil;
import com.iflytek.crashcollect.text.StringUtils2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnrCrashHandler implements CrashService {
    /**
     * Milliseconds between a trace event and its parse. A newer event inside this window cancels
     * the pending parse, so a burst of events for one file ends in a single parse of the latest
     * copy.
     */
    private final int parseDelay = 500;
    private CrashCallback crashCallback;
    private FileObserver anrFileObserver;
    /**
     * Pending parse task. It is package-visible so AnrParseTask can clear it after running, and
     * each newer trace event cancels and replaces it.
     */
    AnrParseTask parseTask;
    Context context;
    private Handler handler;
    /**
     * Trace timestamp, taken from the pid header, of the last reported ANR; -1 until the first
     * report. It is compared with the wall clock for the 10 s throttle and with each parsed
     * block's time to drop duplicates.
     */
    private long lastAnrTime = -1;

    public AnrCrashHandler(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void init(CrashCallback crashCallback) {
        Logger2.info("AnrCrashHandler", "init");
        this.crashCallback = crashCallback;
    }

    @Override
    public void start() {
        startMonitor();
    }

    private void startMonitor() {
        if (this.anrFileObserver == null) {
            // Mask 8 is FileObserver.CLOSE_WRITE, so events fire only when a file in the directory
            // is closed after writing. Calling start() again while an observer exists keeps the
            // first one.
            this.anrFileObserver = new AnrFileObserver(this, "/data/anr/", 8);
            this.anrFileObserver.startWatching();
            Logger2.debug("AnrCrashHandler", "startMonitor");
            return;
        }
        Logger2.debug("AnrCrashHandler", "startMonitor | anr file observer is exists");
    }

    @Override
    public void stop() {
        stopMonitor();
    }

    private void stopMonitor() {
        if (this.anrFileObserver != null) {
            Logger2.debug("AnrCrashHandler", "stopMonitor");
            this.anrFileObserver.stopWatching();
            this.anrFileObserver = null;
            // start() never restores the handler. After stop() and a later start(), events still
            // copy files but no parse task is posted.
            this.handler = null;
            return;
        }
        Logger2.debug("AnrCrashHandler", "stopMonitor | it has stopped!");
    }

    /**
     * FileObserver delivers onEvent on its own background thread; synchronized keeps parseTask
     * replacement and copying from interleaving between events. Events are dropped when stopped,
     * when the name is empty, or within 10000 ms of lastAnrTime in either direction, because of
     * Math.abs.
     */
    synchronized void handleTraceFileEvent(int event, String path) {
        String tag = "AnrCrashHandler";
        Logger2.verbose(tag, "handleTraceFileEvent | event = " + event + ", path = " + path);
        if (this.anrFileObserver == null) {
            Logger2.warn(tag, "handleTraceFileEvent | anrFileObserver is null");
        } else if (StringUtils2.isEmpty(path)) {
            Logger2.warn(tag, "handleTraceFileEvent | path is null");
        } else if (Math.abs(System.currentTimeMillis() - this.lastAnrTime) < 10000) {
            Logger2.debug(tag, "handleTraceFileEvent | should not process ANR too Fre in 10000L");
        } else {
            String tracePath = "/data/anr/" + path;
            // Only file names containing "trace", such as traces.txt, go on; the /data/anr/ prefix
            // itself does not contain the word.
            if (!tracePath.contains("trace")) {
                Logger2.debug(tag, "handleTraceFileEvent | not anr file " + tracePath);
                return;
            }
            // Parsing works on a private copy. The copy is later deleted either by the task that
            // parses it or by a newer event that cancels that task.
            path = copyToCache(tracePath);
            if (StringUtils2.isEmpty(path)) {
                Logger2.debug(tag, "handleTraceFileEvent | copyToCache failed");
                return;
            }
            // The older pending task is cancelled and its cached copy deleted, so only the newest
            // copy is ever parsed.
            if (this.parseTask != null) {
                tracePath = this.parseTask.getPath();
                if (this.handler != null) {
                    this.handler.removeCallbacks(this.parseTask);
                }
                FileUtils2.deleteFile(tracePath);
                Logger2.debug(tag, "handleTraceFileEvent | remove parseTask and delete oldpath = " + tracePath);
            }
            this.parseTask = new AnrParseTask(this, path);
            if (this.handler != null) {
                this.handler.postDelayed(this.parseTask, parseDelay);
            }
        }
    }

    private String copyToCache(String sourcePath) {
        int myPid = android.os.Process.myPid();
        // The name embeds the current millis and pid, giving
        // <filesDir>/xcrash/xcrash_trace_<millis>_<pid>.txt.
        String cachePath = this.context.getFilesDir().getAbsolutePath() + "/xcrash/xcrash_trace_" + System.currentTimeMillis() + "_" + myPid + ".txt";
        boolean copied = FileCopier.copyFile(sourcePath, cachePath);
        Logger2.debug("AnrCrashHandler", "copyToCache | copy " + sourcePath + "--->" + cachePath + "" + copied);
        // An empty string signals a failed copy; the caller then skips the event.
        return !copied ? "" : cachePath;
    }

    /**
     * A parse failure is logged and treated like an empty result. Even with parsed blocks, a
     * report is made only when ProcessUtil returns error-state info whose pid is this process.
     */
    final void handleTraceFile(String path) {
        Logger2.debug("AnrCrashHandler", "handleTraceFile | path = " + path);
        List<AnrTraceEntity> list;
        try {
            list = new AnrTraceParser().parse(path);
        } catch (Throwable th) {
            if (Logger2.isLoggable()) {
                Logger2.errorWithThrowable("AnrCrashHandler", "handleTraceFile error", th);
            }
            list = null;
        }
        if (CollectionUtils2.isEmpty(list)) {
            Logger2.debug("AnrCrashHandler", "handleTraceFile | parser trace return null");
            return;
        }
        ActivityManager.ProcessErrorStateInfo errorStateInfo = ProcessUtil.getAnrStateInfo(this.context, 10000L);
        if (errorStateInfo == null) {
            Logger2.debug("AnrCrashHandler", "handleFileChange | proc state is unvisiable!");
        } else if (errorStateInfo.pid != android.os.Process.myPid()) {
            Logger2.debug("AnrCrashHandler", "handleFileChange | not mind proc!");
        } else {
            Logger2.error("AnrCrashHandler", "handleFileChange | found visiable anr, start to process!!");
            handleParseResult(list, errorStateInfo);
        }
    }

    /**
     * Returns true at the first line that contains packageName as a substring. It returns false
     * for an empty argument, a missing file, reaching the end, or any Throwable; after an
     * OutOfMemoryError it requests a GC first. The finally block closes the reader on every path.
     */
    boolean hasContainPackage(String filePath, String packageName) {
        if (StringUtils2.isEmpty(filePath) || StringUtils2.isEmpty(packageName)) {
            return false;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            Logger2.debug("AnrCrashHandler", "hasContainPackage | " + filePath + " is not exists");
            return false;
        }
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(file));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    return false;
                }
                if (StringUtils2.contains(readLine, packageName)) {
                    return true;
                }
            }
        } catch (Throwable th) {
            if (Logger2.isLoggable()) {
                Logger2.errorWithThrowable("AnrCrashHandler", "hasContainPackage error", th);
            }
            if (th instanceof OutOfMemoryError) {
                System.gc();
                if (Logger2.isLoggable()) {
                    Logger2.debug("AnrCrashHandler", "hasContainPackage it OOM, call System.gc");
                }
            }
            return false;
        } finally {
            FileUtils2.closeQuietly(bufferedReader);
        }
    }

    private void handleParseResult(List<AnrTraceEntity> list, ActivityManager.ProcessErrorStateInfo errorStateInfo) {
        if (!CollectionUtils2.isEmpty(list) && errorStateInfo != null) {
            if (this.crashCallback != null) {
                // Walk from the last traced process back until one yields a crash report.
                CrashInfo crashInfo = null;
                int size = list.size() - 1;
                while (size >= 0 && (crashInfo = handleResult(list.get(size), errorStateInfo)) == null) {
                    size--;
                }
                // Null here means handleResult rejected every block, so nothing is reported.
                if (crashInfo != null) {
                    notifyCrash(crashInfo);
                }
            }
        }
    }

    /**
     * Rejects a block in four cases: its pkgName is non-blank and does not contain this package,
     * its pid is not this process, it has no threads, or its time equals lastAnrTime. Because of
     * the containment check, "com.example.app:remote" still matches "com.example.app". An accepted
     * block also needs a live dump of the current threads. The main thread from that dump supplies
     * the thread id, the exception name and the stack, and dumpTrace supplies the traces.
     * lastAnrTime changes only when a CrashInfo is returned.
     */
    private CrashInfo handleResult(AnrTraceEntity anrTraceEntity, ActivityManager.ProcessErrorStateInfo errorStateInfo) {
        StringBuilder stringBuilder;
        StringBuilder stringBuilder2;
        if (anrTraceEntity == null || errorStateInfo == null) {
            Logger2.debug("AnrCrashHandler", "handleResult | traceEntity == null || errorStateInfo == null");
            return null;
        }
        String packageName = this.context.getPackageName();
        String str = "AnrCrashHandler";
        stringBuilder = new StringBuilder();
        stringBuilder.append("handleResult | myPkgName = ");
        stringBuilder.append(packageName);
        Logger2.debug(str, stringBuilder.toString());
        String str2 = "handleResult | anrPkgName = ";
        stringBuilder2 = new StringBuilder();
        stringBuilder2.append(str2);
        stringBuilder2.append(anrTraceEntity.pkgName);
        Logger2.debug(str, stringBuilder2.toString());
        long myPid = android.os.Process.myPid();
        long pid = anrTraceEntity.getPid();
        String str3 = "handleResult | mypid = ";
        StringBuilder stringBuilder3 = new StringBuilder();
        stringBuilder3.append(str3);
        stringBuilder3.append(myPid);
        Logger2.debug(str, stringBuilder3.toString());
        str2 = "handleResult | anrPid = ";
        stringBuilder = new StringBuilder();
        stringBuilder.append(str2);
        stringBuilder.append(pid);
        Logger2.debug(str, stringBuilder.toString());
        Map<String, ThreadInfo> threads = anrTraceEntity.threads;
        if ((StringUtils2.isNotBlank(anrTraceEntity.pkgName) && !anrTraceEntity.pkgName.contains(packageName)) || anrTraceEntity.getPid() != myPid) {
            Logger2.debug(str, "handleResult | it's not my app anr");
            return null;
        } else if (threads == null || threads.isEmpty()) {
            return null;
        } else {
            if (this.lastAnrTime == anrTraceEntity.time) {
                Logger2.warn(str, "handleResult | lastAnrTime == this anr time");
                return null;
            }
            if (Logger2.isLoggable()) {
                Logger2.error(str, "handleResult | ----------------------ANR Found---------------");
                stringBuilder2 = new StringBuilder();
                stringBuilder2.append("handleResult | pid = ");
                stringBuilder2.append(errorStateInfo.pid);
                Logger2.error(str, stringBuilder2.toString());
                stringBuilder2 = new StringBuilder();
                stringBuilder2.append("handleResult | shortMsg = ");
                stringBuilder2.append(errorStateInfo.shortMsg);
                Logger2.error(str, stringBuilder2.toString());
                Logger2.error(str, "handleResult | ----------------------End ANR---------------");
            }
            ArrayList<ThreadInfo> currentThreadsInfo = ThreadDumpUtils.getCurrentThreadsInfo();
            // Without a live thread dump the ANR is skipped, and lastAnrTime stays unchanged.
            if (currentThreadsInfo == null || currentThreadsInfo.isEmpty()) {
                if (Logger2.isLoggable()) {
                    Logger2.debug(str, "can't get all thread skip this anr");
                }
                return null;
            }
            long mainThreadId = 0;
            ThreadInfo findMainThread = findMainThread(currentThreadsInfo);
            String exceptionName;
            String mainThreadStack;
            String anrTraceResult;
            if (findMainThread != null) {
                mainThreadId = findMainThread.getThreadId();
                exceptionName = findMainThread.getThreadName();
                mainThreadStack = escapeNewlines(findMainThread.getThreadStack());
            } else {
                exceptionName = "";
                mainThreadStack = exceptionName;
            }
            String anrMessage = escapeNewlines(errorStateInfo.longMsg);
            // dumpTrace returns null on error, and escapeNewlines turns that into an empty string.
            anrTraceResult = escapeNewlines(dumpTrace(anrTraceEntity));
            CrashInfo crashInfo = new CrashInfo(2, "", errorStateInfo.shortMsg, mainThreadId, exceptionName);
            crashInfo.setAnrmsg(anrMessage);
            crashInfo.setAnrthread(mainThreadStack);
            crashInfo.setAnrtraces(anrTraceResult);
            crashInfo.setThreadsInfos(currentThreadsInfo);
            crashInfo.setExname(errorStateInfo.shortMsg);
            this.lastAnrTime = anrTraceEntity.time;
            return crashInfo;
        }
    }

    /**
     * Replaces each newline with !@#, the separator the parser puts between lines, so multi-line
     * text fits one field. Null or empty input gives "".
     */
    private String escapeNewlines(String text) {
        if (StringUtils2.isEmpty(text)) {
            return "";
        }
        try {
            return text.replace("\n", "!@#");
        } catch (Throwable unused) {
            return "";
        }
    }

    private void notifyCrash(CrashInfo crashInfo) {
        if (crashInfo != null && this.crashCallback != null) {
            this.crashCallback.onCrash(crashInfo);
        }
    }

    /**
     * Returns the first thread in list order whose name contains "main" anywhere; this is a
     * substring match, not an exact one.
     */
    private ThreadInfo findMainThread(List<ThreadInfo> list) {
        for (ThreadInfo threadInfo : list) {
            if (StringUtils2.contains(threadInfo.getThreadName(), "main")) {
                return threadInfo;
            }
        }
        return null;
    }

    /**
     * Uses the same substring rule over the trace's keys. The map is a HashMap, so when several
     * keys contain "main" the visit order decides which one is returned.
     */
    private ThreadInfo findMainThreadInTrace(Map<String, ThreadInfo> map) {
        for (String threadName : map.keySet()) {
            if (StringUtils2.contains(threadName, "main")) {
                return map.get(threadName);
            }
        }
        return null;
    }

    /**
     * Each thread is written as a quoted name, " tid=N:", then !@#, its state, !@#, its stack and
     * two more !@#; a main thread with tid 1 starts "\"main\" tid=1:!@#". The main thread is
     * always labelled main, whatever its key. Returns "" for a null entity and null if building
     * the text throws.
     */
    private String dumpTrace(AnrTraceEntity anrTraceEntity) {
        Logger2.debug("AnrCrashHandler", "dumpTrace");
        if (anrTraceEntity == null) {
            Logger2.debug("AnrCrashHandler", "dumpTrace | traceEntity == null");
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        try {
            // The main thread is written first, followed by every other traced thread.
            ThreadInfo findMainThread = findMainThreadInTrace(anrTraceEntity.getThreads());
            String str = "main";
            if (findMainThread != null) {
                String threadState = findMainThread.getThreadState();
                long threadId = findMainThread.getThreadId();
                String threadStack = findMainThread.getThreadStack();
                stringBuffer.append("\"");
                stringBuffer.append(str);
                stringBuffer.append("\" ");
                stringBuffer.append("tid=");
                stringBuffer.append(threadId);
                stringBuffer.append(":");
                stringBuffer.append("!@#");
                stringBuffer.append(threadState);
                stringBuffer.append("!@#");
                stringBuffer.append(threadStack);
                stringBuffer.append("!@#");
                stringBuffer.append("!@#");
            }
            for (ThreadInfo threadInfo : anrTraceEntity.threads.values()) {
                String threadName = threadInfo.getThreadName();
                // This identity check skips the main thread already written above; when none was
                // found, every thread is written here.
                if (threadInfo != findMainThread) {
                    String threadState = threadInfo.getThreadState();
                    long threadId = threadInfo.getThreadId();
                    String threadStack = threadInfo.getThreadStack();
                    stringBuffer.append("\"");
                    stringBuffer.append(threadName);
                    stringBuffer.append("\" ");
                    stringBuffer.append("tid=");
                    stringBuffer.append(threadId);
                    stringBuffer.append(":");
                    stringBuffer.append("!@#");
                    stringBuffer.append(threadState);
                    stringBuffer.append("!@#");
                    stringBuffer.append(threadStack);
                    stringBuffer.append("!@#");
                    stringBuffer.append("!@#");
                }
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            if (Logger2.isLoggable()) {
                Logger2.errorWithThrowable("AnrCrashHandler", "dumpTrace error", e);
            }
            return null;
        }
    }
}
