/*
 * Routes crash-dump bookkeeping through one static CrashDumper, which setDumpDataManager must
 * install first. Until then, saveCrash and deleteDumpEntities do nothing and getDumpEntities
 * returns null.
 */
package com.iflytek.crashcollect.dump;

import android.content.Context;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.util.Logger2;

import java.util.List;

public class DumpDataHelper {
    private static CrashDumper manager;

    public static void setDumpDataManager(CrashDumper dumpDataManager) {
        manager = dumpDataManager;
    }

    public static void saveCrash(Context context, CrashInfo crashInfo, String filename) {
        if (manager != null) {
            manager.save(crashInfo, filename);
        }
    }

    ;

    /**
     * A null result means either no manager is set or the manager itself returned null, so callers
     * must check before iterating.
     */
    public static List<DumpEntity> getDumpEntities(Context context) {
        if (manager != null) {
            return manager.getDumpEntities();
        }
        Logger2.d("DumpDataHelper", "getDumpEntities | dumpDataManager is null");
        return null;
    }

    ;

    public static void deleteDumpEntities(Context context, List<DumpEntity> crashRecordEntities) {
        if (manager != null) {
            manager.delete(crashRecordEntities);
        }
    }
}
