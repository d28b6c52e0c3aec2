package com.garneren.business.push.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadgeException;

/**
 *
 * 说明: 桌面图标消息角标的接口类
 * The served ShortcutBadger library (me.leolin) does the badging; this is its Badger type.
 */
public interface Badger extends me.leolin.shortcutbadger.Badger {

    /**
     * badgeCount is the number shown on the launcher icon for componentName.
     */
    void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException;

    /**
     * Launcher package names this badger handles.
     */
    List<String> getSupportLaunchers();
}
