package com.valvabex.pluginboard.bwm;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Shows a BrowserWindow as a full-screen overlay through WindowManager.
 */
public class BrowserWindowManager {

    private Context context;
    private WindowManager windowManager;
    private BrowserWindow browserWindow;

    public BrowserWindowManager(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Each call creates and adds a new window; only the latest is kept in browserWindow.
     */
    public void show(String redirectUrl, int statusBarHeight, int ovveriteUA) {

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.x = 0;// 相对于gravity偏移量
        layoutParams.y = 0;// 相对于gravity偏移量
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Keeps the soft keyboard shown when the window takes focus.
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;

        browserWindow = new BrowserWindow(context);
        browserWindow.init(context, statusBarHeight, ovveriteUA);
        // The view is attached before loading so the page renders inside the added window.
        windowManager.addView(browserWindow, layoutParams);

        browserWindow.loadUrl(redirectUrl);
        browserWindow.load();
        browserWindow.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back and any click close the overlay at once, and the key event is consumed.
                    windowManager.removeViewImmediate(browserWindow);
                    return true;
                }
                return false;
            }
        });

        browserWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                windowManager.removeViewImmediate(browserWindow);
            }
        });
    }
}
