package com.garneren.lib.widget.seriesadapter.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 多类型列表的适配器：每项的视图类型是它的 layoutId，由 presenter 里同类型的 worker 创建和绑定。
 */
public class SeriesAdapter extends RecyclerView.Adapter<BaseHolder> {
    private final SeriesPresenter presenter;
    private final List<ItemModel> itemModels = new ArrayList<>();

    public SeriesAdapter(SeriesPresenter presenter) {
        this.presenter = presenter;
    }

    public List<ItemModel> getItemModels() {
        return itemModels;
    }

    public void updateItems(List<? extends ItemModel> items) {
        itemModels.clear();
        if (items != null) {
            itemModels.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return itemModels.get(position).layoutId();
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return presenter.getWorker(viewType).createViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        ItemModel model = itemModels.get(position);
        presenter.getWorker(model.layoutId()).bindViewHolderAndModel(holder, model);
    }

    @Override
    public int getItemCount() {
        return itemModels.size();
    }
}
