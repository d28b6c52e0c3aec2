/*
 * Static facade over the push SDK. Callers first give it a Context, then start the service, then
 * register listeners and send alias, tag and style commands. The application Context is kept in a
 * static field and read by most later calls, so initPAPush, initPush or startPushService must run
 * first. Commands that need the SDK to be ready go through innerRun: they run at once when
 * TaskState reports ready, or else wait in a queue. A daemon worker thread started by
 * startPushService checks once a minute until the SDK is ready, then drains that queue; the other
 * calls forward straight to PushConfig or PushBootstrap.
 */
package com.fenrenix.push;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenrenix.push.core.PushBootstrap;
import com.fenrenix.push.stats.PushStatsReporter;
import com.fenrenix.push.stats.TaskRunner;
import com.fenrenix.push.stats.TaskState;
import com.fenrenix.push.net.CustomerPushSetCallback;
import com.fenrenix.push.service.PushBaseNotificationBuilder;
import com.fenrenix.push.service.PushNotificationListener;
import com.fenrenix.push.service.PushReceiverListener;
import com.fenrenix.push.service.PushSignatureVerifier;
import com.fenrenix.push.util.Logger2;
import com.fenrenix.push.util.PushConfig;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import org.json.JSONObject;

/**
 * PushManager Class
 */
public class PushManager {

    /**
     * Sleep between readiness checks in the worker thread: 60 * 1000 = 60000 ms, one minute.
     */
    private static final int INTERVAL_MILLI_SECOND = 60 * 1000;
    private static String TAG = "PAPush." + PushManager.class.getSimpleName();

    /**
     * Application context stored by initPAPush, initPush and startPushService; it stays null until
     * one of them runs, and the forwarding methods below pass it on as it is.
     */
    private static Context ctx;
    /**
     * Monitor held for every access to taskQ, since a LinkedList is not synchronized on its own.
     */
    private static final String lockObj = "lockObj";
    /**
     * Commands given to innerRun while TaskState is not ready, run later in FIFO order by the
     * worker thread.
     */
    private static final Queue<Runnable> taskQ = new LinkedList<Runnable>();
    private static final int MAX_RETRY = 10;

    /**
     * Stores the application context and loads configuration through PushConfig, but starts
     * neither the service nor the worker; a null argument throws.
     */
    public static void initPAPush(Application context) {
        if (context == null)
            throw new IllegalArgumentException("[mpush] initPAPush error, context is required");

        ctx = context.getApplicationContext();
        PushConfig.initConfig(context);

    }

    /**
     * Stores the application context and initialises PushBootstrap without starting the service or
     * the worker thread, so queued commands are not drained by this call.
     */
    public static void initPush(Context context) {
        if (context == null)
            throw new IllegalArgumentException("[mpush] initPush error, context is required");

        ctx = context.getApplicationContext();
        PushBootstrap.init(ctx);

    }


    /**
     * Same as startPushService(context, null): no listener is registered and auto sync stays on.
     */
    @Deprecated
    public static void startPushService(final Context context) {    //兼容老方式
        startPushService(context, null);
    }


