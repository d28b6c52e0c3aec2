/*
 * Renders one service tile per dataset entry for a grid, reusing recycled views through a
 * ViewHolder stored in the view's tag. In edit mode the badge comes from editStateHM: the remove
 * icon for true, the add icon for false or missing. The title is kept to one shortened line.
 * Outside edit mode there is no badge and the title may span two lines. The icon is a local
 * resource when DrawableUtils maps one, otherwise it is loaded as a URL.
 */
package com.garneren.business.moreservice.all;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneren.business.moreservice.all.data.MoreServiceItem;
import com.garneren.business.moreservice.utils.DrawableUtils;
import com.garneren.business.service.R;
import com.garneren.lib.base.EasyBaseAdapter;
import com.garneren.lib.imageloader.PascImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * 图标 布局下的adapter
 */

public class ServiceItemAdapter extends EasyBaseAdapter {

    private boolean isEditState;//当前是否处于【编辑】状态
    /**
     * DynamicServiceAdapter passes its own map here, so its flag changes show on the next getView.
     */
    public HashMap<String, Boolean> editStateHM;//记录【编辑】状态下，各服务对应的选中信息

    public ServiceItemAdapter(Context context, List<MoreServiceItem> dataset, boolean isEditState, HashMap<String, Boolean> editStateHM) {
        super(context, dataset);
        this.editStateHM = editStateHM;
        this.isEditState = isEditState;
    }

    static class ViewHolder {
        private ImageView logoIv;
        private TextView nameTv;
        private RelativeLayout item_view_rl;
        private ImageView edit_bg_iv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A view is inflated only when none is recycled; its tag then carries the ViewHolder for
        // later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.more_service_item_more_service, null);
            viewHolder = new ViewHolder();
            viewHolder.logoIv = (ImageView) convertView.findViewById(R.id.iv_logo);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.item_view_rl = (RelativeLayout) convertView.findViewById(R.id.item_view_rl);
            viewHolder.edit_bg_iv = (ImageView) convertView.findViewById(R.id.edit_bg_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The dataset elements are cast to MoreServiceItem.
        final MoreServiceItem serviceItem = (MoreServiceItem) getItem(position);
        if (isEditState) {//编辑状态
            final String identifier = serviceItem.identifier;
            Boolean aBoolean = editStateHM.get(identifier);
            // A null flag counts as not selected, so unknown services get the add badge.
            if (aBoolean != null && aBoolean == true) {
                viewHolder.edit_bg_iv.setBackgroundResource(R.mipmap.more_service_edit_remove);
            } else {
                viewHolder.edit_bg_iv.setBackgroundResource(R.mipmap.more_service_edit_add);
            }
            // Ellipsizing backs up the manual cut below, which turns a seven-character title into
            // its first five characters plus "...".
            viewHolder.nameTv.setSingleLine(true);
            viewHolder.nameTv.setEllipsize(TextUtils.TruncateAt.END);

            viewHolder.nameTv.setText(serviceItem.title);

            if (serviceItem.title != null) {
                if (serviceItem.title.length() <= 6) {
                    viewHolder.nameTv.setText(serviceItem.title);
                } else {
                    String substring = serviceItem.title.substring(0, 5);
                    viewHolder.nameTv.setText(substring + "...");
                }
            }
        } else {
            // Resource 0 clears the badge, because a recycled view may still carry one from edit
            // mode.
            viewHolder.edit_bg_iv.setBackgroundResource(0);
            // Both branches reset the line settings so a recycled view does not keep the other
            // mode's layout.
            viewHolder.nameTv.setSingleLine(false);
            viewHolder.nameTv.setLines(2);

            viewHolder.nameTv.setText(serviceItem.title);
            if (serviceItem.title != null) {
                serviceItem.title.length();
                viewHolder.nameTv.setText(serviceItem.title);
            }
        }

        // A null result means no local resource matches, so the icon string is handed to the image
        // loader as a URL.
        Integer imgDefaultRes = DrawableUtils.getDrawableFromUrl(mContext, serviceItem.icon);
        if (imgDefaultRes == null) {
            PascImageLoader.getInstance().loadImageUrl(serviceItem.icon, viewHolder.logoIv);
        } else {
            viewHolder.logoIv.setImageResource(imgDefaultRes);
        }
        return convertView;
    }
}
