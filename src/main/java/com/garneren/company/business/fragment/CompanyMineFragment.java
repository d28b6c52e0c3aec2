/*
 * Builds the company "mine" page on a Tangram-based base fragment and keeps its personal header in
 * step with the company login state. updateUserInfo builds one LoginInfo from CompanyLoginManager,
 * recolours the header's auth title through setTextColor, and hands the one-item list to the
 * "personal_header" cell through setData. It runs on resume, when a card with the "updateLogin"
 * load type loads, and on login or logout bus events. Clicks arrive as SimpleClickEvent: the first
 * parameter value that matches a known action triggers a login-gated jump, a QR scan or a store
 * jump, and any other click goes to CommonEventHandler. Scan results return through
 * onActivityResult and are routed by their URL scheme.
 */
package com.garneren.company.business.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.garneren.business.mine.tangram.BaseMinePageFragment;
import com.garneren.business.user.PascUserLoginListener;
import com.garneren.business.user.PascUserManager;
import com.garneren.company.business.CompanyLoginManager;
import com.garneren.company.business.activity.CompanyMessageCenterDetailActivity;
import com.garneren.company.business.activity.CompanySettingActivity;
import com.garneren.company.business.event.CompanyEven;
import com.garneren.company.business.uitl.CommonEventHandler;
import com.garneren.company.business.uitl.StringUtils;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.router.BaseJumper;
import com.garneren.lib.scanqr.ScanQrManager;
import com.garneren.lib.widget.tangram.PersonalHeaderCell;
import com.garneren.lib.widget.tangram.TangramEngineBuilder;
import com.garneren.lib.widget.tangram.TwoIconTextCell;
import com.garneren.lib.widget.tangram.model.DataSourceItem;
import com.garneren.lib.workspace.handler.CardLoadHandler;
import com.garneren.lib.workspace.handler.event.SimpleClickEvent;
import com.garneren.shunyi.business.more.consult.activity.MyConsultActivity;
import com.garneren.shunyi.business.scancode.ScanResultActivity;
import com.garneren.shunyi.business.scancode.ScanUrlActivity;
import com.garneren.shunyi.company.business.R;
import com.pingan.smt.servicepool.utils.CommonUtils;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.tmall.wireless.tangram.support.async.AsyncLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompanyMineFragment extends BaseMinePageFragment {

    @Override
    protected void initCardLoadHandlers(HashMap<String, CardLoadHandler> cardLoadHandlers) {
        super.initCardLoadHandlers(cardLoadHandlers);

        cardLoadHandlers.put("updateLogin", new CardLoadHandler() {
            @Override
            public void loadData(TangramEngine engine, Card card, AsyncLoader.LoadedCallback callback) {
                updateUserInfo(true);
            }
        });
    }

    @Override
    public void onResume() {
        // Rebuilds the header on every resume, so a login state changed while another screen was
        // in front shows when this page returns.
        super.onResume();
        updateUserInfo(true);
    }

    @Override
    protected boolean isOnlyUseLocalConfig() {
        // Returning false lets the base page use config beyond the local copy, selected by
        // getConfigId.
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(mContext.getResources().getColor(R.color.gray_f4f4f4));
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Every caller in this file passes true, so the engine is always asked to redraw the cell.
     * Both branches hide both auth icons. imgUrl holds a drawable resource id boxed as an Object,
     * not a URL. setTextColor runs before setData, and both do nothing while the "personal_header"
     * cell cannot be found.
     */
    public void updateUserInfo(boolean isUpdate) {
        // A fresh LoginInfo is built on each call, and isLogin defaults to false, so the
        // logged-out branch relies on that default.
        LoginInfo loginInfo = new LoginInfo();
        Log.e("testlogin", "updateUserInfo ");
        if (CompanyLoginManager.getInstance().isLogin()) {
            // Assumes getCompanyInfo() is non-null whenever isLogin() is true. Each field read
            // calls it again.
            Log.e("testlogin", "updateUserInfo " + CompanyLoginManager.getInstance().getCompanyInfo().orgName);
            loginInfo.isLogin = true;
            loginInfo.authArrowIconVisible = false;
            loginInfo.authIconVisible = false;
            loginInfo.imgUrl = R.drawable.company_header;
            loginInfo.personName = CompanyLoginManager.getInstance().getCompanyInfo().orgName;
            // The union code is passed through StringUtils.getName before it is shown as the
            // subtitle.
            loginInfo.authTitle = StringUtils.getName(CompanyLoginManager.getInstance().getCompanyInfo().unionCode);
            // The string is parsed by Color.parseColor inside setTextColor, which throws
            // IllegalArgumentException on a malformed colour.
            setTextColor("#1D4CD1");
        } else {
            loginInfo.imgUrl = R.drawable.mine_ic_head_default_logged;
            loginInfo.personName = "点击登录";
            loginInfo.authTitle = "欢迎登录示例办";
            setTextColor("#999999");
            loginInfo.authIconVisible = false;
            loginInfo.authArrowIconVisible = false;
        }
        // The header cell takes a list as its data source; here the list always holds exactly one
        // item.
        List<LoginInfo> loginInfos = new ArrayList<>();
        loginInfos.add(loginInfo);
        setData(isUpdate, loginInfos);
    }


    @Override
    public String getConfigId() {
        return "android.pasc.smt.minepage.company";
    }

    @Override
    protected void addCell(TangramEngineBuilder builder) {
        super.addCell(builder);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CompanyEven event) {

        Log.e("testlogin", "onEvent ");

        if (event == null || event.getTag() == null) {
            return;
        }

        switch (event.getTag()) {
            case "login_even":

                Log.e("testlogin", "onEvent " + event.getTag());
                updateUserInfo(true);
                break;
            case "logout_even":
                updateUserInfo(true);
                break;
        }
    }

    @Override
    protected void onCellClick(HashMap<String, String> params) {
        // Clicks are dropped while this fragment is hidden, so a page hidden behind another one
        // does not react.
        if (isHidden()) {
            return;
        }
        super.onCellClick(params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scan's request code is matched as the scan result. The decoded text comes back under
        // the "SCAN_RESULT" extra.
        if (requestCode == ScanQrManager.REQUEST_CODE_SCAN) {
            if (data != null) {
                String result = data.getStringExtra("SCAN_RESULT");
                if (TextUtils.isEmpty(result)) {
                    // An empty or missing result shows an error toast and stops without opening
                    // any screen.
                    ToastUtils.toastMsg("二维码有误，请重新扫码");
                    return;
                }
                if (result.startsWith("http://") || result.startsWith("https://")) {
                    Intent intent = new Intent(getActivity(), ScanUrlActivity.class);
                    intent.putExtra("scan_url", result);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ScanResultActivity.class);
                    intent.putExtra("scan_result", result);
                    startActivity(intent);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSimpleClickEvent(SimpleClickEvent event) {
        if (isHidden()) {
            return;
        }
        HashMap<String, String> paramsMap = event.getParams();
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            // These four actions behave alike: show the company info when logged in, otherwise
            // open the login screen.
            if ("companyuserCenter".equals(entry.getValue())) {
                if (CompanyLoginManager.getInstance().isLogin()) {
                    CompanyLoginManager.getInstance().toCompanyInfo(getContext());
                } else {
                    CompanyLoginManager.getInstance().toLogin(getContext());
                }
                return;
            } else if ("companylogin".equals(entry.getValue())) {
                if (CompanyLoginManager.getInstance().isLogin()) {
                    CompanyLoginManager.getInstance().toCompanyInfo(getContext());
                } else {
                    CompanyLoginManager.getInstance().toLogin(getContext());
                }

                return;
            } else if ("companyauth".equals(entry.getValue())) {
                if (CompanyLoginManager.getInstance().isLogin()) {
                    CompanyLoginManager.getInstance().toCompanyInfo(getContext());
                } else {
                    CompanyLoginManager.getInstance().toLogin(getContext());
                }
                return;
            } else if ("myInformation".equals(entry.getValue())) {
                if (CompanyLoginManager.getInstance().isLogin()) {
                    CompanyLoginManager.getInstance().toCompanyInfo(getContext());
                } else {
                    CompanyLoginManager.getInstance().toLogin(getContext());
                }
                return;
            } else if ("myRegister".equals(entry.getValue())) {
                // The web page is opened from the onLogin callback that checkLogin receives, not
                // directly from here.
                CompanyLoginManager.getInstance().checkLogin(getContext(), new CompanyLoginManager.LoginSuccess() {
                    @Override
                    public void onLogin() {
                        PascHybrid.getInstance().start(mContext, "https://portal.example/app/feature/my-work/#/workList");
                    }
                });
                return;
            } else if ("myConsult".equals(entry.getValue())) {
                // When logged out, this only opens the login screen, and the user has to tap again
                // after logging in to reach the consult list.
                if (!CompanyLoginManager.getInstance().isLogin()) {
                    CompanyLoginManager.getInstance().toLogin(getContext());
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MyConsultActivity.class);
                    startActivity(intent);
                }
                return;
            } else if ("companyData".equals(entry.getValue())) {
                if (!CompanyLoginManager.getInstance().isLogin()) {
                    CompanyLoginManager.getInstance().toLogin(getContext());
                } else {
                    PascHybrid.getInstance().start(getContext(), "https://portal.example/app/feature/my-info/#/myInfo");
                }
                return;
            } else if ("companyThing".equals(entry.getValue())) {
                if (!CompanyLoginManager.getInstance().isLogin()) {
                    CompanyLoginManager.getInstance().toLogin(getContext());
                } else {
                    PascHybrid.getInstance().start(getContext(), "https://portal.example/app/feature/my-work/#/workList");
                }
                return;
            } else if ("userCenter".equals(entry.getValue())) {
                CompanyLoginManager.getInstance().checkLogin(getContext(), new CompanyLoginManager.LoginSuccess() {
                    @Override
                    public void onLogin() {
                        BaseJumper.jumpARouter("/mine/profile/main");
                    }
                });
                return;
            } else if ("userCenter".equals(entry.getValue())) {
                CompanyLoginManager.getInstance().checkLogin(getContext(), new CompanyLoginManager.LoginSuccess() {
                    @Override
                    public void onLogin() {
                        BaseJumper.jumpARouter("/mine/profile/main");
                    }
                });
                return;
            } else if ("message".equals(entry.getValue())) {
                CompanyLoginManager.getInstance().checkLogin(getContext(), new CompanyLoginManager.LoginSuccess() {
                    @Override
                    public void onLogin() {
                        startActivity(new Intent(getContext(), CompanyMessageCenterDetailActivity.class));
                    }
                });
                return;
            } else if ("companyscan".equals(entry.getValue())) {
                // The result-processing mode is set before startScan and the scan-result flag
                // after it. The decoded text comes back through onActivityResult.
                ScanQrManager.getInstance().setResultProcessing(1);
                ScanQrManager.getInstance().startScan(getActivity());
                ScanQrManager.getInstance().setScanResult(1);
                return;
            } else if ("GoToMarket".equals(entry.getValue())) {
                // Opens the store listing for this app's own package. getActivity() must be
                // non-null here, so the fragment must be attached.
                CommonUtils.goToMarket(getActivity(), getActivity().getPackageName());
                return;
            }
        }
        // Reached only when no parameter value matched any action above.
        CommonEventHandler.cellClick(mContext, engine, paramsMap);
    }


    /**
     * Read by the personal header cell through optValue. The keys it answers are the field names.
     */
    public static class LoginInfo implements DataSourceItem {
        public Object imgUrl;
        public String personName;
        public boolean authIconVisible;
        public boolean authArrowIconVisible;
        public String authTitle;
        public boolean isLogin;

        public LoginInfo() {
        }

        /**
         * This constructor stores a String as imgUrl, whereas updateUserInfo uses the empty
         * constructor and stores a drawable id.
         */
        public LoginInfo(String img, String personName, boolean authIconVisible, boolean authArrowIconVisible, String authTitle, boolean isLogin) {
            this.imgUrl = img;
            this.personName = personName;
            this.authArrowIconVisible = authArrowIconVisible;
            this.authIconVisible = authIconVisible;
            this.authTitle = authTitle;
            this.isLogin = isLogin;
        }

        @Override
        public Object optValue(String key) {
            if (key.equals("imgUrl")) {
                return imgUrl;
            } else if (key.equals("personName")) {
                return personName;
            } else if (key.equals("authIconVisible")) {
                return authIconVisible;
            } else if (key.equals("authArrowIconVisible")) {
                return authArrowIconVisible;
            } else if (key.equals("authTitle")) {
                return authTitle;
            } else if (key.equals("isLogin")) {
                return isLogin;
            } else {
                return null;
            }
        }
    }


    /**
     * Does nothing when the cell is missing, for example before the layout has loaded or when the
     * config has no such id. With isUpdate false, the data is set but not redrawn.
     */
    private void setData(boolean isUpdate, List<LoginInfo> loginInfos) {
        PersonalHeaderCell cell = (PersonalHeaderCell) engine.findCellById("personal_header");
        if (cell != null) {
            cell.setDataSource(loginInfos);
        }
        if (isUpdate && cell != null) {
            getEngine().update(cell);
        }
    }

    private void setTextColor(String colors) {
        // Changes the title attribute of the header's auth sub-cell without redrawing it. The
        // change shows on the engine update that setData issues afterwards.
        PersonalHeaderCell cell = (PersonalHeaderCell) engine.findCellById("personal_header");
        if (cell != null) {
            TwoIconTextCell twoIconTextCell = cell.getAuthCell();
            if (twoIconTextCell != null) {
                twoIconTextCell.getTitleAttr().setColor(Color.parseColor(colors));
            }
        }
    }


    /**
     * Checks the app-wide session from AppProxy, not the company session. When already logged in
     * it calls onLoginSuccess at once; otherwise it starts the PascUserManager login and forwards
     * each of the three outcomes. A null listener is allowed in every path.
     */
    public void checkLogin(final PascUserLoginListener listener) {
        if (AppProxy.getInstance().getUserManager().isLogin()) {
            if (listener != null) {
                listener.onLoginSuccess();
            }
        } else {
            // 跳转到登录界面
            PascUserManager.getInstance().toLogin(new PascUserLoginListener() {
                @Override
                public void onLoginSuccess() {
                    if (listener != null) {
                        listener.onLoginSuccess();
                    }
                }

                @Override
                public void onLoginFailed() {
                    if (listener != null) {
                        listener.onLoginFailed();
                    }
                }

                @Override
                public void onLoginCancled() {
                    if (listener != null) {
                        listener.onLoginCancled();
                    }
                }
            });
        }
    }

    /**
     * Adapts PascUserLoginListener so that only success reaches onSuccess, while failure and
     * cancel do nothing. As an inner class, each instance holds a reference to this fragment.
     */
    abstract class LoginSuccessCallBack implements PascUserLoginListener {

        public abstract void onSuccess();

        @Override
        public void onLoginSuccess() {
            onSuccess();
        }

        @Override
        public void onLoginFailed() {

        }

        @Override
        public void onLoginCancled() {

        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onSetting() {
        // Opens the company settings screen and reports the action as handled by returning true.
        startActivity(new Intent(getContext(), CompanySettingActivity.class));
        return true;
    }
}
