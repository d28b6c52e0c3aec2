/*
 * Shows local pictures as a RecyclerView grid. Each cell loads its image by path and shows the
 * picture's 1-based order among the selected pictures, and unselected cells are dimmed once the
 * selection limit is reached. Cells are made square, with a side equal to the screen width divided
 * by the span count. Taps on the image or the icon area are passed to an ItemClickListener with
 * the tapped view and position. The adapter does not change the selection itself; the caller
 * pushes the new state through setSelection, which rebinds every cell.
 */
package com.garneren.lib.picture.pictureSelect;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneren.lib.picture.R;
import com.garneren.lib.base.util.DensityUtils;
import com.garneren.lib.imageloader.PascImageLoader;

import java.util.List;

public class LocalPictureAdapter extends RecyclerView.Adapter {

    private List<PictureItem> pictures;
    private List<PictureItem> selectedItems;
    private ItemClickListener listener;

    Context context;

    private int selectedCount = 0;

    private int spanCount = 0;
    /**
     * This default is always replaced by the measured screen width in the constructor.
     */
    private int screenWidth = 1080;
    private int itemHeight;
    private int itemWidth;

    private int maxSelectable;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindPictureViewHolder((PictureViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return createPictureViewHolder(viewGroup, viewType);
    }

    public LocalPictureAdapter(Context context, int spanCount, List<PictureItem> pictures, int maxSelectable, List<PictureItem> selectedItems) {
        this.maxSelectable = maxSelectable;
        this.selectedItems = selectedItems;
        this.spanCount = spanCount;
        this.context = context;
        this.pictures = pictures;
        this.screenWidth = DensityUtils.getScreenWidth(context);
        // With a span count of zero or less, the item size stays at 0 and binding skips resizing,
        // so cells keep the layout's own size. Example: width 1080 and span 4 gives 270 by 270
        // cells.
        if (spanCount > 0) {
            itemHeight = screenWidth / spanCount;
            itemWidth = itemHeight;
        }
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The dimming depends on selectedCount, not on the list's size. notifyDataSetChanged rebinds
     * all visible cells, so their numbers and alpha refresh together.
     */
    public void setSelection(int selectedCount, List<PictureItem> selectedItems) {
        this.selectedCount = selectedCount;
        this.selectedItems = selectedItems;
        notifyDataSetChanged();
    }

    // 1-based position of the picture among the selected ones, or empty if not selected
    private String getSelectionText(PictureItem picture) {
        // PictureItem does not override equals, so this only matches the very same instance held
        // in the selected list. An equal path alone does not count.
        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.get(i).equals(picture)) {
                return String.valueOf(i + 1);
            }
        }
        return "";
    }

    @NonNull
    public PictureViewHolder createPictureViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.picture_item_local_picture, viewGroup, false);
        return new PictureViewHolder(view);
    }

    public void bindPictureViewHolder(@NonNull final PictureViewHolder holder, final int position) {
        final PictureItem item = pictures.get(position);

        // The same placeholder drawable is used while loading and on failure.
        PascImageLoader.getInstance().loadImageUrl(item.path, holder.image, R.drawable.picture_bg_default_image_color, R.drawable.picture_bg_default_image_color);

        // This sets the view's selected state, so the layout can style selected badges differently
        // from the number text.
        holder.positionText.setSelected(item.isSelected());
        holder.positionText.setText(getSelectionText(item));
        // Holders are recycled, so alpha must be set on every path, including back to 1. Example:
        // with maxSelectable 9 and 9 selected, selected cells stay opaque and the others drop to
        // 0.4 to show no more can be picked.
        if (selectedCount >= maxSelectable) {
            if (item.isSelected()) {
                holder.itemView.setAlpha(1f);
            } else {
                holder.itemView.setAlpha(0.4f);
            }
        } else {
            holder.itemView.setAlpha(1f);
        }

        // The position is captured at bind time. Passing the tapped view lets the listener tell a
        // tap on the image from a tap on the icon area.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.image, position);
                }
            }
        });

        holder.iconContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.iconContainer, position);
                }
            }
        });

        // This overrides the inflated container size with the square size worked out in the
        // constructor.
        if (spanCount > 0) {
            ViewGroup.LayoutParams params = holder.container.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            holder.container.setLayoutParams(params);
        }

    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    public static class PictureViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout container;
        private ImageView image;
        private FrameLayout iconContainer;
        private TextView positionText;

        public PictureViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            container = itemView.findViewById(R.id.fl_picture);
            image = itemView.findViewById(R.id.img_local);

            iconContainer = itemView.findViewById(R.id.fl_icon);
            positionText = itemView.findViewById(R.id.tv_position);
        }
    }

}
