/*
 * No-op DataLoadListener: every method is empty, so a subclass can override only the callbacks it
 * needs.
 */
package com.garneren.lib.widget.loaderview;

public class EmptyDataLoadListener<MODEL> implements DataLoadListener<MODEL> {
    @Override
    public void loadData() {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public void retryData() {

    }

    @Override
    public void onSuccess(MODEL model) {

    }

    @Override
    public void onError() {

    }
}
