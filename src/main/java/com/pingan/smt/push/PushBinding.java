package com.pingan.smt.push;

import android.content.Context;
import android.text.TextUtils;

import com.garneren.business.push.ApiGet;
import com.garneren.business.push.PascPushManager;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.base.user.IUserManager;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.garneren.lib.router.BaseJumper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The app's side of the push module (PascPushManager.setApiGet): the user it pushes to, the
 * message centre's URLs on the app's host, and how a message opens (graphic and H5 messages as web
 * pages, native ones by their route). It also follows the user events: login sets the push alias
 * and tags (with the real-name tag the user's certification gives), logout, an invalid token and a
 * kick-off clear them.
 */
public class PushBinding extends ApiGet {

    private static PushBinding instance;

    /** The phone number of the user last logged in, for logout, when the user manager is cleared. */
    private String loggedInPhone;

    private PushBinding() {
        EventBus.getDefault().register(this);
    }

    /** One binding per process; it listens to the user events from its creation on. */
    public static synchronized PushBinding getInstance() {
        if (instance == null) {
            instance = new PushBinding();
        }
        return instance;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(BaseEvent event) {
        String tag = event.getTag();
        if ("user_login_succeed".equals(tag) || "user_modify_user".equals(tag)) {
            if (!isLogin()) {
                return;
            }
            loggedInPhone = getPhoneNum();
            PascPushManager.notifyUserlogin();
            if (userManager().isCertified()) {
                PascPushManager.realName(loggedInPhone);
            } else {
                PascPushManager.unRealName(loggedInPhone);
            }
        } else if ("user_login_status".equals(tag) && event.getParams() != null
                && "user_login_status_out_value".equals(event.getParams().get("status"))) {
            PascPushManager.logout(loggedInPhone);
            loggedInPhone = null;
        } else if ("user_invalid_token".equals(tag)) {
            PascPushManager.notifyInvalidToken();
        } else if ("user_kickoff_tag".equals(tag)) {
            PascPushManager.notifyKickOff();
        }
    }

    private static IUserManager userManager() {
        return AppProxy.getInstance().getUserManager();
    }

    @Override
    public String msgMainListsUrl() {
        return AppProxy.getInstance().getHost() + "/api/mp/appMessage/getMessageRecordTypeInfo";
    }

    @Override
    public String msgDetailListsUrl() {
        return AppProxy.getInstance().getHost() + "/api/mp/appMessage/pageMessage";
    }

    @Override
    public String msgNotifyReceivesUrl() {
        return AppProxy.getInstance().getHost() + "/api/mp/appMessage/pageMessageACK";
    }

    @Override
    public boolean isLogin() {
        return userManager() != null && userManager().isLogin();
    }

    @Override
    public String getToken() {
        return isLogin() ? userManager().getToken() : "";
    }

    @Override
    public String getPhoneNum() {
        return isLogin() ? userManager().getMobile() : "";
    }

    @Override
    public String getUserId() {
        return isLogin() ? userManager().getUserId() : "";
    }

    @Override
    public void gotoGraphicInformation(Context context, String msgUrl, String pushTitle) {
        gotoH5(context, msgUrl, pushTitle);
    }

    @Override
    public void gotoH5(Context context, String msgUrl, String pushTitle) {
        PascHybrid.getInstance().start(context, new WebStrategy().setUrl(msgUrl));
    }

    @Override
    public void startService(Context context, String msgUrl, String actionType, String actionVal, String pushTitle) {
        if (!TextUtils.isEmpty(msgUrl) && msgUrl.startsWith("/")) {
            BaseJumper.jumpARouter(msgUrl);
        } else {
            gotoH5(context, msgUrl, pushTitle);
        }
    }
}
