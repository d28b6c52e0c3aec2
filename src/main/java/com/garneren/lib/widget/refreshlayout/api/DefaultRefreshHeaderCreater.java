/*
 * Factory that must return a non-null RefreshHeader for the given Context and RefreshLayout.
 */
package com.garneren.lib.widget.refreshlayout.api;

import android.content.Context;
import android.support.annotation.NonNull;

public interface DefaultRefreshHeaderCreater {
    @NonNull
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
