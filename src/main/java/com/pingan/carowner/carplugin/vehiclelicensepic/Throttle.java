/*
 * Time-based gate: tryAcquire returns true (blocked) while no more than interval ms have passed
 * since the last pass, otherwise it records the current time and returns false. The first call
 * passes because lastTime starts at 0.
 */
package com.pingan.carowner.carplugin.vehiclelicensepic;

/**
 * 简单的限流器：距上次放行不足间隔时间时，tryAcquire返回true表示应被限流
 */

public class Throttle {

    private static final String TAG = Throttle.class.getSimpleName();
    static long defaultInterval = 1000;
    private long lastTime = 0;
    private long interval = defaultInterval;

    private Throttle() {
    }

    public static Throttle create() {
        return new Throttle();
    }

    public boolean tryAcquire() {
        if (Math.abs(System.currentTimeMillis() - lastTime) <= interval) {
            //如果此时应该被限流，直接返回true
            return true;
        }
        lastTime = System.currentTimeMillis();
        return false;
    }
}
