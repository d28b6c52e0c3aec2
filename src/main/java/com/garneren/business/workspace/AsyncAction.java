package com.garneren.business.workspace;

import io.reactivex.FlowableEmitter;

/**
 * Work that runs off the main thread and emits its results.
 */
public abstract class AsyncAction<T> {
    protected abstract void onAction(FlowableEmitter<T> emitter) throws Exception;

    public final void run(FlowableEmitter<T> emitter) throws Exception {
        onAction(emitter);
    }
}
