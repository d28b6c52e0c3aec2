package com.iflytek.crashcollect.dump;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;

import java.util.List;

/**
 * The heap dumps recorded for crashes.
 */
public interface CrashDumper {

    void save(CrashInfo crashInfo, String filepath);

    List<DumpEntity> getDumpEntities();

    void delete(List<DumpEntity> list);
}
