/*
 * Collects Java crashes by installing itself as the process-wide default uncaught exception
 * handler. start installs it and remembers any earlier handler, and stop puts that earlier handler
 * back. On a crash it builds a CrashInfo and passes it to the callback given to init. Then it
 * either passes the crash on to the earlier handler or, when there is none, kills its own process.
 */
package com.iflytek.crashcollect.uncaught;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.service.CrashCallback;
import com.iflytek.crashcollect.service.CrashService;
import com.iflytek.crashcollect.util.Logger2;
import com.iflytek.crashcollect.text.StringUtils2;

/**
 * 功 能：采集Java层Crash<p>
 */
public class UncaughtExceptionCollector implements CrashService,
        Thread.UncaughtExceptionHandler {
    /**
     * Captures the previous default handler; uncaughtException forwards to it after collecting
     * the crash.
     */
    private Context                    context;
    private CrashCallback              callback;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public UncaughtExceptionCollector(Context context) {
        this.context = context;
    }

    @Override
    public void init(CrashCallback callback) {
        this.callback = callback;
    }

    @Override
    public void start() {
        //设置java异常处理
        installHandler();
    }

    /**
     * Restores only when the current default is of this class, so a handler installed later by
     * other code is not overwritten.
     */
    @Override
    public void stop() {
        //恢复原有UncaughtExceptionHandler
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        if (handler != null) {
            String handlerName = handler.getClass().getName();
            if (StringUtils2.equals(handlerName, getClass().getName())) {
                Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
            }
        }
    }

    /**
     * Handlers are compared by class name. If any instance of this class is already the default,
     * nothing changes and defaultHandler keeps its earlier value.
     */
    private void installHandler() {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        if (handler != null) {
            String handlerName = handler.getClass().getName();

            if (!StringUtils2.equals(handlerName, getClass().getName())) {
                Thread.setDefaultUncaughtExceptionHandler(this);
                defaultHandler = handler;
            }
        } else {
            Thread.setDefaultUncaughtExceptionHandler(this);
            defaultHandler = null;
        }
    }

    /**
     * The callback runs before forwarding, so the crash is reported before the earlier handler,
     * which may end the process, takes over. Without a callback nothing is reported, but the
     * exception is still forwarded. A null thread falls back to the current thread's id and name.
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (e == null) {
            return;
        }
        //异常信息
        String errorMsg = e.getMessage();
        //线程号
        long threadId = t != null ? t.getId() : Thread.currentThread().getId();
        //堆栈信息
        String stackTraces = Log.getStackTraceString(e);
        if (!TextUtils.isEmpty(stackTraces)){
            stackTraces = stackTraces.replace(':', ' ');
        }
        Logger2.e("JavaCrashHandler", "uncaughtException | msg = " + errorMsg
                + "\nstackTraces = " + stackTraces);

        if (callback != null) {
            // 0: Java层crash类型
            CrashInfo crashInfo = new CrashInfo(0, stackTraces,
                    errorMsg, threadId,
                    t != null ? t.getName() : Thread.currentThread().getName());
            //设置异常类型
            crashInfo.setExname(e.getClass().getName());
            //回调crash信息
            callback.onCrash(crashInfo);
        }

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
