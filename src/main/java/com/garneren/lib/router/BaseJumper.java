package com.garneren.lib.router;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;
import java.util.Map;

/**
 * Static shortcuts for opening ARouter routes.
 */
public class BaseJumper {

    public static void jumpARouter(String path) {
        ARouter.getInstance().build(path).navigation();
    }

    public static void jumpBundleARouter(String path, Bundle bundle) {
        ARouter.getInstance().build(path).with(bundle).navigation();
    }

    /**
     * Each entry of the map becomes a String extra of the route, where the target and the
     * interceptors read it.
     */
    public static void jumpSeriaARouter(String path, HashMap<String, String> params) {
        ARouter.getInstance().build(path).with(toBundle(params)).navigation();
    }

    /**
     * Returns the provider (IProvider) registered under the path, or null.
     */
    public static Object getService(String path) {
        return ARouter.getInstance().build(path).navigation();
    }

    static Bundle toBundle(Map<String, String> params) {
        Bundle bundle = new Bundle();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        return bundle;
    }
}
