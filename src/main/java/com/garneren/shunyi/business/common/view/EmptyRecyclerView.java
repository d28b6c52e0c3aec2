/*
 * RecyclerView that places a DefaultPageView beside itself in its parent whenever it has no
 * adapter or the adapter has no items, and removes that page once items appear. An
 * AdapterDataObserver is registered on each adapter passed to setAdapter and reruns the check on
 * changes, inserts and removals. The page's text and image depend on emptyType, and its secondary
 * button forwards to emptyCallBack.
 */
package com.garneren.shunyi.business.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garneren.lib.widget.ICallBack;
import com.garneren.lib.widget.defaultpage.DefaultLayoutType;
import com.garneren.lib.widget.defaultpage.DefaultPageView;
import com.garneren.shunyi.business.more.R;

/**
 * 带空布局自适应的recycleview
 *
 * RecyclerView只有竖着的
 *
 */
public class EmptyRecyclerView extends RecyclerView {
    private DefaultPageView emptyView;
    public static final int EMPTY_TYPE_NET_ERROR = 0;
    public static final int EMPTY_TYPE_DATA_ERROR = 1;
    public static final int EMPTY_TYPE_DATA_EMPTY = 2;
    /**
     * Selects which page checkIfEmpty builds; any value other than the network-error and
     * data-error constants falls through to the empty-data page.
     */
    private int emptyType = EMPTY_TYPE_DATA_ERROR;
    private ICallBack emptyCallBack;
    /**
     * Remembered so the observer can be detached from the previous adapter before a new one
     * replaces it.
     */
    private Adapter observedAdapter;

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering first keeps a replaced adapter from triggering checks on this view.
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        observedAdapter = adapter;
        // Forces an immediate check, so passing null or an empty adapter shows the page right
        // away.
        observer.onChanged();
    }

    /**
     * Re-checks the empty state on full changes, range changes, inserts and removals.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            checkIfEmpty();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            checkIfEmpty();
        }
    };

    private void checkIfEmpty() {
        // For example, no adapter or an adapter reporting 0 items takes this branch, while 3 items
        // take the removal branch.
        if (getAdapter() == null || getAdapter().getItemCount() == 0) {
            // The page is already attached, so a repeated event does not add a second page to the
            // parent.
            if (emptyView != null && emptyView.getParent() != null) {
                return;
            }
            emptyView = new DefaultPageView(getContext());
            if (emptyType == EMPTY_TYPE_NET_ERROR) {
                emptyView.setDefaultLayout(DefaultLayoutType.SERVER_ERROR);
                emptyView.setDesc(getResources().getString(R.string.common_network_error_tips));
                emptyView.setImg(R.drawable.container_ic_network_error);
            } else if (emptyType == EMPTY_TYPE_DATA_ERROR) {
                emptyView.setDefaultLayout(DefaultLayoutType.SERVER_ERROR);
                emptyView.setDesc(getResources().getString(R.string.common_error_tips));
                emptyView.setImg(R.drawable.container_ic_network_error);
            }else{
                emptyView.setDefaultLayout(DefaultLayoutType.SERVER_ERROR);
                emptyView.setDesc(getResources().getString(R.string.common_empty_tips));
                emptyView.setImg(R.drawable.container_ic_empty_add);
            }

            emptyView.setPrimaryButtonVisibility(false);
            emptyView.setSecondaryButtonText(getResources().getString(R.string.container_error_reload));
            // Requires a ViewGroup parent; the page is added to it as a sibling, after this view.
            ViewGroup parent = (ViewGroup) getParent();
            parent.addView(emptyView);
            // addView gave the page the parent's default layout params, so each cast matches the
            // parent type: LinearLayout gets full height and centering, and RelativeLayout gets
            // CENTER_IN_PARENT.
            if (parent instanceof LinearLayout) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emptyView.getLayoutParams();
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                emptyView.setGravity(Gravity.CENTER);
                emptyView.setLayoutParams(layoutParams);
            } else if (parent instanceof RelativeLayout) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emptyView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                emptyView.setLayoutParams(layoutParams);
            } else {
                emptyView.setGravity(Gravity.CENTER);
            }
            // Reads emptyCallBack at click time, so a callback set after the page is built still
            // applies.
            emptyView.setSecondaryOnClickListener(new ICallBack() {
                @Override
                public void callBack() {
                    if (emptyCallBack != null)
                        emptyCallBack.callBack();
                }
            });
        } else {
            // Only a page this view created is removed, and the field is cleared so the next empty
            // state builds a fresh page.
            if (emptyView != null) {
                ViewGroup parent = (ViewGroup) getParent();
                parent.removeView(emptyView);
                emptyView = null;
            }
        }
    }

    //要放在setadapter 之前设置
    public void setEmptyType(int emptyType) {
        this.emptyType = emptyType;
    }

    public void setEmptyCallBack(ICallBack emptyCallBack) {
        this.emptyCallBack = emptyCallBack;
    }
}
