package com.valvabex.hybridframe2.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The three places job chains run: the main thread, one ordered background thread, and a pool
 * that also takes delayed chains.
 */
final class Executors2 {

    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    static final ExecutorService queueExecutor = Executors.newSingleThreadExecutor();

    static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(4);

    private Executors2() {
    }
}
