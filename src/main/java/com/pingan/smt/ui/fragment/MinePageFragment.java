/*
 * Builds the "mine" page on top of the base Tangram-driven fragment: it registers a loader that
 * fills the personal header card, and it reacts to user events and cell clicks. updateUserInfo
 * reads login, certification and profile state from the user manager into one LoginInfo and
 * colours the header's auth title. setData then pushes that single-item list into the
 * "personal_header" cell and asks the engine to redraw it. EventBus subscribers rebuild the header
 * after login, logout, profile changes, token loss or kick-off, and they route clicks by the
 * values in the event's parameter map. Actions that need an account go through checkLogin, which
 * runs the follow-up at once when the user is logged in, or after the login screen reports
 * success.
 */
package com.pingan.smt.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.garneren.business.mine.tangram.BaseMinePageFragment;
import com.garneren.business.user.PascUserCertListener;
import com.garneren.business.user.PascUserLoginListener;
import com.garneren.business.user.PascUserLoginOutListener;
import com.garneren.business.user.PascUserManager;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.event.BaseEvent;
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
import com.pingan.smt.R;
import com.pingan.smt.servicepool.utils.CommonUtils;
import com.pingan.smt.ui.activity.MainActivity;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.tmall.wireless.tangram.support.async.AsyncLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
public class MinePageFragment extends BaseMinePageFragment {
    @Override
    protected void initCardLoadHandlers(HashMap<String, CardLoadHandler> cardLoadHandlers) {
        super.initCardLoadHandlers(cardLoadHandlers);
        //登录信息卡片加载器
        cardLoadHandlers.put("updateLogin", new CardLoadHandler() {
            @Override
            public void loadData(TangramEngine engine, Card card, AsyncLoader.LoadedCallback callback) {
                updateUserInfo(true);
            }
        });

    }

    @Override
    protected boolean isOnlyUseLocalConfig() {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the base fragment's view setup is done before the page background is
        // replaced.
        view.setBackgroundColor(mContext.getResources().getColor(R.color.gray_f4f4f4));
    }
    @Override
    public void onStart() {
        super.onStart();

    }
    /**
     * Builds exactly one LoginInfo from the user manager and hands it to setData; isUpdate is
     * passed through, and true also redraws the cell. The avatar is chosen in order: a non-empty
     * head image URL wins; otherwise sex "2" or "1" picks the female or male default drawable; any
     * other sex value, or an empty one, picks the generic logged-in drawable. imgUrl is an Object
     * so that it can hold either a String URL or a drawable resource int.
     */
    public void updateUserInfo (boolean isUpdate){

        LoginInfo loginInfo = new LoginInfo();
        if (AppProxy.getInstance().getUserManager().isLogin()) {
            loginInfo.isLogin = true;
            if(!TextUtils.isEmpty(AppProxy.getInstance().getUserManager().getUserInfo().getHeadImg())){
                loginInfo.imgUrl = AppProxy.getInstance().getUserManager().getUserInfo().getHeadImg();
            }else if (!TextUtils.isEmpty(AppProxy.getInstance().getUserManager().getUserInfo().getSex())) {
                if ("2".equals(AppProxy.getInstance().getUserManager().getUserInfo().getSex())) {
                    loginInfo.imgUrl = R.drawable.mine_ic_default_head_logo_female;
                } else if ("1".equals(AppProxy.getInstance().getUserManager().getUserInfo().getSex())) {
                    loginInfo.imgUrl = R.drawable.mine_ic_default_head_logo_male;
                } else {
                    loginInfo.imgUrl = R.drawable.mine_ic_head_default_logged;
                }
            } else {
                loginInfo.imgUrl = R.drawable.mine_ic_head_default_logged;
            }
            // Both branches fall back to the user name when the nickname is empty, e.g. nickname
            // "" and user name "abc" give personName "abc". Certified users get the auth icon, no
            // arrow and a red title; uncertified users get the arrow, no icon and a grey title.
            if (AppProxy.getInstance().getUserManager().isCertified()) {
                loginInfo.authArrowIconVisible = false;
                loginInfo.authIconVisible = true;
                if (TextUtils.isEmpty(AppProxy.getInstance().getUserManager().getUserInfo().getNickName())) {
                    loginInfo.personName = AppProxy.getInstance().getUserManager().getUserInfo().getUserName();
                } else {
                    loginInfo.personName = AppProxy.getInstance().getUserManager().getUserInfo().getNickName();
                }
                loginInfo.authTitle = "已实名";
                // setTextColor changes the header cell's title attribute directly, before setData
                // runs, so the colour takes effect in the redraw that follows.
                setTextColor("#BD1A2D");

            } else {
                if (TextUtils.isEmpty(AppProxy.getInstance().getUserManager().getUserInfo().getNickName())) {
                    loginInfo.personName = AppProxy.getInstance().getUserManager().getUserInfo().getUserName();
                } else {
                    loginInfo.personName = AppProxy.getInstance().getUserManager().getUserInfo().getNickName();
                }
                loginInfo.authTitle = "去认证";
                loginInfo.authArrowIconVisible = true;
                loginInfo.authIconVisible = false;
                setTextColor("#999999");

            }
        } else {

            // isLogin keeps its default false here, and both auth icons are hidden, so the header
            // shows only the login prompt text.
            loginInfo.imgUrl = R.drawable.mine_ic_head_default_logged;
            loginInfo.personName = "点击登录";
            loginInfo.authTitle = "欢迎登录顺意办";
            setTextColor("#999999");
            loginInfo.authIconVisible = false;
            loginInfo.authArrowIconVisible = false;

        }

        List<LoginInfo> loginInfos = new ArrayList<>();
        loginInfos.add(loginInfo);

        // The header cell takes a list, so the single LoginInfo is wrapped in a one-element list.
        setData(isUpdate, loginInfos);
    }


