package com.garneren.lib.hybrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.ActivityResultCallback;
import com.garneren.lib.hybrid.callback.OverrideCallback;
import com.garneren.lib.hybrid.nativeability.WebStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens web pages in {@link PascWebviewActivity} and holds what the pages call back into: the
 * behaviours their bridge calls reach, by name, and the callback for results of Activities that a
 * behaviour starts.
 */
public class PascHybrid {

    private final Map<String, BehaviorHandler> behaviors = new HashMap<>();
    private ActivityResultCallback activityResultCallback;
    private OverrideCallback overrideCallback;

    private PascHybrid() {
    }

    public static PascHybrid getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        private static final PascHybrid INSTANCE = new PascHybrid();
    }

    public void start(Context context, String url) {
        start(context, new WebStrategy().setUrl(url));
    }

    public void start(Context context, WebStrategy strategy) {
        Intent intent = new Intent(context, PascWebviewActivity.class);
        intent.putExtra(PascWebviewActivity.EXTRA_WEB_STRATEGY, strategy);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A page's bridge call named {@code name} goes to this handler; a later one replaces it.
     */
    public synchronized void addBehavior(String name, BehaviorHandler handler) {
        behaviors.put(name, handler);
    }

    synchronized BehaviorHandler getBehavior(String name) {
        return behaviors.get(name);
    }

    public void setActivityResultCallback(ActivityResultCallback callback) {
        this.activityResultCallback = callback;
    }

    ActivityResultCallback getActivityResultCallback() {
        return activityResultCallback;
    }

    /** Sees each address a page navigates to; true keeps the page from loading it. */
    public void setOverrideCallback(OverrideCallback callback) {
        this.overrideCallback = callback;
    }

    OverrideCallback getOverrideCallback() {
        return overrideCallback;
    }
}
