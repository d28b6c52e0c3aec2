/*
 * Keeps one process-wide record of the signed-in company. init sets up DBFlow with the generated
 * database holder and loads the first stored CompanyInfo row and its token into memory. The
 * signed-in flag is kept separately in SPUtils under LOGIN_TYPE, so isLogin can be true even when
 * no row was loaded. checkLogin either runs a LoginSuccess at once or parks it and opens the H5
 * login page; update later saves the new info, sets the flag and fires the parked callback once.
 * logout undoes this by clearing the flag, deleting the row and posting a logout event, and init
 * has to run first because update and logout save and delete through DBFlow.
 */
package com.garneren.company.business;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.garneren.company.business.activity.CompanyInfoActivity;
import com.garneren.company.business.activity.CompanyLoginH5Activity;
import com.garneren.company.business.bean.CompanyInfo;
import com.garneren.company.business.uitl.EventUtil;
import com.garneren.lib.base.util.SPUtils;
import com.raizlabs.android.dbflow.config.BusinessCompanyGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class CompanyLoginManager {

    /**
     * Created lazily by getInstance; the synchronized getter stops concurrent first calls from
     * making two instances.
     */
    private static CompanyLoginManager manager;
    public static final String LOGIN_TYPE = "company_has_login";
    private CompanyInfo companyInfo;
    private String token;
    private CompanyLoginCallback callback;

    private CompanyLoginH5Callback companyLoginH5Callback;

    /**
     * Set true by CompanyMainActivity in onCreate; it is held only in memory and is not persisted.
     */
    private boolean isCompany;

    public void setIsCompany(boolean isCompany) {
        this.isCompany = isCompany;
    }

    public boolean getIsCompany() {
        return isCompany;
    }

    public void init(Context context){
        FlowConfig flowConfig = new FlowConfig.Builder(context).addDatabaseHolder(BusinessCompanyGeneratedDatabaseHolder.class).build();
        FlowManager.init(flowConfig);
        List<CompanyInfo> users = SQLite.select().from(CompanyInfo.class).queryList();
        // Only the first row counts; with an empty table, companyInfo and token stay null until
        // update or a later init.
        if(users.size() > 0){
            companyInfo =users.get(0);
            token = companyInfo.token;
        }

    }

    public void setCallback(CompanyLoginCallback callback) {
        this.callback = callback;
    }

    public static synchronized CompanyLoginManager getInstance() {
        if (manager == null) {
            manager = new CompanyLoginManager();
        }
        return manager;
    }

    public CompanyLoginCallback getCallback() {
        return callback;
    }

    public CompanyLoginH5Callback getH5Callback() {
        return companyLoginH5Callback;
    }

    public void setH5Callback(CompanyLoginH5Callback callback) {
        this.companyLoginH5Callback = callback;
    }

    /**
     * A null info skips saving and leaves the flag unchanged, yet the pending loginSuccess
     * callback still fires, once.
     */
    public void update(CompanyInfo info) {
        loginMessage(info != null ? info.legalId : null);
        if (info != null) {
            companyInfo = info;
            token = info.token;
            Log.e("testlogin", "updateCompanyInfo  qian  ");
            info.save();
            Log.e("testlogin", "updateCompanyInfo ");
            SPUtils.getInstance().setParam(LOGIN_TYPE, true);

        }
        if (loginSuccess != null) {
            // The field is cleared before onLogin runs, so a callback that calls checkLogin again
            // and parks a new LoginSuccess does not have it wiped afterwards.
            LoginSuccess pending = loginSuccess;
            loginSuccess = null;
            pending.onLogin();
        }
    }

    public boolean isLogin() {
        // Defaults to false, so a first launch with no stored preference counts as signed out.
        return (boolean) SPUtils.getInstance().getParam(LOGIN_TYPE, false);
    }

    public String getToken() {
        return token;
    }

    public void logout() {
        SPUtils.getInstance().setParam(LOGIN_TYPE, false);
        if(companyInfo !=null){
            companyInfo.delete();
        }
        logoutMessage();
        EventUtil.postLogout();
        token = null;
        companyInfo = null;
    }

    public void loginMessage(String phone) {
    }

    public void logoutMessage() {
    }

    public CompanyInfo getCompanyInfo() {
        return companyInfo;
    }

    public interface CompanyLoginCallback {
        void getLoginCode(String code);
    }

    public interface CompanyLoginH5Callback {
        void onH5Callback(boolean isSuccess);
    }

    public void toLogin(Context context) {
        Intent intent = new Intent(context, CompanyLoginH5Activity.class);
        context.startActivity(intent);
    }

    public interface LoginSuccess {
        void onLogin();
    }

    public LoginSuccess loginSuccess;

    /**
     * Only the preference flag is checked. A second call before update replaces any parked
     * callback, so only the latest one fires.
     */
    public void checkLogin(Context context, LoginSuccess loginSuccess) {
        if (isLogin()) {
            loginSuccess.onLogin();
        } else {
            this.loginSuccess = loginSuccess;
            toLogin(context);
        }
    }

    public void toCompanyInfo(Context context) {
        Intent intent = new Intent(context, CompanyInfoActivity.class);
        context.startActivity(intent);
    }
}
