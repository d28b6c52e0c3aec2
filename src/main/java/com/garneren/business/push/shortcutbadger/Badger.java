package com.garneren.business.push.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 *
 * 说明: 桌面图标消息角标的接口类
 */
public interface Badger {

    /**
     * badgeCount is the number shown on the launcher icon for componentName.
     */
    void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException;

    /**
     * Launcher package names this badger handles.
     */
    List<String> getSupportLaunchers();
}