    /**
     * With delay > 0, TaskRunner waits delay ms and then posts the start to the main looper, so it
     * runs on the main thread; with delay 0 or negative it starts at once on the caller's thread.
     * For example, delay 3000 starts after about three seconds on the main thread.
     */
    public static void startPushServiceDelay(final Context context, final PushReceiverListener receiverListener, final long delay) {
        if (delay > 0) {
            TaskRunner.runDelayed(new Runnable() {    //延迟执行
                @Override
                public void run() {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        public void run() {                    //执行在主线程进行
                            startPushService(context, receiverListener);
                        }
                    });
                }
            }, delay);

        } else {
            startPushService(context, receiverListener);
        }
    }


    /**
     * Start Push Service
     */
    public static void startPushService(final Context context, final PushReceiverListener receiverListener) {
        // Passes isAutoSync as true, so a sync is scheduled after the start.
        startPushService(context, receiverListener, true);
    }

    /**
     * The steps run in order; setReceiverListener registers only when ctx is non-null, so ctx must
     * be stored before step 2. Each call that gets past the checks starts a new worker thread.
     */
    public static void startPushService(final Context context, final PushReceiverListener receiverListener, boolean isAutoSync) {
        Logger2.info(TAG, "PushManager startPushService...");

        if (context == null)
            throw new IllegalArgumentException("[mpush] start service error, context is required");

        // Returns quietly, leaving ctx unchanged, when PushConfig reports that push is not
        // allowed.
        if (!PushConfig.isPushAllowed(context))
            return;

        // Keeps the long-lived application context rather than the caller's own context.
        ctx = context.getApplicationContext();

        /* 1\检查配置 */
        String cfer = PushConfig.getConfigError(ctx);
        // A non-null string is the config error; it is shown and nothing is registered, started or
        // synced.
        if (cfer != null) {
            PushConfig.showConfigError(ctx, "PUSH SDK配置出错", cfer);
            return;
        }

        /* 2\初始化监听器 */
        if (receiverListener != null)
            setReceiverListener(receiverListener, true);


        /* 3\初始化Push */
        PushBootstrap.startService(ctx);

        /* 4\ sync */
        startWorker();

        // Only when isAutoSync is true; the two-argument overload always passes true.
        if (isAutoSync) PushConfig.scheduleSync(ctx);
    }

    public static void setUrlNotFoundListener(UrlNotFoundListener listener) {

    }


    /**
     * switch debug mode
     *
     * @param debug debug mode
     */
    public static void setDebugMode(boolean debug) {
        // Uses the stored ctx, so call it after one of the init or start methods.
        PushBootstrap.setDebugMode(ctx, debug);
    }

    /**
     * Hours and minutes go to PushBootstrap unchecked.
     */
    public static void setNoDisturbTime(int startHour, int startMin, int endHour, int endMin) {
        PushBootstrap.setNoDisturbTime(ctx, startHour, startMin, endHour, endMin);
    }

    public static HashMap<String, Integer> getNoDisturbTime() {
        return PushConfig.getNoDisturbTimeMap();
    }

    /**
     * no disturb switch
     *
     * @param noDisturb_disturb allow no disturb
     */
    public static void setNoDisturbStatus(boolean noDisturb_disturb) {
        PushConfig.setNoDisturbEnabled(ctx, noDisturb_disturb);
    }

    public static boolean getNoDisturbStatus() {
        return PushConfig.isNoDisturbEnabled();
    }

    /**
     * set receiver listener
     *
     * @param receiverListener PushReceiverListener
     */
    public static void setReceiverListener(PushReceiverListener receiverListener, boolean asSoonAsPossible) {
        // Registers only when ctx is set and push is allowed; otherwise, or when registration
        // throws anything, the call is dropped without a log. asSoonAsPossible maps to priority
        // -1, false maps to 0.
        try {
            if (ctx != null && PushConfig.isPushAllowed(ctx)) {
                PushBootstrap.addReceiverListener(receiverListener, asSoonAsPossible ? -1 : 0);
                Logger2.info(TAG, "setReceiverListener success");
            }
        } catch (Throwable e) {
            // do nothing
        }
    }


    /**
     * remove receiver listener
     *
     * @param receiverListener PushReceiverListener
     */
    public static void removeReceiverListener(PushReceiverListener receiverListener) {
        // Unlike the setter, no ctx is needed and an Exception is logged rather than swallowed.
        try {
            PushBootstrap.removeReceiverListener(receiverListener);
            Logger2.info(TAG, "removeReceiverListener success");
        } catch (Exception e) {
            Logger2.error(TAG, "removeReceiverListener Error: " + e.getMessage());
        }
    }


    /**
     * Clean receiver listener
     */
    public static void clearReceiverListener() {
        // Same error handling as removeReceiverListener: an Exception is logged, not rethrown.
        try {
            PushBootstrap.clearReceiverListeners();
            Logger2.info(TAG, "clearReceiverListener success");
        } catch (Exception e) {
            Logger2.error(TAG, "clearReceiverListener Error: " + e.getMessage());
        }
    }

    /**
     * set notification listener
     *
     * @param notificationListener NotificationListener
     */
    public static void setNotificationListener(PushNotificationListener notificationListener, boolean asSoonAsPossible) {
        // Same rules as setReceiverListener: needs ctx and permission, priority -1 or 0, and any
        // Throwable is swallowed.
        try {
            if (ctx != null && PushConfig.isPushAllowed(ctx)) {
                PushBootstrap.addNotificationListener(notificationListener, asSoonAsPossible ? -1 : 0);
                Logger2.info(TAG, "setNotificationListener success");
            }
        } catch (Throwable e) {
            // do nothing
        }
    }


    /**
     * remove notification listener
     *
     * @param notificationListener NotificationListener
     */
    public static void removeNotificationListener(PushNotificationListener notificationListener) {
        try {
            PushBootstrap.removeNotificationListener(notificationListener);
            Logger2.info(TAG, "removeNotificationListener success");
        } catch (Exception e) {
            Logger2.error(TAG, "removeNotificationListener Error: " + e.getMessage());
        }
    }


    /**
     * clean notification listener
     */
    public static void clearNotificationListener() {
        try {
            PushBootstrap.clearNotificationListeners();
            Logger2.info(TAG, "clearNotificationListener success");
        } catch (Exception e) {
            Logger2.error(TAG, "clearNotificationListener Error: " + e.getMessage());
        }
    }


    /**
     * set custom views
     *
     * @param customViews custom views map
     */
    public static void setCustomViews(final Map<String, Class> customViews) {
        // The runnable reads the static ctx when it runs, not when it is queued, so a context
        // stored after this call is the one used.
        innerRun(new Runnable() {
            @Override
            public void run() {
                PushStatsReporter.reportCustomViews(ctx, customViews);
            }
        });
    }

    public static void setNotificationBuilder(PushBaseNotificationBuilder notificationBuilder) {
        // do nothing
    }

    /**
     * get push id
     *
     * @param context context
     * @return push id
     */
    public static String getPushId(Context context) {
        // Returns null when PushConfig throws; the error is only logged.
        String pushId = null;
        try {
            pushId = PushConfig.getPushId(context);
        } catch (Throwable e) {
            Logger2.error(TAG, "get push id err " + e.toString());
        }
        return pushId;
    }

    /**
     * set alias
     *
     * @param alias Application self defined alias
     */
    @Deprecated
    public static void setAlias(final String alias) {
        // Deferred through innerRun like the callback form, but with no result callback.
        innerRun(new Runnable() {
            @Override
            public void run() {
                PushStatsReporter.setAlias(ctx, alias);
            }
        });
    }


    /**
     * set alias
     *
     * @param alias    Application self defined alias
     * @param callback CustomerPushSetCallback
     */
    public static void setAlias(final String alias, final CustomerPushSetCallback callback) {
        // Queued or run at once through innerRun; the callback travels inside the task to
        // PushStatsReporter.
        innerRun(new Runnable() {
            @Override
            public void run() {
                PushStatsReporter.setAliasWithCallback(ctx, alias, callback);
            }
        });
    }


    /**
     * set tag
     *
     * @param tags Application self defined tag
     */
    @Deprecated
    public static void setTag(final String... tags) {
        // Goes to PushBootstrap.setTags, the same call that ensureTag makes.
        innerRun(new Runnable() {
            @Override
            public void run() {
                PushBootstrap.setTags(ctx, tags);
            }
        });
    }

    /**
     * set tag
     * <p/>
     *
     * @param callback CustomerPushSetCallback
     * @param tags     Application self defined tag
     */
    public static void setTag(final CustomerPushSetCallback callback, final String... tags) {
        // Deferred through innerRun; the callback is passed with the tags to PushBootstrap.
        innerRun(new Runnable() {
            @Override
            public void run() {
                PushBootstrap.setTagWithCallback(ctx, callback, tags);
            }
        });
    }

    /**
     * remove tag
     *
     * @param tags Application self defined tag
     */
    @Deprecated
    public static void removeTag(final String... tags) {
        innerRun(new Runnable() {
            @Override
            public void run() {
                // The false flag selects removal; tag(op, ...) below passes the caller's flag to
                // the same call.
                PushStatsReporter.updateTagsAsync(ctx, false, tags);
            }
        });
    }

    /**
     * remove tag
     *
     * @param callback CustomerPushSetCallback
     * @param tags     Application self defined tag
     */
    public static void removeTag(final CustomerPushSetCallback callback, final String... tags) {
        innerRun(new Runnable() {
            @Override
            public void run() {
                // Same false flag as the deprecated removeTag, but with a callback.
                PushStatsReporter.updateTagsWithCallback(ctx, false, callback, tags);
            }
        });
    }

    /**
     * set message styles that this user do not want to be receive any more
     *
     * @param callback CustomerPushSetCallback
     * @param styles   message styles
     */
    public static void addNoPushMsgStyle(final CustomerPushSetCallback callback, final String... styles) {
        innerRun(new Runnable() {
            @Override
            public void run() {
                // Deferred through innerRun like the other commands.
                PushBootstrap.addNoPushStyles(ctx, callback, styles);
            }
        });
    }

    /**
     * set message styles that this user is allow to be receive again
     *
     * @param callback CustomerPushSetCallback
     * @param styles   message styles
     */
    public static void removeNoPushMsgStyle(final CustomerPushSetCallback callback, final String... styles) {
        // Unlike addNoPushMsgStyle, this calls PushBootstrap at once without innerRun, so it is
        // not queued while the SDK is not ready and uses ctx as it stands.
        PushBootstrap.removeNoPushStyles(ctx, callback, styles);
    }

    /**
     * check push msg valid or not
     *///信息认证
    public static boolean checkValid(Context ctx, String msg) {
        // Uses the ctx parameter, which shadows the static field, so it does not depend on init
        // having run.
        return PushSignatureVerifier.verifyMessage(ctx, msg);
    }

    /**
     * get sdk version code
     *
     * @return sdk version info
     */
    public static String getSDKVersion() {
        // Fixed literal; it is not read from configuration.
        return "2.0.3";
    }

    /**
     * 就绪时立即执行，否则加入队列由 worker 线程执行
     */
    private static void innerRun(Runnable runnable) {
        // When ready, the task runs on the caller's thread; any Throwable is logged and not
        // rethrown, so one failing command does not reach the caller.
        if (TaskState.isReady()) {
            try {
                runnable.run();
            } catch (Throwable ignore) {
                Logger2.error(TAG, ignore.toString());
            }
        } else {
            // When not ready, the task waits in the queue and runs only when a worker thread from
            // startPushService drains it.
            synchronized (lockObj) {
                taskQ.add(runnable);
            }
        }
    }


    private static void startWorker() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Example: if TaskState turns ready at 90 s, the checks come at 0, 60 and 120 s,
                // and draining starts at about 120 s.
                while (!TaskState.isReady()) {
                    try {
                        Thread.sleep(INTERVAL_MILLI_SECOND);
                    } catch (InterruptedException ignore) {
                        Logger2.error(TAG, ignore.toString());
                        // On interrupt the thread ends and the queue stays as it is until another
                        // startPushService starts a new worker.
                        return;
                    }
                }
                // The lock is held while the tasks run, so an innerRun caller that finds the SDK
                // not ready blocks until draining ends; a failing task is logged and the next one
                // still runs.
                synchronized (lockObj) {
                    Runnable task = taskQ.poll();
                    while (task != null) {
                        try {
                            task.run();
                        } catch (Throwable t) {
                            Logger2.error(TAG, t.toString());
                        }
                        task = taskQ.poll();
                    }
                }
            }
        };

        Thread t = new Thread(runnable);
        // A daemon thread does not keep the process alive on its own.
        t.setDaemon(true);
        t.start();
    }

    /**
     * 确认标签的值
     */
    @Deprecated
    public static void ensureTag(final String... tags) {
        // Same call as the deprecated setTag: PushBootstrap.setTags with the stored ctx.
        innerRun(
                new Runnable() {
                    @Override
                    public void run() {
                        PushBootstrap.setTags(ctx, tags);
                    }
                });
    }

    /**
     * 添加和去掉标签
     */
    @Deprecated
    public static void tag(final boolean op, final String... tags) {
        // op is passed through: true adds the tags and false removes them, as removeTag uses
        // false.
        innerRun(new Runnable() {
            @Override
            public void run() {
                PushStatsReporter.updateTagsAsync(ctx, op, tags);
            }
        });
    }

    @Deprecated
    public static void setIgnorePush(final boolean ignore) {
        // Deferred through innerRun; there is no callback for the result.
        innerRun(new Runnable() {
            @Override
            public void run() {
                PushBootstrap.setIgnorePushFlag(ctx, ignore);
            }
        });
    }

    /**
     * 设置用户状态----是否接收推送对象
     */
    public static void setIgnorePush(final boolean ignore, final CustomerPushSetCallback callback) {
        // Same as the deprecated form, but the callback goes with the flag to PushBootstrap.
        innerRun(new Runnable() {
            @Override
            public void run() {
                PushBootstrap.setIgnorePushWithCallback(ctx, ignore, callback);
            }
        });
    }

    /**
     * Forwards the JSONObject form to PushConfig; no context is needed.
     */
    public static boolean isADRTypeMsg(JSONObject custom) {
        return PushConfig.isADRTypeMsg(custom);
    }

    public static boolean isADRTypeMsg(Map<String, String> data) {
        return PushConfig.isADRTypeMsg(data);
    }

    //set push传入的xiaomi的appId , appKey
    public static void setXMPushSetting(String appId, String appKey) {
        // Stored through PushConfig without a context, so it can be called before init.
        PushConfig.setXmPushSetting(appId, appKey);
    }

    /**
     * Returns null when PushConfig throws; the error is logged.
     */
    public static String getA3id(Context context) {
        String a3id = null;
        try {
            a3id = PushConfig.getA3id(context);
        } catch (Throwable e) {
            Logger2.error(TAG, "get getA3id err " + e.toString());
        }
        return a3id;
    }

    public static void uploadUid(String uid, String tocken, CustomerPushSetCallback callback) {
        // Runs at once with the stored ctx rather than through innerRun.
        PushBootstrap.uploadUid(ctx, uid, tocken, callback);
    }

    public static boolean setBadgeCount(Context context, int badgeCount) {
        // The result of PushConfig.applyBadgeCount is returned unchanged.
        return PushConfig.applyBadgeCount(context, badgeCount);
    }

    public static void setIgnoreAllPush(boolean ignorePush) {
        PushConfig.setIgnoreAll(ignorePush);
    }

    //用户状态获取，是否忽略一切推送
    public static boolean getIgnoreAllPush() {
        return PushConfig.isIgnoreAll();
    }

    public static void setIgnoreBadge(boolean ignore) {
        PushConfig.setIgnoreBadge(ignore);
    }

    public static void clearNotification(Context context) {
        PushConfig.clearNotifications(context);
    }

    //配场景使用，不支持tag别名等命令缓存型命令合并
    public static void setTagNoCache(final boolean op, final CustomerPushSetCallback callback, final String... tags) {
        // Still deferred through innerRun; only the PushStatsReporter method it calls differs from
        // setTag.
        innerRun(new Runnable() {
            @Override
            public void run() {
                PushStatsReporter.setTagsDirect(ctx, op, callback, tags);
            }
        });
    }

    //配场景使用，不支持tag别名等命令缓存型命令合并
    public static void setAliasNoCache(final String alias, final CustomerPushSetCallback callback) {
        // Deferred through innerRun like setAlias, but calls setAliasNow.
        innerRun(new Runnable() {
            @Override
            public void run() {
                PushStatsReporter.setAliasNow(ctx, alias, callback);
            }
        });
    }

    //配场景使用，不支持tag别名等命令缓存型命令合并
    public static void setNoPushMsgStyleNoCache(final boolean op, final CustomerPushSetCallback callback, final String... styles) {
        // op selects add or remove as in tag(op, ...), and the call goes to setNoPushStylesNow.
        innerRun(new Runnable() {
            @Override
            public void run() {
                PushStatsReporter.setNoPushStylesNow(ctx, op, callback, styles);
            }
        });
    }

    public static void unRegisterBaseReceiver(Context context) {
        // Uses the passed context, not the stored one.
        PushBootstrap.unregisterBaseReceiver(context);
    }

    public static void setOtherFlag(boolean enable) {
        PushConfig.setOtherFlag(enable);
    }

    /**
     * 申请如下权限
     * WRITE_EXTERNAL_STORAGE
     * READ_PHONE_STATE
     * ACCESS_COARSE_LOCATION
     * ACCESS_FINE_LOCATION
     */
    public static void requestPermissions(Activity activity) {
        // The four permissions listed above are requested in one call, with request code 0 passed
        // to PushConfig.
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        PushConfig.requestPermissions(activity, permissions, 0);
    }


}
