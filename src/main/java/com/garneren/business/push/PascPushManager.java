package com.garneren.business.push;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.garneren.business.push.db.PushBaseDB;
import com.garneren.business.push.event.NotifyTipEvent;
import com.garneren.business.push.net.MessageBiz;
import com.garneren.business.push.util.Utils;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.log.PascLog;
import com.garneren.lib.push.PushManager;
import com.garneren.lib.push.PushNotificationListener;
import com.garneren.lib.push.PushReceiverListener;
import com.garneren.lib.storage.database.DbFlowManager;
import com.raizlabs.android.dbflow.config.BusinessPushGeneratedDatabaseHolder;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Static entry point that maps the app's login state onto push alias and tags; all state is
 * static, so there is one push binding per process.
 */
public class PascPushManager {
    private static ApiGet apiGet;
    /**
     * Handler bound to the looper of the thread that loads this class; message 1001 re-runs the
     * push login, 1002 refreshes the unread count.
     */
    private static final Handler HANDLER = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Exceptions from the login path are caught here so a failing ApiGet cannot kill the
            // handler's thread.
            if (msg.what == 1001) {
                try {
                    boolean isLogin = getApiGet().isLogin();
                    if (isLogin) {
                        login(getApiGet().getPhoneNum());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (msg.what == 1002) {
                refreshMsgUnRead();
            }
        }
    };
    private static ICurrentActivity mCurrentActivity;

    public static void setiCurrentActivity(ICurrentActivity iCurrentActivity) {
        mCurrentActivity = iCurrentActivity;
    }

    public static WeakReference<Activity> getCurrentActivity() {
        if (mCurrentActivity == null) {
            return null;
        } else {
            return mCurrentActivity.getCurrentActivity();
        }
    }

    private static void initPushDb(Context context) {
        DbFlowManager.initDb(context, BusinessPushGeneratedDatabaseHolder.class, PushBaseDB.class);
    }

    public static void initPushSDK(Context context, boolean isTestEnv) {
        initPushSDK(context, isTestEnv, "", "");
    }

    /**
     * Registers activity tracking, the push database, the push SDK and its listeners, then applies
     * the current login state once and loads the unread count.
     */
    public static void initPushSDK(Context context, boolean isTestEnv, String XiaoMiAppID, String XiaoMiAppKey) {
        if (context.getApplicationContext() instanceof Application) {
            ActivityLifeHolder.instance().initActivityLife((Application) context.getApplicationContext(), false);
        }
        initPushDb(context);
        // Payloads that arrive without a notification go to ApiGet.penetrationMessage; returning
        // false leaves the SDK to carry on with its own handling.
        PushManager.getInstance().init(context, XiaoMiAppID, XiaoMiAppKey, isTestEnv,
                new PushReceiverListener() {
                    @Override
                    public boolean onMessage(Context context, String title, String content, Map<String, String> extention) {
                        getApiGet().penetrationMessage(context, title, content, extention);
                        return false;
                    }
                });
        PushManager.getInstance().setNotificationListener(new PushNotificationListener() {
            @Override
            public boolean onShow(Context context, String msgJson) {
                PascLog.d("msgTag", "msgJson: " + msgJson);
                // The launcher badge is reset to 0 on every shown notification.
                ShortcutBadger.applyCount(context, 0);
                // Removing before sending debounces the refresh: a burst of notifications triggers
                // one unread refresh 5000 ms after the last one.
                HANDLER.removeMessages(1002);
                HANDLER.sendEmptyMessageDelayed(1002, 5000);
                // When the user has notifications switched off, a tip event is posted and a flag
                // is stored so the tip can be shown later.
                boolean notificationOpen = NotificationUtil.isNotificationOpen(context);
                if (!notificationOpen) {
                    EventBus.getDefault().post(new NotifyTipEvent(1));
                    MessageUtil.setPushTipBoolean(true);
                }
                return false;
            }
        }, false);

        PushManager.getInstance().setBroadcastReceiverListener(new BroadcastReceiverImpl());
        NetworkManager.getInstance().addOnNetworkChangeListener(new NetworkManager.OnNetworkChangeListener() {
            @Override
            public void onNetworkChange(int type) {
                // Any network change that leaves a connection re-applies the login push state, so
                // alias and tags set while offline are sent again.
                if (NetworkManager.hasNet()) {
                    initLoginPush();
                }
            }
        });
        initLoginPush();
        refreshMsgUnRead();

    }

    /**
     * Picks login or logout from ApiGet.isLogin() and applies the matching alias and tags.
     */
    private static void initLoginPush() {
        if (!getApiGet().isLogin()) {
            logout();
        } else {
            login(getApiGet().getPhoneNum());
        }
    }

    private static void clearData() {

    }

    /**
     * Empty or null numbers are ignored. The logged-out tag REGISTERED_NOT_REGISTERED is removed
     * and register() then adds REGISTERED.
     */
    private static void login(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            return;
        }
        PushManager.getInstance().removeTag(PushCondition.REGISTERED_NOT_REGISTERED);
        PushManager.getInstance().setTag(PushCondition.ALREADY_LOGGED_IN);
        register(phoneNum);
        DbFlowManager.getDefaultDbName(PushBaseDB.class);
        refreshMsgUnRead();
    }

