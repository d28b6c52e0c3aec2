package com.pingan.smt;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.Callable;

/** What the screen tests share: waiting for the app's background work, and finding a shown text. */
public final class Screens {

    private Screens() {
    }

    /** How long a wait for the app's background work may take on a slow machine before it gives up. */
    public static final long WAIT_MS = 30000;

    /** Runs the main looper until the condition holds or WAIT_MS have passed; background work runs meanwhile. */
    public static boolean settle(Callable<Boolean> condition) throws Exception {
        return settle(condition, WAIT_MS);
    }

    /** Runs the main looper until the condition holds or the time given has passed. */
    public static boolean settle(Callable<Boolean> condition, long limitMs) throws Exception {
        long end = System.currentTimeMillis() + limitMs;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        return false;
    }

    public static View findText(View view, String text) {
        return findText(view, text, false);
    }

    /** The visible TextView under view whose text (or hint) is text; null if none. */
    public static View findText(View view, String text, boolean hint) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView) {
            CharSequence shown = hint ? ((TextView) view).getHint() : ((TextView) view).getText();
            if (shown != null && text.contentEquals(shown)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text, hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
