/*
 * Shows one section per key of mTypeTitleMap, then a single footer row. Each section binds a title
 * and a grid of that key's services from mTypeMap through a fresh ServiceItemAdapter that shares
 * this adapter's editStateHM. In edit mode a grid tap toggles the service's flag in editStateHM,
 * keeping the selected count below MaxSelectCount and at least one. The change is reported through
 * OnDynamicItemClickListener. Outside edit mode a tap goes to MoreServiceManager's service click
 * listener. setEditState and setHaveEditList don't refresh the list, so their effect shows on the
 * next bind or notify.
 */
package com.garneren.business.moreservice.all;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garneren.business.moreservice.MoreServiceManager;
import com.garneren.business.moreservice.all.data.MoreServiceItem;
import com.garneren.business.moreservice.utils.ScreenUtil;
import com.garneren.business.moreservice.view.SmtGridView;
import com.garneren.business.service.R;
import com.garneren.lib.base.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DynamicServiceAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private RecyclerView mRecyclerView;
    /**
     * Its key iteration order sets the section order, so it must iterate the same way between
     * binds or sections will swap places.
     */
    private Map<String, String> mTypeTitleMap;
    /**
     * Keyed like mTypeTitleMap; each list feeds both the section's grid and the tap lookup by grid
     * position.
     */
    private Map<String, List<MoreServiceItem>> mTypeMap;

    public static final int VIEW_TYPE_ITEM = 1;
    public static final int VIEW_TYPE_FOOTER = 2;

    private boolean isEditState;//当前是否编辑状态
    /**
     * The same map instance is passed to every ServiceItemAdapter, so a flag written here shows in
     * the grids after notifyDataSetChanged.
     */
    public HashMap<String,Boolean> editStateHM;//编辑状态的服务集合信息

    /**
     * Read once when the class is initialised. A configured max of 0 falls back to 8, and later
     * changes to the manager's value are not picked up.
     */
    public static final int MaxSelectCount = MoreServiceManager.instance().getMaxCount()!=0?MoreServiceManager.instance().getMaxCount():8;

    public DynamicServiceAdapter(Context context, RecyclerView recyclerView, Map<String, String> typeTitleMap, Map<String, List<MoreServiceItem>> typeMap){
        mContext = context;
        mRecyclerView = recyclerView;
        mTypeTitleMap = typeTitleMap;
        mTypeMap = typeMap;
        editStateHM = new HashMap<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_ITEM) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_service_layout_dynamic_view, parent, false);
            RecyclerView.ViewHolder holder = new ItemViewHolder(view);

            return holder;
        } else {
            // The footer height is the RecyclerView height minus the height of the last attached
            // child. This needs the RecyclerView to be laid out; with no child, getChildAt returns
            // null and the footer takes the full height.
            int parentHeight = mRecyclerView.getHeight();
            int lastIndex = mRecyclerView.getChildCount() - 1;
            View lastChild = mRecyclerView.getLayoutManager().getChildAt(lastIndex);
            int itemHeight = lastChild != null ? lastChild.getHeight() : 0;

            // 把空布局，转化为一个View，填满最后一项下方的剩余高度
            View view = new View(parent.getContext());
            view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parentHeight - itemHeight);
            view.setLayoutParams(layoutParams);

            RecyclerView.ViewHolder holder = new FooterViewHolder(view);

            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Positions below the section count are sections; the position equal to it is the footer.
        if (position != mTypeTitleMap.size()) {
            // The key list is rebuilt on every bind, and the adapter position indexes straight
            // into it.
            List<String> keys = new ArrayList<>(mTypeTitleMap.keySet());

            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Only the first section gets a 26dp top padding and hides the dot between sections;
            // later sections use 5dp top in edit mode and 10dp otherwise.
            if (position == 0) {
                itemViewHolder.sgv.setPadding(0, ScreenUtil.dip2px(mContext, 26), 0, ScreenUtil.dip2px(mContext, 10));
                itemViewHolder.pointView.setVisibility(View.GONE);
            } else {
                //当前是编辑状态时，需要设置SmartGridView 控件的上下间距
                if (isEditState) {
                    itemViewHolder.sgv.setPadding(0, ScreenUtil.dip2px(mContext, 5), 0, ScreenUtil.dip2px(mContext, 10));
                } else {
                    itemViewHolder.sgv.setPadding(0, ScreenUtil.dip2px(mContext, 10), 0, ScreenUtil.dip2px(mContext, 10));
                }
                
                itemViewHolder.pointView.setVisibility(View.VISIBLE);
            }

            itemViewHolder.initView(keys.get(position),isEditState);
        } else {
            // A recycled footer recomputes its height on rebind, because the children seen when it
            // was created may have changed since.
            int parentHeight = mRecyclerView.getHeight();
            int lastIndex = mRecyclerView.getChildCount() - 1;
            View lastChild = mRecyclerView.getLayoutManager().getChildAt(lastIndex);
            int itemHeight = lastChild != null ? lastChild.getHeight() : 0;
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parentHeight - itemHeight);
            holder.itemView.setLayoutParams(layoutParams);
        }

    }

    public HashMap<String,Boolean> getEditStateHM(){
        return editStateHM;
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so an empty title map still shows one row.
        return mTypeTitleMap.size() + 1;
    }



    @Override
    public int getItemViewType(int position) {

        if (position == mTypeTitleMap.size()) {
            return VIEW_TYPE_FOOTER;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    /**
     * Only stores the flag; the caller must refresh the list for the grids to switch mode.
     */
    public void setEditState(boolean isEditState){
        this.isEditState = isEditState;
    }

    /**
     * Clears all flags, then marks every identifier in data as selected. Duplicates simply
     * overwrite, and a null identifier becomes a null HashMap key.
     */
    public void setHaveEditList(List<MoreServiceItem> data){
        editStateHM.clear();
        for(int i=0;i<data.size();i++){
            MoreServiceItem moduleSectionItem = data.get(i);
            final String identifier = moduleSectionItem.identifier;
            editStateHM.put(identifier,true);
        }
    }

     class ItemViewHolder extends RecyclerView.ViewHolder {

         private TextView mTitle;//标题
         private SmtGridView sgv;//用来展示服务列表的控件
         private View pointView;//位于大模块区之间的小圆点

        public ItemViewHolder(View itemView) {
            super(itemView);

            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
            sgv = (SmtGridView) itemView.findViewById(R.id.sgv_menu);
            pointView = itemView.findViewById(R.id.rl_point);
        }

        /**
         * Each bind creates a new grid adapter and click listener, so both always see the current
         * edit flag and map.
         */
        public void initView(final String type, final boolean isEditState) {
            mTitle.setText(mTypeTitleMap.get(type));
            //加载图标
            final ServiceItemAdapter mAdapter = new ServiceItemAdapter(mContext, mTypeMap.get(type),isEditState,editStateHM);
            if (isEditState) {
                sgv.setVerticalSpacing(ScreenUtil.dip2px(mContext, 2));
            } else {
                sgv.setVerticalSpacing(ScreenUtil.dip2px(mContext, 16));
            }
            sgv.setAdapter(mAdapter);
            sgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                 @Override
                 public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                     // Looks the item up in the same list given to this grid's adapter, so the
                     // grid position matches.
                     final MoreServiceItem moduleSectionItem = mTypeMap.get(type).get(position);
                     final String identifier = moduleSectionItem.identifier;
                     if (isEditState) {//编辑状态，执行添加或移除的动作
                         Boolean isSelect = editStateHM.get(identifier);
                         // A missing or false flag means the service is not selected, so the tap
                         // adds it.
                         if (isSelect == null || isSelect == false) {//执行添加动作
                             int selectCount = getSelectCount();
                             // With MaxSelectCount 8 and eight services already flagged true, the
                             // tap only shows the toast (formatted with 7) and changes nothing.
                             if (selectCount >= MaxSelectCount) {
                                ToastUtils.toastMsg(String.format(mContext.getString(R.string.more_service_max_added), MaxSelectCount - 1));
                                return;
                             }
                             // The badge is changed at once on the tapped view;
                             // notifyDataSetChanged then rebuilds every section from the updated
                             // map.
                             view.setBackgroundResource(R.mipmap.more_service_edit_remove);
                             editStateHM.put(identifier, true);
                             if (onDynamicItemClickListener != null) {
                                onDynamicItemClickListener.onItemClick(DynamicServiceAdapter.OnDynamicItemClickListener.add, position, moduleSectionItem);
                             }
                             notifyDataSetChanged();
                         } else {//执行移除动作
                             int selectCount = getSelectCount();
                             // Refuses to remove the last selected service, so at least one always
                             // stays.
                             if (selectCount == 1) {
                                 return;
                             }
                             view.setBackgroundResource(R.mipmap.more_service_edit_add);
                             editStateHM.put(identifier, false);
                             if (onDynamicItemClickListener != null) {
                                onDynamicItemClickListener.onItemClick(DynamicServiceAdapter.OnDynamicItemClickListener.remove, position, moduleSectionItem);
                             }
                             notifyDataSetChanged();
                         }

                         // Taps in edit mode never reach the service click listener.
                         return;
                     }

                     if (MoreServiceManager.instance().getServiceClickListener() != null) {
                         MoreServiceManager.instance().getServiceClickListener().serviceItemClick(mContext, moduleSectionItem);
                     }
                 }
             });
        }
    }

    public interface OnDynamicItemClickListener {
        /**
         * These values are the type argument of onItemClick; DragAdapter.onItemClick removes on 0
         * and adds on anything else.
         */
        int remove = 0;
        int add = 1;
        void onItemClick(int type,int postiiton, MoreServiceItem serviceItem);


    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);

        }
    }

    private OnDynamicItemClickListener onDynamicItemClickListener;

    public void setOnDynamicItemClickListener(OnDynamicItemClickListener onDynamicItemClickListener) {
        this.onDynamicItemClickListener = onDynamicItemClickListener;
    }

    /**
     * Counts only true flags; entries set to false by removals stay in the map but are not
     * counted.
     */
    private int getSelectCount(){
        if(editStateHM==null)return 0;

        int selectCount = 0;
        Set<Map.Entry<String, Boolean>> entries = editStateHM.entrySet();
        for (Map.Entry<String, Boolean> entry : entries) {
            Boolean value = entry.getValue();
            if (value!=null && value == true) {
                selectCount++;
            }
        }
        return selectCount;
    }

    /**
     * Clears the flag for a service removed from the drag list and refreshes, so its grid tile
     * shows the add badge again.
     */
    public void onEditItemClick(int position, MoreServiceItem moduleSectionItem) {
        final String identifier = moduleSectionItem.identifier;
        editStateHM.put(identifier,false);
        notifyDataSetChanged();
    }
}