    private static void logout() {
        String phoneNum = getApiGet().getPhoneNum();
        logout(phoneNum);
    }

    /**
     * The alias is the MD5 hex of the phone number, so the raw number is never sent as the alias;
     * the same number always gives the same alias.
     */
    public static void register(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {

            return;
        }
        String alias = Utils.MD5_Hex(phoneNum);
        PushManager.getInstance().setAlias(alias);
        PushManager.getInstance().setTag(PushCondition.REGISTERED);
    }

    /**
     * Swaps the real-name tags: NO_REAL_NAME is removed before ALREADY_REAL_NAME is set, and
     * unRealName does the reverse.
     */
    public static void realName(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            return;
        }
        String alias = Utils.MD5_Hex(phoneNum);
        PushManager.getInstance().setAlias(alias);
        PushManager.getInstance().removeTag(PushCondition.NO_REAL_NAME);
        PushManager.getInstance().setTag(PushCondition.ALREADY_REAL_NAME);

    }

    public static void unRealName(String phoneNum) {

        if (TextUtils.isEmpty(phoneNum)) {
            return;
        }

        String alias = Utils.MD5_Hex(phoneNum);
        PushManager.getInstance().setAlias(alias);
        PushManager.getInstance().removeTag(PushCondition.ALREADY_REAL_NAME);
        PushManager.getInstance().setTag(PushCondition.NO_REAL_NAME);

    }

    /**
     * With a phone number, the login tag is also removed and the unregistered tag set. The alias
     * is cleared, all notifications are cancelled and the unread count is refreshed whatever the
     * number is.
     */
    public static void logout(String phoneNum) {
        if (!TextUtils.isEmpty(phoneNum)) {
            PushManager.getInstance().setAlias("");
            PushManager.getInstance().removeTag(PushCondition.ALREADY_LOGGED_IN);
            PushManager.getInstance().setTag(PushCondition.REGISTERED_NOT_REGISTERED);
        }
        PushManager.getInstance().setAlias("");
        NotificationManager manager = (NotificationManager) AppProxy.getInstance().getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
        refreshMsgUnRead();
    }

    /**
     * When logged out, a total of 0 is broadcast so badges and counters reset without a network
     * call.
     */
    public static void refreshMsgUnRead() {
        boolean login = getApiGet().isLogin();
        if (login) {
            MessageBiz.refreshMsgNum();
        } else {
            MessageBiz.sendTotalMsgNumEvent(0);
        }
    }

    /**
     * Until setApiGet is called, each call returns a new anonymous ApiGet that only overrides the
     * three message URLs; it is never stored in apiGet.
     */
    public static ApiGet getApiGet() {
        if (apiGet == null) {
            return new ApiGet() {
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

            };
        }
        return apiGet;
    }

    /**
     * 设置与app交互api接口
     *
     * @param apiGet
     */
    public static void setApiGet(ApiGet apiGet) {
        PascPushManager.apiGet = apiGet;
    }

    public static void notifyUserlogin() {
        String phoneNum = getApiGet().getPhoneNum();
        login(phoneNum);
    }

    public static void notifyInvalidToken() {
        logout();
    }

    public static void notifyKickOff() {
        logout();
        clearData();
    }

    public interface ICurrentActivity {
        WeakReference<Activity> getCurrentActivity();
    }
}
