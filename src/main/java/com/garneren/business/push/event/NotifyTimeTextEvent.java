package com.garneren.business.push.event;

/**
 * The latest message of a message type after its list changed (time 0 and empty texts: none left).
 */
public class NotifyTimeTextEvent {
    public final String type;
    public final long time;
    public final String title;
    public final String content;

    public NotifyTimeTextEvent(String type, long time, String title, String content) {
        this.type = type;
        this.time = time;
        this.title = title;
        this.content = content;
    }
}
