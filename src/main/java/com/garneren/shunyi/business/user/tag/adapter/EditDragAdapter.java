package com.garneren.shunyi.business.user.tag.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneren.shunyi.business.user.R;
import com.garneren.shunyi.business.user.tag.bean.TagInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The user's tags while editing: tapping one reports it, dragging (ItemDragCallback) reorders them.
 * It keeps its own copy of the list, so the order it holds is the order the user left.
 */
public class EditDragAdapter extends RecyclerView.Adapter<EditDragAdapter.Holder> {

    private final Context context;
    private final OnEditListener listener;
    private final List<TagInfo> data = new ArrayList<>();

    public EditDragAdapter(Context context, OnEditListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setNewData(List<TagInfo> tags) {
        data.clear();
        data.addAll(tags);
        notifyDataSetChanged();
    }

    public List<TagInfo> getData() {
        return data;
    }

    /** Moves the tag at from to to, the tags between shifting by one. */
    void move(int from, int to) {
        data.add(to, data.remove(from));
        notifyItemMoved(from, to);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.tag_edit_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.itemView.setBackgroundResource(R.drawable.icon_tag_edit_select_bg);
        holder.title.setTextColor(context.getResources().getColor(R.color.white_ffffff));
        holder.title.setText(data.get(position).name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(data.get(pos), pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.edit_title);
        }
    }

    public interface OnEditListener {
        void onItemClick(TagInfo bean, int pos);
    }
}
