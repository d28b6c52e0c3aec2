package com.garneren.business.workspace;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.garneren.business.workspace.content.HotseatDisplayItem;
import com.garneren.business.workspace.widget.Hotseat;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen with a bottom tab bar. Subclasses fill mHotseatDisplayInfos in initDisplayInfo and
 * name the content container and the bar. Each tab's fragment is added once, tagged with its
 * classId, and tabs switch by hiding the current fragment and showing the chosen one.
 */
public abstract class BaseTabActivity extends AppCompatActivity implements Hotseat.OnItemClickListener {

    protected final List<HotseatDisplayItem> mHotseatDisplayInfos = new ArrayList<>();
    protected Hotseat mHotseat;
    protected int mCurrentIndex = -1;

    protected abstract int getContentId();

    protected abstract int getHotseatId();

    protected int getDefaultTabIndex() {
        return 0;
    }

    protected void initDisplayInfo() {
        mHotseatDisplayInfos.clear();
    }

    /**
     * Builds the tab bar and shows the default tab; call it after setContentView.
     */
    protected void init(Bundle savedInstanceState) {
        initDisplayInfo();
        mHotseat = (Hotseat) findViewById(getHotseatId());
        mHotseat.setItems(mHotseatDisplayInfos);
        mHotseat.setOnItemClickListener(this);
        switchFragment(getDefaultTabIndex(), null, false, false);
    }

    @Override
    public void onItemClick(int position) {
        switchFragment(mHotseatDisplayInfos.get(position).index, null, true, false);
    }

    /**
     * Shows the tab whose index is given, adding its fragment the first time.
     */
    protected void switchFragment(int index, Bundle bundle, boolean userClick, boolean scrollable) {
        int position = positionOf(index);
        if (position < 0) {
            return;
        }
        HotseatDisplayItem item = mHotseatDisplayInfos.get(position);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (HotseatDisplayItem other : mHotseatDisplayInfos) {
            Fragment shown = fm.findFragmentByTag(other.classId);
            if (shown != null && other != item && !shown.isHidden()) {
                ft.hide(shown);
            }
        }
        Fragment target = fm.findFragmentByTag(item.classId);
        if (target == null) {
            target = Fragment.instantiate(this, item.fragmentClassName, bundle);
            ft.add(getContentId(), target, item.classId);
        } else {
            ft.show(target);
        }
        ft.commitNowAllowingStateLoss();
        mCurrentIndex = index;
        mHotseat.setSelected(position);
    }

    /** The fragment of the tab with this index, or null before that tab was first shown. */
    protected Fragment getTabFragment(int index) {
        int position = positionOf(index);
        return position < 0 ? null : getSupportFragmentManager().findFragmentByTag(mHotseatDisplayInfos.get(position).classId);
    }

    private int positionOf(int index) {
        for (int i = 0; i < mHotseatDisplayInfos.size(); i++) {
            if (mHotseatDisplayInfos.get(i).index == index) {
                return i;
            }
        }
        return -1;
    }
}
