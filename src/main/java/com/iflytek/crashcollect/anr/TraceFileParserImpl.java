/*
 * Collects parsed process blocks into the list given at construction, driven by AnrTraceParser.
 * startProcess opens a block, addThread fills it, and endProcess adds it to the list when the pids
 * match. A false return from endProcess or addThread makes the parser stop reading the file.
 */
package com.iflytek.crashcollect.anr;

import com.iflytek.crashcollect.baseinfocollect.ThreadInfo;
import com.iflytek.crashcollect.util.Logger2;

import java.util.HashMap;
import java.util.List;

public class TraceFileParserImpl {
    private final String tag;
    private List<AnrTraceEntity> entities;
    private AnrTraceEntity currentProcess;

    public TraceFileParserImpl(List<AnrTraceEntity> list) {
        this.tag = "TraceFileParserImpl";
        this.entities = list;
    }

    /**
     * Always returns true and replaces any block that was started but never ended.
     */
    public boolean startProcess(long pid, long time, String pkgName) {
        Logger2.verbose("TraceFileParserImpl", "start | new process, pid = " + pid + ", time = " + time + ", pkgname = " + pkgName);
        currentProcess = new AnrTraceEntity();
        currentProcess.pid = pid;
        currentProcess.time = time;
        currentProcess.pkgName = pkgName;
        return true;
    }

    /**
     * A mismatched pid, or no open block, returns false and adds nothing.
     */
    public boolean endProcess(long pid) {
        boolean ended = false;
        Logger2.verbose("TraceFileParserImpl", "end | process end, pid = " + pid);
        if (currentProcess != null && currentProcess.pid == pid) {
            ended = true;
            if (entities != null) {
                entities.add(currentProcess);
            }
        }
        return ended;
    }

    /**
     * Returns false only when no block has been started. Threads are keyed by name, so a later
     * thread with the same name replaces the earlier one.
     */
    public boolean addThread(String threadName, long threadId, String threadState, String threadStack, boolean nativeThread) {
        if (currentProcess == null) {
            return false;
        }
        if (currentProcess.threads == null) {
            currentProcess.threads = new HashMap<>();
        }

        ThreadInfo threadInfo = new ThreadInfo(threadId, threadName, threadStack);
        threadInfo.setThreadState(threadState);
        if (nativeThread) {
            threadInfo.setNativeThread(true);
        }
        currentProcess.threads.put(threadName, threadInfo);
        return true;
    }

}
