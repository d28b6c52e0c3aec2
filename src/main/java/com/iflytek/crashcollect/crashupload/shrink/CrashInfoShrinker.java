package com.iflytek.crashcollect.crashupload.shrink;

import android.content.Context;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.crashdata.CrashEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns stored crash rows back into the crashes to upload; a row whose JSON doesn't parse is left
 * out (it goes with the batch's ids all the same).
 */
public class CrashInfoShrinker {

    private static CrashInfoShrinker instance;

    public static synchronized CrashInfoShrinker getInstance(Context context) {
        if (instance == null) {
            instance = new CrashInfoShrinker();
        }
        return instance;
    }

    public List<CrashInfo> shrink(List<CrashEntity> entities) {
        List<CrashInfo> infos = new ArrayList<CrashInfo>();
        for (CrashEntity entity : entities) {
            CrashInfo info = CrashInfo.fromJson(entity.getCrashinfo());
            if (info != null) {
                infos.add(info);
            }
        }
        return infos;
    }
}
