package com.garneren.business.push.shortcutbadger.impl;

/**
 * The badge intents of the served ShortcutBadger library (me.leolin).
 */
public interface IntentConstants extends me.leolin.shortcutbadger.impl.IntentConstants {

    String DEFAULT_INTENT_ACTION = "android.intent.action.BADGE_COUNT_UPDATE";

    /**
     * Used in place of the default action on Oreo and later.
     */
    String DEFAULT_OREO_INTENT_ACTION = "me.leolin.shortcutbadger.BADGE_COUNT_UPDATE";
}
