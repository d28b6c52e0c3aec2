package com.garneren.lib.router.interceptor;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;

/**
 * Keeps the one route (postcard and callback) an interceptor is holding.
 */
class BaseHolder {

    private Postcard postcard;
    private InterceptorCallback callback;

    public Postcard getPostcard() {
        return postcard;
    }

    public void setPostcard(Postcard postcard) {
        this.postcard = postcard;
    }

    public InterceptorCallback getCallback() {
        return callback;
    }

    public void setCallback(InterceptorCallback callback) {
        this.callback = callback;
    }

    public void clear() {
        postcard = null;
        callback = null;
    }
}
