package com.fenrenix.push.entity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The no-disturb setting that PushService broadcasts with NO_DISTURB_INIT.
 */
public class NoDisturbEntity implements Serializable {
    public final boolean enable;
    public final HashMap<String, Integer> time;

    public NoDisturbEntity(boolean enable, HashMap<String, Integer> time) {
        this.enable = enable;
        this.time = time;
    }
}
