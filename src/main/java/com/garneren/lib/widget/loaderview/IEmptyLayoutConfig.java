/*
 * Contract for a state view that switches among error, empty and loading layouts. It offers
 * visibility toggles, an ICallBack hook and a custom drawable and notice for the empty state.
 */
package com.garneren.lib.widget.loaderview;

import android.support.annotation.DrawableRes;
import android.view.View;

import com.garneren.lib.widget.ICallBack;

public interface IEmptyLayoutConfig {
    View getEmptyLayout();
    void setCallBack(ICallBack callBack);
    void setLoadMoreViewVisible(boolean b);
    void setLoadingLayoutIsVisible(boolean b);
    void setCustomEmptyView(@DrawableRes int resId, String notice);
    void showErrorLayout();
    void showEmptyLayout();
    void showLoadingLayout();
}
