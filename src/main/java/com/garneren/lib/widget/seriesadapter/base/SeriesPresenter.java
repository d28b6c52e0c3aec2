package com.garneren.lib.widget.seriesadapter.base;

import android.util.SparseArray;

/**
 * 按视图类型找 worker。
 */
public class SeriesPresenter {
    private final SparseArray<SimpleMainWorker> workers = new SparseArray<>();

    private SeriesPresenter() {
    }

    SimpleMainWorker getWorker(int type) {
        return workers.get(type);
    }

    public static class Builder {
        private final SeriesPresenter presenter = new SeriesPresenter();

        public Builder addWorker(SimpleMainWorker worker) {
            presenter.workers.put(worker.type(), worker);
            return this;
        }

        public SeriesPresenter build() {
            return presenter;
        }
    }
}