    @Override
    public String getConfigId() {
        return "android.pasc.smt.minepage";
    }

    @Override
    protected void addCell(TangramEngineBuilder builder) {
        super.addCell(builder);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(BaseEvent event) {
        // A null event or tag is ignored, and so is any tag not listed. Each listed tag refreshes
        // the header, except "user_login_status", which refreshes only when the "status" param
        // equals the logout value; when its params map is null the method returns early.
        if(event!=null&&event.getTag()!=null) {
            switch (event.getTag()) {
                case "user_login_succeed":
                    updateUserInfo(true);
                    break;
                case "user_login_status":
                    if (event.getParams() == null) {
                        return;
                    }
                    String status = event.getParams().get("status");
                    if ("user_login_status_out_value".equals(status)) {
                        updateUserInfo(true);
                    }
                    break;
                case "user_modify_user":
                    updateUserInfo(true);
                    break;
                case "user_from_exit":
                    updateUserInfo(true);
                    break;
                case "user_invalid_token":
                    updateUserInfo(true);
                    break;
                case "user_kickoff_tag":
                    updateUserInfo(true);
                    break;
            }
        }
    }


    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventLoginRefresh(BaseEvent event) {
        // Being sticky, this also receives a login-status event posted before the fragment
        // registered. A non-sticky "user_login_status" event reaches both this method and
        // onMsgEvent, so it can restart MainActivity in a new task as well as refresh the header.
        if ("user_login_status".equals(event.getTag())) {
            Intent intent = new Intent(mContext,MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * 通用点击事件
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSimpleClickEvent(SimpleClickEvent event) {
        // While the fragment is hidden, click events are dropped entirely, including the fallback
        // to CommonEventHandler.
        if(isHidden()){
            return;
        }
        HashMap<String, String> paramsMap = event.getParams();
        // Matching uses entry values only; keys are ignored. The first entry whose value names a
        // known action handles it and returns, which skips CommonEventHandler. The "login" case
        // continues instead, so later entries are still checked and the fallback runs afterwards.
        Iterator<Map.Entry<String, String>> iterator = paramsMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            // When the user is logged out this only opens login, with no follow-up, so the profile
            // page is not opened after a successful login.
            if ("userCenter".equals(entry.getValue())) {
                if (AppProxy.getInstance().getUserManager().isLogin()) {
                    BaseJumper.jumpARouter("/mine/profile/main");
                } else {
                    PascUserManager.getInstance().toLogin(null);
                }
                return;
            }

            if ("auth".equals(entry.getValue())) {
                if (AppProxy.getInstance().getUserManager().isLogin()) {
                    // Already-certified users fall through to the return with nothing shown. The
                    // certification listener ignores all three outcomes.
                    if (!AppProxy.getInstance().getUserManager().isCertified()) {
                        PascUserManager.getInstance().toCertification(1, new PascUserCertListener() {
                            @Override
                            public void onCertificationSuccess() {
                            }

                            @Override
                            public void onCertificationFailed() {
                            }

                            @Override
                            public void onCertificationCancled() {
                            }
                        });
                    }
                } else {
                    // checkLogin with null only opens the login screen; no action follows a
                    // successful login.
                    checkLogin(null);
                }
                return;
            }

            if ("login".equals(entry.getValue())) {
                checkLogin(null);
                continue;
            }

            if ("myInformation".equals(entry.getValue())) {
                //我的资料-跳转H5
                checkLogin(new LoginSuccessCallBack() {
                    @Override
                    public void onSuccess() {
                        String url = "https://h5.example/app/feature/my-info/#/myInfo";
                        PascHybrid.getInstance().start(mContext, url);
                    }
                });
                return;

            }

            if ("appraiseApp".equals(entry.getValue())) {
                //退出登陆
                PascUserManager.getInstance().loginOut(new PascUserLoginOutListener() {
                    @Override
                    public void onLoginOutSuccess() {
                        updateUserInfo(true);
                        ToastUtils.toastMsg("退出登陆成功");
                    }
                    @Override
                    public void onLoginOutFailed() {

                    }
                    @Override
                    public void onLoginCancled() {

                    }
                });
                return;

            }

            if ("myRegister".equals(entry.getValue())) {
                //我的申请-跳转H5
                checkLogin(new LoginSuccessCallBack() {
                    @Override
                    public void onSuccess() {
                        String url = "https://h5.example/app/feature/my-work/#/workList";
                        PascHybrid.getInstance().start(mContext, url);
                    }
                });
                return;

            }

            if ("myConsult".equals(entry.getValue())) {
                //我的咨询-原生
                checkLogin(new LoginSuccessCallBack() {
                    @Override
                    public void onSuccess() {
                        Intent intent = new Intent();
                        intent.setClass(mContext, MyConsultActivity.class);
                        startActivity(intent);
                    }
                });
                return;

            }
            if ("userCenter".equals(entry.getValue())) {
                //原生
                checkLogin(new LoginSuccessCallBack() {
                    @Override
                    public void onSuccess() {

                        BaseJumper.jumpARouter("/mine/profile/main");

                    }
                });
                return;
            }

            if ("scan".equals(entry.getValue())) {
                //“顺意扫”跳转二维码
                ScanQrManager.getInstance().setResultProcessing(1);
                ScanQrManager.getInstance().startScan(getActivity());
                ScanQrManager.getInstance().setScanResult(1);
                return;
            }

            if ("GoToMarket".equals(entry.getValue())) {
                //去应用市场评论
                CommonUtils.goToMarket(getActivity(), getActivity().getPackageName());
                return;
            }
        }


            // Reached when no entry matched a known action, or after a "login" entry; the whole
            // params map and the engine are passed on.
            CommonEventHandler.cellClick(mContext, engine, paramsMap);
        }


    /**
     * Looks the header cell up by id on every call; if the page has no "personal_header" card,
     * both the data and the redraw are skipped. With isUpdate false the data is stored without
     * asking the engine to redraw.
     */
    private void setData(boolean isUpdate,List<LoginInfo> loginInfos) {
        PersonalHeaderCell cell = (PersonalHeaderCell) engine.findCellById("personal_header");
        if (cell != null) {
            cell.setDataSource(loginInfos);
        }
        if(isUpdate)
        {
            if (cell != null) {
                getEngine().update(cell);
            }
        }
    }

    /**
     * colors must be a string that Color.parseColor accepts, such as "#999999"; otherwise it
     * throws IllegalArgumentException. This is a no-op when the header cell or its auth sub-cell
     * is absent.
     */
    private  void setTextColor(String colors){
        PersonalHeaderCell cell = (PersonalHeaderCell) engine.findCellById("personal_header");
        if (cell != null) {
            TwoIconTextCell twoIconTextCell =  cell.getAuthCell();
            if(twoIconTextCell!=null){
                twoIconTextCell.getTitleAttr().setColor(Color.parseColor(colors));
            }

        }
    }

    /**
     * When the user is already logged in, the listener's success method runs synchronously and no
     * login screen appears. Otherwise all three login outcomes are forwarded to the listener. A
     * null listener just opens the login screen.
     */
    public void checkLogin(PascUserLoginListener listener) {
        if (AppProxy.getInstance().getUserManager().isLogin()) {
            //登录过了
            if (listener != null) {
                listener.onLoginSuccess();
            }
        } else {
            //未登录 跳登录
            PascUserManager.getInstance().toLogin( new PascUserLoginListener() {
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

    @Override
    protected void onCellClick(HashMap<String, String> params) {
        // Uses the same hidden-fragment guard as onSimpleClickEvent, so clicks on a hidden page
        // never reach the base handler.
        if(isHidden()){
            return;
        }
        super.onCellClick(params);
    }

    /**
     * Row data for the personal header cell, which reads it through optValue using keys spelled
     * exactly like the field names.
     */
    public static class LoginInfo implements DataSourceItem {

        public LoginInfo() {

        }

        public LoginInfo(String imgUrl, String personName, boolean authIconVisible, boolean authArrowIconVisible, String authTitle,boolean isLogin) {
            this.imgUrl = imgUrl;
            this.personName = personName;
            this.authArrowIconVisible = authArrowIconVisible;
            this.authIconVisible = authIconVisible;
            this.authTitle = authTitle;
            this.isLogin = isLogin;
        }

        public Object imgUrl;
        public String personName;
        public boolean authIconVisible ;
        public boolean authArrowIconVisible;
        public String authTitle;
        public boolean isLogin;

        @Override
        public Object optValue(String key) {
            // A null key throws NullPointerException from key.equals, and an unknown key returns
            // null. Boolean fields are returned autoboxed.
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
            }
            return null;

        }
    }

    /**
     * Adapts the three-method login listener to a single success hook, with failure and cancel as
     * no-ops. It is an inner class, so onSuccess bodies can use mContext and startActivity.
     */
    abstract class LoginSuccessCallBack implements PascUserLoginListener {
        @Override
        public void onLoginSuccess() {
            onSuccess();
        }
        public abstract void onSuccess();
        @Override
        public void onLoginFailed() {
        }
        @Override
        public void onLoginCancled() {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scan result arrives with the scan's request code; a null intent, such as a cancelled
        // scan, is ignored without a message.
        if (requestCode == ScanQrManager.REQUEST_CODE_SCAN && data != null) {
            String result = data.getStringExtra("SCAN_RESULT");
            if (TextUtils.isEmpty(result)) {
                ToastUtils.toastMsg("二维码有误，请重新扫码");
            } else if (result.startsWith("http://") || result.startsWith("https://")) {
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
