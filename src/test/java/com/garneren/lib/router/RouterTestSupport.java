package com.garneren.lib.router;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.pingan.smt.Screens;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * ARouter keeps the context and handler of the first Application of the JVM in statics, while
 * Robolectric makes a new Application per test: point them at this test's before routing.
 */
public final class RouterTestSupport {

    private RouterTestSupport() {
    }

    public static void rebindARouter() throws Exception {
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        Field context = router.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        Field handler = router.getDeclaredField("mHandler");
        handler.setAccessible(true);
        handler.set(null, new Handler(Looper.getMainLooper()));
    }

    /** The next Activity the app starts, waiting up to Screens.WAIT_MS; null if none. */
    public static Intent nextStartedActivity() throws InterruptedException {
        return nextStartedActivity(Screens.WAIT_MS);
    }

    /**
     * Routes run their interceptors on ARouter's threads: waits (up to the timeout) for the next
     * Activity the app starts; null if none.
     */
    public static Intent nextStartedActivity(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        return null;
    }
}
