package com.iflytek.crashcollect.crashdata;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;

import java.util.List;

/**
 * The crashes kept on the device: cache files first, then the database until they are uploaded.
 */
public interface CrashDataManager {

    void addCrash(CrashInfo crashInfo);

    List<CrashEntity> getAllCrashs();

    List<CrashEntity> getCrash(int count);

    int getCrashCnt();

    void delete(CrashEntity crashEntity);

    void delete(List<CrashEntity> crashEntities);

    void deleteByIds(int[] ids);

    /** Moves the cache files into the database. */
    void checkCache();
}
