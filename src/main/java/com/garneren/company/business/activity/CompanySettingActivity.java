/*
 * Builds the company settings screen, which shows the cache size, clears the cache after a
 * confirmation dialog, opens the about page, opens company info through a login check, and logs
 * out through a confirmation dialog and CompanyLogoutPersenter. The logout button's visibility is
 * set from the login state in initView. After that it changes on the presenter's logout callback
 * and on CompanyEven events, which arrive through EventBus between registration in onInit and
 * unregistration in onDestroy. At start a silent update check feeds setUpdateMsg, which fills the
 * version hint and the red dot.
 */
package com.garneren.company.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneren.business.mine.activity.AboutActivity;
import com.garneren.business.mine.util.EventUtils;
import com.garneren.business.mine.widget.ChooseOptionDialog;
import com.garneren.business.mine.widget.IconLoadingDialog;
import com.garneren.business.ota.UpdateManager;
import com.garneren.company.business.CompanyLoginManager;
import com.garneren.company.business.event.CompanyEven;
import com.garneren.company.business.iview.CompanyLogoutView;
import com.garneren.company.business.persenter.CompanyLogoutPersenter;
import com.garneren.lib.base.activity.BaseActivity;
import com.garneren.lib.base.util.CacheUtils;
import com.garneren.lib.base.util.StatusBarUtils;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.ota.callback.UpdateCallBack;
import com.garneren.lib.widget.toolbar.PascToolbar;
import com.garneren.shunyi.company.business.R;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   : 公司设置
 */
@Route(path = "/shunyiCompany/setting")
public class CompanySettingActivity extends BaseActivity implements View.OnClickListener, CompanyLogoutView {
    private static final String LOG_TAG = "CompanySettingActivity";

