package com.iflytek.crashcollect.nativecrash;

import android.content.Context;

import com.iflytek.crashcollect.service.CrashCallback;
import com.iflytek.crashcollect.service.CrashService;
import com.iflytek.crashcollect.util.Logger2;

/**
 * Stand-in for the native crash monitor, which needs the SDK's native signal-handler library (not
 * in this project). It installs nothing and reports nothing.
 */
public class NativeCrashHandler implements CrashService {

    public NativeCrashHandler(Context context) {
    }

    @Override
    public void init(CrashCallback callback) {
    }

    @Override
    public void start() {
        Logger2.debug("NativeCrashHandler", "start | no native library, native crashes are not caught");
    }

    @Override
    public void stop() {
    }
}
