package com.pingan.ai.lib.http.callback;

import com.pingan.ai.lib.http.model.HttpResponse;

/**
 * A request's outcome with the reply as text, on the main thread: onSuccess for any HTTP reply,
 * onError when none came.
 */
public interface StringCallback {
    void onSuccess(HttpResponse<String> response);

    void onError(HttpResponse<String> response);
}
