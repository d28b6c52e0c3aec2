package com.valvabex.common.config;

/**
 * One message of a timed batch: its text and how long (ms) it stays before the next one.
 */
public class TimedItem {

    public final String content;
    public final long delay;

    public TimedItem(String content, long delay) {
        this.content = content;
        this.delay = delay;
    }
}
