package com.garneren.lib.router;

import android.app.Activity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Dispatches a service URL to the handler registered under its key: http(s) URLs go to
 * {@link #KEY_HTTP}, event:// URLs to {@link #KEY_EVENT}, smt://&lt;key&gt;... to &lt;key&gt;, and
 * anything else (or a key with no handler) to {@link #KEY_DEFAULT}.
 */
public class ServiceProtocol {

    public static final String KEY_HTTP = "httpKeyId";
    public static final String KEY_EVENT = "eventKeyId";
    public static final String KEY_DEFAULT = "defaultKeyId";

    private static final String SCHEME_EVENT = "event://";
    private static final String SCHEME_SMT = "smt://";

    private final Map<String, IServiceHandler> handlers = new HashMap<>();

    private ServiceProtocol() {
    }

    public static ServiceProtocol instance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        private static final ServiceProtocol INSTANCE = new ServiceProtocol();
    }

    public synchronized void register(String key, IServiceHandler handler) {
        handlers.put(key, handler);
    }

    public void startService(Activity activity, String url, Map<String, String> params) {
        IServiceHandler handler;
        synchronized (this) {
            handler = handlers.get(keyOf(url));
            if (handler == null) {
                handler = handlers.get(KEY_DEFAULT);
            }
        }
        if (handler != null) {
            handler.handleService(activity, url, params);
        }
    }

    static String keyOf(String url) {
        if (url == null) {
            return KEY_DEFAULT;
        }
        String lower = url.trim().toLowerCase(Locale.US);
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return KEY_HTTP;
        }
        if (lower.startsWith(SCHEME_EVENT)) {
            return KEY_EVENT;
        }
        if (lower.startsWith(SCHEME_SMT)) {
            String rest = url.trim().substring(SCHEME_SMT.length());
            int end = rest.length();
            for (char c : new char[]{'/', '?', '#'}) {
                int i = rest.indexOf(c);
                if (i >= 0 && i < end) {
                    end = i;
                }
            }
            return rest.substring(0, end);
        }
        return KEY_DEFAULT;
    }
}
