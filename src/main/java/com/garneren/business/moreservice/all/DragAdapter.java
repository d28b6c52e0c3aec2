/*
 * Holds the ordered list of chosen services for an editable grid whose tiles can be dragged to
 * reorder or tapped to remove. Each tile shows an icon and a shortened title. A tile whose
 * identifier matches MoreServiceManager's non-editable identifier hides its remove badge and
 * ignores taps. onItemMove reorders the list through adjacent swaps. onItemClick takes add or
 * remove events typed with DynamicServiceAdapter.OnDynamicItemClickListener's constants; adds go
 * in just before the last item. Removals from a tap are reported through OnEditItemClickListener,
 * and editStateHM records each identifier's selected flag.
 */
package com.garneren.business.moreservice.all;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneren.business.moreservice.MoreServiceManager;
import com.garneren.business.moreservice.all.data.MoreServiceItem;
import com.garneren.business.moreservice.utils.DrawableUtils;
import com.garneren.business.service.R;
import com.garneren.lib.imageloader.PascImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DragAdapter extends RecyclerView.Adapter<DragAdapter.DragViewHolder> {

    private ArrayList<MoreServiceItem> mEditDatasList = new ArrayList<>();
    public static boolean isScale = false;//是否是放大状态

    /**
     * Maps a service identifier to its selected flag; this class sets false on each removal and
     * true on each add.
     */
    public HashMap<String, Boolean> editStateHM = new HashMap<>();

    private OnEditItemClickListener onEditItemClickListener;

    public void setOnEditItemClickListener(OnEditItemClickListener onEditItemClickListener) {
        this.onEditItemClickListener = onEditItemClickListener;
    }

    @NonNull
    @Override
    public DragViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null root means the layout_ attributes on the XML root are not applied
        // against the parent.
        RelativeLayout dragView = (RelativeLayout) View.inflate(parent.getContext(), R.layout.more_service_drag_item, null);
        return new DragViewHolder(dragView);
    }

    @Override
    public void onBindViewHolder(@NonNull DragViewHolder viewHolder, final int position) {
        final MoreServiceItem serviceItem = mEditDatasList.get(position);
        final String identifier = serviceItem.identifier;
        // Both branches set the same background so a recycled holder always ends up with the
        // badge, and only visibility tells the non-editable tile apart.
        if (identifier != null && identifier.equals(MoreServiceManager.instance().getIdentifierNotEditable())) {
            viewHolder.edit_bg_iv.setBackgroundResource(R.mipmap.more_service_edit_remove);
            viewHolder.edit_bg_iv.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.edit_bg_iv.setBackgroundResource(R.mipmap.more_service_edit_remove);
            viewHolder.edit_bg_iv.setVisibility(View.VISIBLE);
        }
        // Removal goes by identifier, not by position, but the position captured at bind time is
        // what the listener receives.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {//点击移除
            @Override
            public void onClick(View v) {
                if (identifier == null) {
                    return;
                }

                if (identifier.equals(MoreServiceManager.instance().getIdentifierNotEditable())) {
                    return;
                }

                // The list is shrunk before notifyDataSetChanged so every tile after the removed
                // one rebinds at its new index.
                queryRemove(identifier);
                editStateHM.put(identifier, false);
                notifyDataSetChanged();
                if (onEditItemClickListener != null) {
                    onEditItemClickListener.onEditItemClick(position, serviceItem);
                }
            }
        });
        if (serviceItem.icon != null) {
            // A non-null result is a local drawable resource for the icon; null means the icon is
            // loaded as an image URL.
            Integer imgDefaultResConfig = DrawableUtils.getDrawableFromUrl(viewHolder.itemView.getContext(), serviceItem.icon);
            if (imgDefaultResConfig != null) {
                viewHolder.iv_logo.setImageResource(imgDefaultResConfig);
            } else {
                //logo导出文件是url
                PascImageLoader.getInstance().loadImageUrl(serviceItem.icon, viewHolder.iv_logo);
            }
        }

        // Titles of six characters or fewer show whole; longer ones show their first five
        // characters plus "...", so "ABCDEFGH" becomes "ABCDE...".
        viewHolder.drag_item_tv.setText(serviceItem.title);
        if (serviceItem.title != null) {
            if (serviceItem.title.length() <= 6) {
                viewHolder.drag_item_tv.setText(serviceItem.title);
            } else {
                String substring = serviceItem.title.substring(0, 5);
                viewHolder.drag_item_tv.setText(substring + "...");
            }
        }
        viewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        int size = 0;
        if (mEditDatasList != null) {
            size = mEditDatasList.size();
        }
        return size;
    }

    public void setDataList(List<MoreServiceItem> dataList) {
        mEditDatasList.clear();
        mEditDatasList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Adjacent swaps shift every item in between one step, giving the same result as
     * remove-then-insert: moving 1 to 3 in [A,B,C,D] gives [A,C,B,D], then [A,C,D,B]. It always
     * returns true, so every move is accepted.
     */
    public boolean onItemMove(int srcPosition, int targetPosition) {
        if (srcPosition < targetPosition) {
            for (int i = srcPosition; i < targetPosition; i++) {
                Collections.swap(mEditDatasList, i, i + 1);
            }
        } else {
            for (int i = srcPosition; i > targetPosition; i--) {
                Collections.swap(mEditDatasList, i, i - 1);
            }
        }

        notifyItemMoved(srcPosition, targetPosition);
        return true;
    }

    /**
     * Returns the backing list itself; changes made through it need a notify call to show.
     */
    public ArrayList<MoreServiceItem> getDatas() {
        return mEditDatasList;
    }


    /**
     * @param type     0 移除，1添加
     * @param postiiton
     * @param serviceItem
     */
    public void onItemClick(int type, int postiiton, MoreServiceItem serviceItem) {
        final String identifier = serviceItem.identifier;
        // Only the remove constant (0) removes; any other type value is handled as an add.
        if (type == DynamicServiceAdapter.OnDynamicItemClickListener.remove) {
            editStateHM.put(identifier,false);
            queryRemove(identifier);
        } else {
            editStateHM.put(identifier,true);
            // Inserts at size - 1 so the current last item stays last: with 4 items the new one
            // goes to index 3 and the old last moves to 4. An empty list inserts at 0.
            mEditDatasList.add(mEditDatasList.size() - 1 >= 0 ? mEditDatasList.size() - 1 : 0, serviceItem);
        }
        notifyDataSetChanged();
    }

    /**
     * True when the item at the position carries the non-editable identifier; an out-of-range
     * position is caught and gives false.
     */
    public boolean isLastMore(int postiiton) {
        try {
            MoreServiceItem moduleSectionItem = mEditDatasList.get(postiiton);
            final String identifier = moduleSectionItem.identifier;
            return identifier != null && identifier.equals(MoreServiceManager.instance().getIdentifierNotEditable());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public interface OnEditItemClickListener {
        void onEditItemClick(int position, MoreServiceItem serviceItem);
    }

    public class DragViewHolder extends RecyclerView.ViewHolder {

        public TextView drag_item_tv;
        public ImageView iv_logo;
        public RelativeLayout item_view_rl;
        public ImageView edit_bg_iv;

        public DragViewHolder(View itemView) {
            super(itemView);

            drag_item_tv = (TextView) itemView.findViewById(R.id.drag_item_tv);
            iv_logo = (ImageView) itemView.findViewById(R.id.iv_logo);
            item_view_rl = (RelativeLayout) itemView.findViewById(R.id.item_view_rl);
            edit_bg_iv = (ImageView) itemView.findViewById(R.id.edit_bg_iv);
        }
    }

    /**
     * Removes only the first item whose identifier equals the argument. With no match, or a null
     * argument, the list is left unchanged.
     */
    private void queryRemove(String identifier) {
        int index = -1;
        for (int i = 0, size = mEditDatasList.size(); i < size; i++) {
            MoreServiceItem moduleSectionItem = mEditDatasList.get(i);
            if (moduleSectionItem != null && moduleSectionItem.identifier != null && moduleSectionItem.identifier.equals(identifier)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            mEditDatasList.remove(index);
        }
    }

}
