package com.garneren.business.workspace;

/**
 * Receives an AsyncAction's results on the main thread.
 */
public abstract class AsyncCallback<T> {
    protected abstract void onCallback(T result) throws Exception;

    protected void onError(Throwable throwable) {
    }

    public final void deliver(T result) throws Exception {
        onCallback(result);
    }

    public final void fail(Throwable throwable) {
        onError(throwable);
    }
}
