/*
 * Shows the signed-in company's name, union code and legal person on a read-only page, taking them
 * once from the CompanyLoginManager singleton when the page is set up. onInit registers with
 * EventBus, builds the views and then fills them, in that order, and onDestroy unregisters. A
 * CompanyEven tagged company_kick closes the page, and the address row stays hidden.
 */
package com.garneren.company.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneren.company.business.CompanyLoginManager;
import com.garneren.company.business.bean.CompanyInfo;
import com.garneren.company.business.event.CompanyEven;
import com.garneren.company.business.uitl.StringUtils;
import com.garneren.lib.base.activity.BaseActivity;
import com.garneren.lib.base.util.StatusBarUtils;
import com.garneren.lib.widget.toolbar.PascToolbar;
import com.garneren.shunyi.company.business.R;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/shunyiCompany/info")
public class CompanyInfoActivity extends BaseActivity implements View.OnClickListener {
    private static final String LOG_TAG = "CompanySettingActivity";
    private CompositeDisposable disposables = new CompositeDisposable();
    private PascToolbar mCommonTitleView;
    private TextView tv_name;
    private TextView tv_code;
    private TextView tv_people;
    private TextView tv_address;
    private LinearLayout ll_address;
    /**
     * Starts this page from any Context; CompanyLoginManager.toCompanyInfo builds the same Intent.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, CompanyInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_info_compay;
    }

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        StatusBarUtils.setStatusBarColor(this, true);
        initView();
        // setInfo must follow initView, which assigns the TextView fields it writes to.
        setInfo();
    }

    private void initView() {
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_people = (TextView) findViewById(R.id.tv_people);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_code = (TextView) findViewById(R.id.tv_code);
        mCommonTitleView = (PascToolbar) findViewById(R.id.ctv_title);
        // The toolbar's close button only finishes the page.
        mCommonTitleView.addCloseImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void setInfo() {
        CompanyInfo companyInfo = CompanyLoginManager.getInstance().getCompanyInfo();
        // With no signed-in record, the labels keep whatever text the layout gives them.
        if (companyInfo != null) {
            tv_name.setText(companyInfo.orgName);
            // The union code goes through StringUtils.getName before display rather than being
            // shown raw.
            tv_code.setText(StringUtils.getName(companyInfo.unionCode));
            tv_people.setText(companyInfo.legalPerson);
            tv_address.setVisibility(View.GONE);

        }

        // Hidden whether or not a record exists.
        ll_address.setVisibility(View.GONE);
    }

    /**
     * Delivered on the main thread, so finish is called from the UI thread whatever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CompanyEven even) {
        // Guards the switch, since switching on a null String throws NullPointerException.
        if (even == null || even.getTag() == null) {
            return;
        }

        switch (even.getTag()) {
            case "company_kick":
                finish();
                break;

            default:

        }
    }
}
