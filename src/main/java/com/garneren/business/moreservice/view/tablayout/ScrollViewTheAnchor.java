/*
 * Keeps a TabLayout and a GroupScrollView in step. Choosing a tab smooth-scrolls to that section's
 * anchor view, and a user drag moves the tab indicator to the lowest section whose top has passed
 * under the covering header. The constructor registers this object as tab, scroll and touch
 * listener, so both views must exist before it is built. Touch events record the last action and
 * whether a drag happened, and these two flags decide whether a tab choice scrolls and whether
 * scrolling moves the tab.
 */
package com.garneren.business.moreservice.view.tablayout;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.garneren.lib.widget.GroupScrollView;

import java.util.ArrayList;

public class ScrollViewTheAnchor implements TabLayout.OnTabSelectedListener, GroupScrollView.ScrollViewListener, View.OnTouchListener {
    private TabLayout mOutside_tab;
    private GroupScrollView mScrollView;
    private ArrayList<View> mAimingPointList;
    private Context mContext;
    private float mCoverHeight;
    /**
     * Last touch action; it starts as ACTION_UP so a tab tap scrolls even before any touch has
     * arrived.
     */
    private int state =MotionEvent.ACTION_UP;
    /**
     * Set on ACTION_MOVE and cleared when a tab is chosen, so the smooth scroll a tab tap starts
     * does not move the indicator back; only a finger drag does.
     */
    private boolean tagFlag;

    /**
     * 标签联动控制器
     *
     * @param aimingPointList 标记点的view，顺序要和分类一致
     */
    public ScrollViewTheAnchor(TabLayout outside_tab, GroupScrollView scrollView, ArrayList<View> aimingPointList, Context context, float coverHeight) {
        mOutside_tab = outside_tab;
        mScrollView = scrollView;
        mAimingPointList = aimingPointList;
        mContext = context;
        // coverHeight arrives in dp and is stored in pixels.
        mCoverHeight = dip2px(mContext, coverHeight);
        mOutside_tab.addOnTabSelectedListener(this);
        mScrollView.setScrollViewListener(this);
        mScrollView.setOnTouchListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        tagFlag=false;
        int position = tab.getPosition();
        if(state == MotionEvent.ACTION_UP) {
            // Scrolls only while no finger is down and stops 15 pixels above the anchor's top;
            // anchors are looked up by tab position, so the list order must match the tabs.
            mScrollView.smoothScrollTo(0, mAimingPointList.get(position).getTop() - 15);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dipValue * scale + 0.5f);
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        state=motionEvent.getAction();
        if (motionEvent.getAction()==MotionEvent.ACTION_MOVE){
            tagFlag=true;
        }
        // Returning false leaves the event for the scroll view to handle.
        return false;
    }

    @Override
    public void onScrollChanged(GroupScrollView scrollView, int x, int y, int oldx, int oldy) {
        int scrollY = mScrollView.getScrollY();
        for (int j = 0; j < mAimingPointList.size(); j++) {
            // Walks anchors from last to first, so the first match found is the lowest section
            // reached.
            int index = mAimingPointList.size() - j - 1;
            int top = mAimingPointList.get(index).getTop();
            int end = mAimingPointList.get(mAimingPointList.size() - 1).getTop();//当滑到最后一个div的时候控制其不要滑过头了
            if (scrollY > end) {
                mScrollView.smoothScrollTo(0, end);
            }
            // Example: with mCoverHeight 100 px, scrollY 450 and anchors at 0, 300 and 600, 550
            // misses 600 but reaches 300, so tab 1 is selected.
            if (scrollY + mCoverHeight >= top && tagFlag) {//mCoverHeight盖子的高度
                mOutside_tab.setScrollPosition(index, 0, true);
                return;
            }
        }
    }

    @Override
    public void onScrollStop(boolean isScrollStop) {

    }
}
