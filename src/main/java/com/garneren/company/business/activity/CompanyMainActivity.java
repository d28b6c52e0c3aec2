/*
 * Hosts the company workspace as a tab screen on top of BaseTabActivity, which is given the
 * fragment container, the bottom hotseat and home as the default tab. initDisplayInfo adds three
 * hotseat items and sizes a centred tap area to a fifth of the screen width; tapping it, like the
 * back key, finishes the Activity. onCreate registers for EventBus events, sets the layout, runs
 * the base init and then marks CompanyLoginManager as being in company mode. Switching away from
 * the home tab turns on a light status bar, and activity results are handed on to the fragment at
 * TAB_SETTINGS.
 */
package com.garneren.company.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneren.business.workspace.BaseTabActivity;
import com.garneren.business.workspace.content.HotseatDisplayItem;
import com.garneren.business.workspace.widget.Hotseat;
import com.garneren.company.business.CompanyLoginManager;
import com.garneren.company.business.fragment.CompanyMainFragment;
import com.garneren.company.business.fragment.CompanyMineFragment;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.base.util.StatusBarUtils;
import com.garneren.lib.hybrid.eh.TencentX5Init;
import com.garneren.lib.widget.DensityUtils;
import com.garneren.shunyi.company.business.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/shunyiCompany/main")
public class CompanyMainActivity extends BaseTabActivity {
    /**
     * Class ids passed as the first argument of each HotseatDisplayItem built in initDisplayInfo.
     */
    public static final String CLASS_ID_HOME = "compay_home_tab";
    public static final String CLASS_ID_CENTER = "compay_center_tab";
    public static final String CLASS_ID_SETTINGS = "compay_settings_tab";


    public static final int DEFAULT_TAB_INDEX = 0;
    /**
     * Tab indices passed as the last HotseatDisplayItem argument and used by switchFragment and
     * onActivityResult to pick a tab.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_CENTER = 1;
    public static final int TAB_SETTINGS = 2;
    public static final String DEFAULT_TAB_CLASS_ID = CLASS_ID_HOME;

    protected static final String BUNDLE_TAB_INDEX = "bundle_tab_index";
    private Hotseat tab;

    private static Handler mMainHandler = new Handler(Looper.getMainLooper());

    private long exitTime;
    private boolean isFrist = true;
    private RelativeLayout rl_chagne_company;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the bus holds no reference once the Activity
        // is gone.
        EventBus.getDefault().register(this);

        // initDisplayInfo looks up rl_chagne_company with findViewById, which finds it only once
        // this layout is set.
        setContentView(R.layout.activity_main_compay);
        init(savedInstanceState);
        // Set after init and never reset in this class; CompanyLoginManager keeps it for the rest
        // of the process.
        CompanyLoginManager.getInstance().setIsCompany(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected int getContentId() {
        return R.id.home_fragment_container;
    }

    @Override
    protected int getHotseatId() {
        return R.id.home_bottom_tab;
    }

    @Override
    protected int getDefaultTabIndex() {
        return TAB_HOME;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initDisplayInfo() {
        super.initDisplayInfo();

        // Each item carries a class id, a fragment class name, a title, normal and selected icons,
        // normal and selected title colours, and a tab index.
        HotseatDisplayItem mainTab = new HotseatDisplayItem(CompanyMainActivity.CLASS_ID_HOME, 3, CompanyMainFragment.class.getName(),
                R.string.tab_name_home_company, R.drawable.icon_company_home, R.drawable.icon_company_home_select,
                R.color.workspace_tab_title_normal, R.color.pasc_company_commen, null, null, TAB_HOME);
        mHotseatDisplayInfos.add(mainTab);


        HotseatDisplayItem affairsTab = new HotseatDisplayItem(CompanyMainActivity.CLASS_ID_CENTER, 3, CompanyMineFragment.class.getName(),
                R.string.tab_name_setting_company, R.drawable.workspace_tab_affair, R.drawable.workspace_tab_affair_selected,
                R.color.workspace_tab_title_normal, R.color.pasc_company_commen, null, null, TAB_SETTINGS);
        mHotseatDisplayInfos.add(affairsTab);

        HotseatDisplayItem lifeTab = new HotseatDisplayItem(CompanyMainActivity.CLASS_ID_SETTINGS, 3, CompanyMineFragment.class.getName(),
                R.string.tab_name_setting_company, R.drawable.icon_company_space, R.drawable.icon_company_space_select,
                R.color.workspace_tab_title_normal, R.color.pasc_company_commen, null, null, TAB_SETTINGS);
        mHotseatDisplayInfos.add(lifeTab);

        rl_chagne_company = (RelativeLayout) findViewById(R.id.rl_chagne_company);

        // Width is a fifth of the display and height is -1, which is MATCH_PARENT; on a 1080 px
        // wide screen the area is 216 px wide and full height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.getDisplayWidth(this) / 5, -1);
        params.alignWithParent = true;
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl_chagne_company.setLayoutParams(params);

        rl_chagne_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the workspace returns to whichever screen launched it.
                finish();
            }
        });
    }


    @Override
    protected void switchFragment(int index, Bundle bundle, boolean userClick, boolean scrollable) {
        super.switchFragment(index, bundle, userClick, scrollable);
        // Only tabs other than home get the light status bar from this override; the home tab is
        // left to the base class.
        if (index != TAB_HOME) {
            StatusBarUtils.setStatusBarLightMode(CompanyMainActivity.this, true, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The mine tab starts the scan from this Activity, so its result is passed on by hand.
        Fragment mine = getTabFragment(TAB_SETTINGS);
        // If the tab fragment has not been created, the result is dropped.
        if (mine != null) {
            mine.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onItemClick(int index) {
        super.onItemClick(index);
    }

    private String getEventLable(int num) {
        switch (num) {
            case TAB_HOME:
                return "首页";
            case 1:
                return "办事";
            case 2:
                return "生活";
            case 3:
                return "我的";
            default:
                return "首页";
        }
    }


    /**
     * 初始化X5内核
     */
    private void initTencentX5() {
        TencentX5Init.getInstance().initX5(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Does not call super; back always closes the workspace rather than stepping through tabs.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(BaseEvent even) {
        // Guards the switch on the tag, since switching on a null value throws
        // NullPointerException.
        if (even == null || even.getTag() == null) {
            return;
        }

        switch (even.getTag()) {


            default:

        }
    }
}
