/*
 * Loader contract with three fetch triggers and two outcomes: success carrying the MODEL, and
 * error.
 */
package com.garneren.lib.widget.loaderview;

/**
 * 类功能请求数据和刷新数据
 */

public interface DataLoadListener<MODEL> {
    void loadData();

    void refreshData();

    void retryData();

    void onSuccess(MODEL data);

    void onError();
}
