package com.fenrenix.push.stats;

/**
 * Whether the SDK is ready for alias, tag and style calls: the device is bound on the push
 * connection (PushManager2). Until then PushManager queues them.
 */
public class TaskState {
    private static volatile boolean ready;

    public static boolean isReady() {
        return ready;
    }

    public static void setReady(boolean isReady) {
        ready = isReady;
    }
}
