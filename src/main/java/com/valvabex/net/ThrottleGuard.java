/*
 * Reports whether a call comes within 800 ms of the last accepted one, using one static timestamp
 * shared by all callers. Only accepted calls move the timestamp, and synchronized keeps the check
 * and the update together.
 */
package com.valvabex.net;

public class ThrottleGuard {
    private static long lastCallTime = 0;

    public static synchronized boolean isThrottled() {
        long now = System.currentTimeMillis();
        if (now - lastCallTime < 800) {
            return true;
        }
        lastCallTime = now;
        return false;
    }
}
