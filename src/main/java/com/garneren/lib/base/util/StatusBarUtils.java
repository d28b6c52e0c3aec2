package com.garneren.lib.base.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and icon mode.
 */
public class StatusBarUtils {

    /**
     * A white status bar with dark icons when lightMode is true, else the theme's bar with light icons.
     */
    public static void setStatusBarColor(Activity activity, boolean lightMode) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (lightMode) {
            window.setStatusBarColor(Color.WHITE);
        }
        setLightIcons(window, lightMode, false);
    }

    /**
     * Dark icons when lightMode is true. With translucent, the content is laid out under a
     * transparent status bar.
     */
    public static void setStatusBarLightMode(Activity activity, boolean lightMode, boolean translucent) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (translucent) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setLightIcons(window, lightMode, translucent);
    }

    private static void setLightIcons(Window window, boolean lightMode, boolean translucent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = lightMode ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (translucent) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        decor.setSystemUiVisibility(flags);
    }
}
