package com.garneren.lib.router.interceptor;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.service.InterceptorService;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs the ARouter interceptors (login, certification...) over a service's parameters, without
 * opening a page, and calls back on the main thread once they all let it through.
 */
public class InterceptorUtil {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private InterceptorUtil() {
    }

    public static InterceptorUtil instance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        private static final InterceptorUtil INSTANCE = new InterceptorUtil();
    }

    public interface InterceptorCallback {
        void onSuccess(Activity activity, String url, Map<String, String> params);
    }

    public void startService(final Activity activity, final String url, final Map<String, String> params,
                             final InterceptorCallback callback) {
        Postcard postcard = ARouter.getInstance().build(BaseRouterTable.Path.PATH_INTERCEPTOR_ACTIVITY);
        if (params != null) {
            for (Map.Entry<String, String> entry : new HashMap<>(params).entrySet()) {
                postcard.withString(entry.getKey(), entry.getValue());
            }
        }
        InterceptorService service = ARouter.getInstance().navigation(InterceptorService.class);
        service.doInterceptions(postcard, new com.alibaba.android.arouter.facade.callback.InterceptorCallback() {
            @Override
            public void onContinue(Postcard postcard) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(activity, url, params);
                    }
                });
            }

            @Override
            public void onInterrupt(Throwable exception) {
            }
        });
    }
}
