package com.iflytek.crashcollect.concurrent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Daemon worker threads named "crashcollect-N".
 */
public class NamedThreadFactory implements ThreadFactory {

    private final AtomicInteger count = new AtomicInteger();

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "crashcollect-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
