/*
 * Factory that must return a non-null RefreshFooter for the given Context and RefreshLayout.
 */
package com.garneren.lib.widget.refreshlayout.api;

import android.content.Context;
import android.support.annotation.NonNull;

public interface DefaultRefreshFooterCreater {
    @NonNull
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
