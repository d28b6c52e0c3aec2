package com.pingan.smt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.garneren.business.workspace.BaseTabActivity;
import com.garneren.business.workspace.content.HotseatDisplayItem;
import com.pingan.smt.R;
import com.pingan.smt.ui.fragment.AffairPageFragment;
import com.pingan.smt.ui.fragment.LifePageFragment;
import com.pingan.smt.ui.fragment.MinePageFragment;
import com.pingan.smt.ui.fragment.TMainPageFragment;
import com.pingan.smt.util.MainUpdateUtil;

/**
 * The personal home screen: four tabs, 首页, 办事, 生活 and 我的.
 */
public class MainActivity extends BaseTabActivity {
    public static final String CLASS_ID_HOME = "home_tab";
    public static final String CLASS_ID_AFFAIR = "affair_tab";
    public static final String CLASS_ID_LIFE = "life_tab";
    public static final String CLASS_ID_MINE = "mine_tab";

    public static final int TAB_HOME = 0;
    public static final int TAB_AFFAIR = 1;
    public static final int TAB_LIFE = 2;
    public static final int TAB_MINE = 3;

    /** The request code of the mine tab's scan, started from this Activity. */
    private static final int REQUEST_SCAN = 24;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init(savedInstanceState);
        MainUpdateUtil.instance().checkMainUpdate(this, null);
    }

    @Override
    protected int getContentId() {
        return R.id.main_fragment_container;
    }

    @Override
    protected int getHotseatId() {
        return R.id.main_hotseat;
    }

    @Override
    protected int getDefaultTabIndex() {
        return TAB_HOME;
    }

    @Override
    protected void initDisplayInfo() {
        super.initDisplayInfo();
        mHotseatDisplayInfos.add(tab(CLASS_ID_HOME, TMainPageFragment.class, R.string.shell_tab_home, TAB_HOME));
        mHotseatDisplayInfos.add(tab(CLASS_ID_AFFAIR, AffairPageFragment.class, R.string.shell_tab_affair, TAB_AFFAIR));
        mHotseatDisplayInfos.add(tab(CLASS_ID_LIFE, LifePageFragment.class, R.string.shell_tab_life, TAB_LIFE));
        mHotseatDisplayInfos.add(tab(CLASS_ID_MINE, MinePageFragment.class, R.string.shell_tab_mine, TAB_MINE));
    }

    private static HotseatDisplayItem tab(String classId, Class<? extends Fragment> fragment, int title, int index) {
        return new HotseatDisplayItem(classId, 3, fragment.getName(), title, R.drawable.shell_tab_icon,
                R.drawable.shell_tab_icon_selected, R.color.shell_tab_title, R.color.shell_tab_title_selected,
                null, null, index);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The mine tab starts the scan from this Activity, so its result is passed on by hand.
        Fragment mine = getTabFragment(TAB_MINE);
        if (requestCode == REQUEST_SCAN && mine != null) {
            mine.onActivityResult(requestCode, resultCode, data);
        }
    }
}
