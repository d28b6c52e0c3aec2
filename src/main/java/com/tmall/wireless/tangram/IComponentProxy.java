/*
 * Per-view hooks called around binding a cell to a view, plus a reuse-id lookup and teardown.
 */
package com.tmall.wireless.tangram;

import android.view.View;

import com.tmall.wireless.tangram.structure.BaseCell;

public interface IComponentProxy {
    void bindView(View view, BaseCell cell);

    void beforeBindView(View view, BaseCell cell);

    void afterBindView(View view, BaseCell cell);

    void unBindView(View view, BaseCell cell);

    String getReuseId(View view, BaseCell cell);

    void destroy();
}