    private ChooseOptionDialog clearCacheDialog;
    /**
     * Holds the 2-second timer subscriptions started by showClearSucceed.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private PascToolbar mCommonTitleView;
    private TextView tv_logout;
    private FrameLayout fl_about;
    private ImageView viewRedDot;
    private TextView tvUpdateHint;
    TextView tvCacheSize;
    private CompanyLogoutPersenter mPersenter;
    private ChooseOptionDialog logoutDialog;


    /**
     * Starts the screen with the caller's own context and adds no intent flags.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, CompanySettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_setting_compay;
    }

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
        // Registered here so onEvent can receive login and logout events while the screen lives;
        // onDestroy undoes this.
        EventBus.getDefault().register(this);
        StatusBarUtils.setStatusBarColor(this, true);
        initView();
        // Created after initView and before any click can confirm the logout dialog, since that
        // dialog's confirm branch calls mPersenter.logout().
        mPersenter=new CompanyLogoutPersenter(this);
        // Silent check with no update dialog, notification or progress dialog. Because isClick is
        // false, the result updates the hint text and red dot instead of showing a toast.
        checkUpdate(false, false);
    }

    private void initView() {
        findViewById(R.id.fl_about).setOnClickListener(this);
        tv_logout = findViewById(R.id.tv_logout);
        tv_logout.setOnClickListener(this::onClick);
        viewRedDot = findViewById(R.id.iv_red_dot);
        tvUpdateHint = findViewById(R.id.tv_update_hint);
        tvCacheSize = findViewById(R.id.tv_cache_size);
        findViewById(R.id.ll_logined).setOnClickListener(this::onClick);
        findViewById(R.id.ll_clear_cache).setOnClickListener(this::onClick);
        mCommonTitleView = findViewById(R.id.ctv_title);
        mCommonTitleView.addCloseImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        refreshCacheSize();
        // Sets the starting visibility only; onEvent and logout(Object) change it later.
        if (CompanyLoginManager.getInstance().isLogin()){
            tv_logout.setVisibility(View.VISIBLE);
        }else {
            tv_logout.setVisibility(View.GONE);
        }
    }



    /**
     * If reading the size throws, the exception is only printed and the label keeps its layout
     * text.
     */
    private void refreshCacheSize() {
        try {
            tvCacheSize.setText(CacheUtils.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All four clickable views end up here, whether they were registered with this or with
     * this::onClick, and the view id picks the branch.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_logined) {//登录
            // The callback opens CompanyInfoActivity; CompanyLoginManager decides when onLogin is
            // called.
            CompanyLoginManager.getInstance().checkLogin(CompanySettingActivity.this, new CompanyLoginManager.LoginSuccess() {
                @Override
                public void onLogin() {
                    CompanyInfoActivity.actionStart(CompanySettingActivity.this);
                }
            });
        } else if (v.getId() == R.id.ll_clear_cache) {//清理缓存
            showClearDialog();
        } else if (v.getId() == R.id.fl_about) {//关于

            startActivity(new Intent(CompanySettingActivity.this, AboutActivity.class));

            Map<String, String> maps = new HashMap<>();
            maps.put("setting", "设置-关于");
        } else if (v.getId() == R.id.tv_logout) {//退出登录
            showChooseDialog();
        }
    }

    /**
     * The dialog and its listener are created once, on first use, and reused after that; addDialog
     * comes from BaseActivity.
     */
    private void showClearDialog() {
        if (clearCacheDialog == null) {
            clearCacheDialog = new ChooseOptionDialog(this, com.garneren.business.mine.R.layout.mine_confirm_cache);
            clearCacheDialog.setOnSelectedListener(new ChooseOptionDialog.OnSelectedListener() {
                @Override
                public void onFirst() {
                }

                @Override
                public void onSecond() {
                    Map<String, String> maps = new HashMap<>();
                    maps.put("clear_cache_dialog", "确认清理缓存");
                    EventUtils.onEvent("person_info", "设置", maps);

                    try {
                        showLoading(getString(com.garneren.business.mine.R.string.mine_clearing_cache));
                        CacheUtils.clearAllCache(CompanySettingActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Posting from finally means the loading indicator is dismissed and the
                        // success dialog shown one second later, however clearing ended.
                        tvCacheSize.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Skips all view and dialog work if the activity is already
                                // closing when the delay ends.
                                if (isFinishing()) {
                                    return;
                                }
                                dismissLoading();
                                showClearSucceed();
                                // The label is set to a fixed zero value instead of being read
                                // again through refreshCacheSize.
                                tvCacheSize.setText("0.00M");
                            }
                        }, 1000);
                    }
                }

                @Override
                public void onCancel() {
                    Map<String, String> maps = new HashMap<>();
                    maps.put("clear_cache_dialog", "取消缓存清理");
                    EventUtils.onEvent("person_info", "设置", maps);
                }
            });
        }
        addDialog(clearCacheDialog);
    }

    /**
     * Shows a non-cancelable-flagged icon dialog and dismisses it once a 2-second RxJava timer
     * fires, unless the activity is finishing by then.
     */
    private void showClearSucceed() {
        final IconLoadingDialog iconLoadingDialog = new IconLoadingDialog(this, false);
        iconLoadingDialog.setContent(com.garneren.business.mine.R.string.mine_clearing_succed);
        iconLoadingDialog.show();
        disposables.add(Observable.timer(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (isFinishing()) {
                            return;
                        }
                        iconLoadingDialog.dismiss();
                    }
                }));
    }

    /**
     * Created lazily like the clear-cache dialog, and shown only when it is not already on screen,
     * so repeated taps do not stack it.
     */
    private void showChooseDialog() {
        if (logoutDialog == null) {
            logoutDialog = new ChooseOptionDialog(this, com.garneren.business.mine.R.layout.mine_user_dialog_logout);
            logoutDialog.setOnSelectedListener(new ChooseOptionDialog.OnSelectedListener() {
                @Override
                public void onFirst() {
                }

                @Override
                public void onSecond() {
                    // Confirming hands off to the presenter; a successful result comes back
                    // through logout(Object).
                    mPersenter.logout();
                }

                @Override
                public void onCancel() {
                    Map<String, String> maps = new HashMap<>();
                    maps.put("logout_dialog", "取消退出登录");
                    EventUtils.onEvent("person_info", "设置", maps);
                }
            });
        }
        if (logoutDialog != null && !logoutDialog.isShowing()) {
            logoutDialog.show();
        }
    }

    /**
     * View callback after logout: it hides the button first, then clears the login state in
     * CompanyLoginManager.
     */
    @Override
    public void logout(Object obj) {
        tv_logout.setVisibility(View.GONE);
        CompanyLoginManager.getInstance().logout();
    }

    @Override
    public void showsLoading() {
       showLoading();
    }

    @Override
    public void dismisLoading() {
        dismissLoading();
    }

    @Override
    public void onError(String code, String msg) {

    }

    /**
     * 监听Login事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CompanyEven companyEven) {
        if(companyEven!=null && companyEven.getTag()!=null) {
            switch (companyEven.getTag()) {
                case "login_even": {
                    tv_logout.setVisibility(View.VISIBLE);
                }
                break;
                case "logout_even":{
                    tv_logout.setVisibility(View.GONE);
                    finish();
                };
                break;
            }


        }


    }
    @Override
    protected void onDestroy() {
        // Pairs with the register call in onInit, so events stop reaching a destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * isShowUpdateDialog controls the library's update dialog. isClick turns on the notification
     * and progress dialog and switches setUpdateMsg to toast mode. The only call shown passes
     * false, false.
     */
    private void checkUpdate(boolean isShowUpdateDialog, boolean isClick) {
        new UpdateManager.Builder(this)
                .isMainActivity(false)
                .showUpdateDialog(isShowUpdateDialog)
                .showNotification(isClick)
                .resumePoint(false)
                .showProgressDialog(isClick)
                .updateCallBack(new UpdateCallBack() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onHasNewApk(boolean newApk) {
                        // Always reports a new version, whatever the newApk argument says.
                        setUpdateMsg(true, isClick);
                    }

                    @Override
                    public void onNoNewApk() {
                        super.onNoNewApk();
                        setUpdateMsg(false, isClick);
                    }

                    @Override
                    public void downLoadProgress(int progress) {
                    }

                    @Override
                    public void onError(String msg) {

                    }
                })
                .build()
                .checkUpdate();
    }


    /**
     * Worked cases: no update with isClick true shows the "no update" toast; a new version with
     * isClick true changes nothing here; with isClick false, for example no update at startup, the
     * hint reads mine_no_new_version and the red dot is GONE.
     */
    private void setUpdateMsg(boolean hasNewApk, boolean isClick) {
        if (isFinishing()) {
            return;
        }
        if (!hasNewApk && isClick) {
            ToastUtils.toastMsg(com.garneren.business.mine.R.string.mine_no_update);
            return;
        }
        if (!isClick) {
            tvUpdateHint.setText(hasNewApk ? getString(com.garneren.business.mine.R.string.mine_new_version) :
                    getString(com.garneren.business.mine.R.string.mine_no_new_version));
            viewRedDot.setVisibility(hasNewApk ? View.VISIBLE : View.GONE);
        }
    }
}
