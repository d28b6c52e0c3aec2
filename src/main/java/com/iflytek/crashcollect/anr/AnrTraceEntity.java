/*
 * Holds one process block from an ANR trace: the pid and timestamp from its header, the package
 * from its Cmd line, and its threads keyed by name as filled by TraceFileParserImpl. Two entities
 * are equal when pid, time and pkgName all match, with two null pkgName values counting as equal.
 */
package com.iflytek.crashcollect.anr;

import com.iflytek.crashcollect.baseinfocollect.ThreadInfo;

import java.util.Map;

public class AnrTraceEntity {
    public long pid;
    public String pkgName;
    public long time;
    public Map<String, ThreadInfo> threads;

    public long getPid() {
        return this.pid;
    }

    public Map<String, ThreadInfo> getThreads() {
        return this.threads;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AnrTraceEntity anrTraceEntity = (AnrTraceEntity) obj;
        if (this.pid != anrTraceEntity.pid) {
            return false;
        }
        if (this.time != anrTraceEntity.time) {
            return false;
        }
        if (this.pkgName != null) {
            if (!this.pkgName.equals(anrTraceEntity.pkgName)) {
                return false;
            }
        } else if (anrTraceEntity.pkgName != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds each long's high 32 bits into its low bits and combines the fields with multiplier
        // 31, treating null references as 0.
        return ((((int) (this.pid ^ (this.pid >>> 32))) * 31 + (this.pkgName != null ? this.pkgName.hashCode() : 0)) * 31 + ((int) (this.time ^ (this.time >>> 32)))) * 31 + (this.threads != null ? this.threads.hashCode() : 0);
    }
}
