/*
 * RecyclerView adapter that shows a grid or row of service icons from an internal list of
 * MoreServiceItem. addDatas replaces the whole list and redraws, while getDataList hands back the
 * adapter's own list, so callers that read or change it act on the adapter's state. Each bound row
 * shows its icon either from a bundled drawable resolved by DrawableUtils or, when none matches,
 * from the icon URL through PascImageLoader.
 */
package com.garneren.business.moreservice;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garneren.business.moreservice.all.data.MoreServiceItem;
import com.garneren.business.moreservice.utils.DrawableUtils;
import com.garneren.business.service.R;
import com.garneren.lib.imageloader.PascImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CustomeServiceListAdpter extends RecyclerView.Adapter<CustomeServiceListAdpter.CustomeServiceListViewHolder> {

    /**
     * Owned by the adapter and refilled in place by addDatas, so the reference returned by
     * getDataList stays the same across updates.
     */
    private List<MoreServiceItem> mCustomeServiceList = new ArrayList<>();
    private Context context;

    public CustomeServiceListAdpter(Context context) {

        this.context = context;
    }

    @NonNull
    @Override
    public CustomeServiceListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = View.inflate(parent.getContext(), R.layout.more_service_custome_sevice_list_item, null);
        return new CustomeServiceListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final CustomeServiceListViewHolder holder, int position) {
        final MoreServiceItem sectionItem = mCustomeServiceList.get(position);
        // Items with a null icon skip both image paths.
        if (sectionItem.icon != null) {
            // A non-null result means the icon string maps to a local drawable resource, which is
            // set directly without loading a URL.
            Integer imgDefaultResConfig = DrawableUtils.getDrawableFromUrl(holder.itemView.getContext(), sectionItem.icon);

            if (imgDefaultResConfig != null) {
                holder.logoIv.setImageResource(imgDefaultResConfig);
            }else {
                PascImageLoader.getInstance().loadImageUrl(sectionItem.icon, holder.logoIv);
            }

        }

        holder.normal_item_rootview.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check keeps equals from running on an item with no identifier; an item
                // matching the manager's non-editable identifier returns at once.
                if (sectionItem.identifier != null && sectionItem.identifier.equals(MoreServiceManager.instance().getIdentifierNotEditable())) {
                    return;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mCustomeServiceList != null) {
            return mCustomeServiceList.size();
        }
        return 0;
    }

    public void addDatas(List<MoreServiceItem> datas) {
        // Clearing first makes this a replacement, not an append; a null argument makes addAll
        // throw after the clear, leaving the list empty.
        mCustomeServiceList.clear();
        mCustomeServiceList.addAll(datas);
        notifyDataSetChanged();
    }

    public List<MoreServiceItem> getDataList() {
        return mCustomeServiceList;
    }



    /**
     * Looks up the icon view and the clickable root layout once per inflated row, so binding does
     * not repeat findViewById.
     */
    class CustomeServiceListViewHolder extends RecyclerView.ViewHolder {

        private ImageView logoIv;
        private LinearLayout normal_item_rootview;

        public CustomeServiceListViewHolder(View itemView) {
            super(itemView);
            logoIv = itemView.findViewById(R.id.iv_logo);
            normal_item_rootview = itemView.findViewById(R.id.normal_item_rootview);

        }
    }
}
