package com.garneren.business.push.event;

/**
 * Posted when a push is shown while the user has notifications switched off (type 1).
 */
public class NotifyTipEvent {
    public final int type;

    public NotifyTipEvent(int type) {
        this.type = type;
    }
}
