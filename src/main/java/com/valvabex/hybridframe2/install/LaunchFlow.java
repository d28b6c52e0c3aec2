/*
 * Launches an installed plugin only after two asynchronous checks succeed: a CheckPluginJob for
 * the fixed id C9999999 and one for the requested plugin id, both queued on the pool queue.
 * Callers set the user, token, channel, parameters, callback and force flag, then call start with
 * an Activity. Each check's completion job either reports the failure (dismisses the plugin view,
 * shows a toast, sends an analytics event) or calls launchIfReady. launchIfReady uses the shared
 * pendingChecks counter so that only the second success goes on. It then builds a PluginInfo with
 * its bridge and offers it to LaunchInterceptor, falling back to PluginLauncher when not
 * intercepted.
 */
package com.valvabex.hybridframe2.install;

import android.app.Activity;
import android.widget.Toast;

import com.valvabex.common.utils.ToastUtil;
import com.valvabex.hybridframe.LaunchInterceptor;
import com.valvabex.hybridframe.PluginLauncher;
import com.valvabex.hybridframe.bridge.PluginViewController;
import com.valvabex.hybridframe.util.AnalyticsReporter;
import com.valvabex.hybridframe.util.LogUtil;
import com.valvabex.hybridframe2.task.Job;
import com.valvabex.hybridframe2.task.PermissionResult;
import com.valvabex.hybridframe2.task.TaskExecutor;
import com.valvabex.hybridframe2.task.TaskQueue;
import com.valvabex.pluginboard.portals.Portals;
import com.valvabex.pluginboard.update.CheckPluginJob;
import com.valvabex.pluginboard.update.InstalledPlugin;
import com.valvabex.pluginboard.vehicle.PluginBridge;
import com.valvabex.pluginboard.vehicle.VehicleManager;
import com.valvabex.pluginboard.vehicle.token.TokenBridge;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class LaunchFlow {

    /**
     * Id of the plugin to check and launch; also used to dismiss its view and to tag analytics
     * events when either check fails.
     */
    private final String pluginId;
    private String userId;
    private String userToken;
    private String channel;
    private String launchParams;
    private Portals.PAFPluginCallback callback;
    private boolean forceLaunch;
    /**
     * Number of checks still to succeed; start sets it to 2 and only success callbacks decrement
     * it, so a failed check leaves it above zero and no launch happens.
     */
    private AtomicInteger pendingChecks;

    /**
     * Result of the requested plugin's check, written by its success callback and read by
     * launchIfReady; null until then.
     */
    private InstalledPlugin plugin;

    public LaunchFlow(String pluginId) {
        this.pluginId = pluginId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setLaunchParams(String launchParams) {
        this.launchParams = launchParams;
    }

    public void setCallback(Portals.PAFPluginCallback callback) {
        this.callback = callback;
    }

    public void setForceLaunch(boolean forceLaunch) {
        this.forceLaunch = forceLaunch;
    }

    /**
     * The fields set by the setters are read only when the launch happens, so their values at the
     * moment the second check succeeds are the ones used. The two checks run independently and may
     * finish in either order.
     */
    public void start(final Activity activity) {
        // Both the Cordova base package and the requested plugin must pass their checks before launching
        pendingChecks = new AtomicInteger(2);
        LogUtil.debug("LaunchFlow", "开始检查C9999999");
        TaskExecutor.getInstance().withQueue(TaskQueue.pool)
                .addJob(new CheckPluginJob("C9999999"))
                .setOnComplete(new Job<PermissionResult<InstalledPlugin>, Void>() {
                    @Override
                    public Void execute(PermissionResult<InstalledPlugin> result) {
                        if (result.success) {
                            LogUtil.debug("LaunchFlow", "校验C9999999通过");
                            launchIfReady(activity);
                        } else {
                            // Failure ends the flow: the counter is not decremented here, so if
                            // the other check later succeeds launchIfReady still returns early.
                            LogUtil.error("LaunchFlow", "校验C9999999失败: " + result.message);
                            PluginViewController.dismissInstance(pluginId);
                            ToastUtil.showToast(activity,"安装失败，请稍后再试",Toast.LENGTH_SHORT);
                            Map<String, String> param = new HashMap<>();
                            param.put("pluID", pluginId);
                            param.put("errorMsg", result.message);
                            AnalyticsReporter.report("failed_checkBasic", param);
                        }
                        return null;
                    }
                })
                .build().start();

        LogUtil.debug("LaunchFlow", "开始检查" + pluginId);
        TaskExecutor.getInstance().withQueue(TaskQueue.pool)
                .addJob(new CheckPluginJob(pluginId))
                .setOnComplete(new Job<PermissionResult<InstalledPlugin>, Void>() {
                    @Override
                    public Void execute(PermissionResult<InstalledPlugin> result) {
                        if (result.success) {
                            LogUtil.debug("LaunchFlow", "校验" + pluginId + "通过");
                            // Stored before launchIfReady so that, if this is the second success,
                            // the launch sees the plugin.
                            plugin = result.data;
                            launchIfReady(activity);
                        } else {
                            LogUtil.error("LaunchFlow", "校验" + pluginId + "失败: " + result.message);
                            String tips = "安装失败，请稍后再试";
                            // Code -3 makes the check's own message the toast text; any other
                            // failure shows the generic text.
                            if (result.code == -3) {
                                tips = result.message;
                            }
                            // Each failing check dismisses and toasts on its own, so if both fail
                            // the user sees two toasts.
                            PluginViewController.dismissInstance(pluginId);
                            ToastUtil.showToast(activity, tips, Toast.LENGTH_SHORT);
                            Map<String, String> param = new HashMap<>();
                            param.put("pluID", pluginId);
                            param.put("errorMsg", result.message);
                            AnalyticsReporter.report("failed_tryInstallFailed", param);
                        }
                        return null;
                    }
                })
                .build().start();
    }


    private void launchIfReady(Activity activity) {
        // Example: the first success takes the count from 2 to 1 and returns here; the second
        // takes it from 1 to 0 and falls through. decrementAndGet is atomic, so this holds even if
        // the callbacks run on different threads.
        if (pendingChecks.decrementAndGet() > 0) {
            return;
        }
        // Covers both checks succeeding while the plugin check returned no data.
        if (plugin == null) {
            return;
        }
        PluginInfo info = createVehicle(activity, plugin, userId, userToken, channel, launchParams, callback, forceLaunch);
        // intercept returning true means the interceptor handled the launch, so PluginLauncher is
        // skipped.
        if (!LaunchInterceptor.intercept(info, activity)) {
            PluginLauncher.launch(info, activity);
        }
    }

    /**
     * Wraps the installed plugin in a pluginboard PluginManager (a different class from this
     * package's PluginManager) carrying the user and launch settings plus VehicleManager's portal,
     * then attaches it to a new PluginInfo through one of two bridge types.
     */
    private static PluginInfo createVehicle(Activity activity,
                                            InstalledPlugin plugin,
                                            String userId,
                                            String userToken,
                                            String channel,
                                            String launchParams,
                                            Portals.PAFPluginCallback callback,
                                            boolean forceLaunch) {
        com.valvabex.pluginboard.vehicle.PluginManager vehicle = new com.valvabex.pluginboard.vehicle.PluginManager(activity, plugin.name, userId, userToken,
                channel, launchParams, callback, forceLaunch, VehicleManager.getInstance().getPortal());
        PluginInfo pluginInfo = PluginInfo.fromPlugin(plugin);
        // The bridge is chosen by this id, which fromPlugin copies from plugin.name; every other
        // id gets PluginBridge.
        String pluginId = pluginInfo.pluginId;
        // These plugins are bridged through the token bridge instead of the generic one
        if ("B0000004".equals(pluginId) ||
                "B0000700".equals(pluginId) ||
                "B0000900".equals(pluginId) ||
                "B0000800".equals(pluginId)) {
            pluginInfo.vehicle = new TokenBridge(vehicle, pluginInfo);
        } else {
            pluginInfo.vehicle = new PluginBridge(vehicle, pluginInfo);
        }
        return pluginInfo;
    }

}
