package com.garneren.lib.share.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneren.lib.share.R;
import com.garneren.lib.share.config.DialogConfig;

import java.util.List;

/**
 * The share sheet's platforms, each an icon over its name. Layout type 1 is a scrolling row (cells of
 * a fixed width), type 2 a grid (cells fill their column). A tap reports the platform's id as type.
 */
public class PlatformAdapter extends RecyclerView.Adapter<PlatformAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int type, int position);
    }

    private final int layoutType;
    private final List<DialogConfig.PlatformInfo> platforms;
    private OnItemClickListener onItemClickListener;

    public PlatformAdapter(int layoutType, List<DialogConfig.PlatformInfo> platforms) {
        this.layoutType = layoutType;
        this.platforms = platforms;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_lib_item_platform, parent, false);
        if (layoutType == 2) {
            view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final DialogConfig.PlatformInfo platform = platforms.get(position);
        holder.icon.setImageResource(platform.iconRes);
        holder.name.setText(platform.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, platform.platform, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return platforms.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.share_lib_platform_icon);
            name = itemView.findViewById(R.id.share_lib_platform_name);
        }
    }
}
