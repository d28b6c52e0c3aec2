/*
 * Keeps one process-wide instance that launches plugins and tracks the bridges of running ones.
 * startPlugin sends app ids starting with "RN" to PortalsSetup along with a shared string cache,
 * and sends any other id through a configured LaunchFlow, remembering the LaunchDelegate it was
 * given. repairAndStart and dispatchEvent call that stored delegate, so they need startPlugin to
 * have run first. PluginBridge start and finish notifications push and pop bridges on a
 * newest-first list, and popping the last one dismisses its loading dialog and reports completion
 * to the delegate.
 */
package com.valvabex.pluginboard.vehicle;

import android.app.Activity;

import com.valvabex.hybridframe.util.LogUtil;
import com.valvabex.hybridframe.bridge.PluginViewController;
import com.valvabex.hybridframe.view.LoadingDialog2;
import com.valvabex.hybridframe2.task.Job;
import com.valvabex.hybridframe2.task.PermissionResult;
import com.valvabex.hybridframe2.task.TaskExecutor;
import com.valvabex.hybridframe2.task.TaskQueue;
import com.valvabex.hybridframe2.install.LaunchFlow;
import com.valvabex.hybridframe2.install.PluginInfo;
import com.valvabex.pluginboard.portals.LaunchCallback;
import com.valvabex.pluginboard.portals.LaunchDelegate;
import com.valvabex.pluginboard.portals.PluginContextProvider;
import com.valvabex.pluginboard.portals.Portals;
import com.valvabex.pluginboard.portals.PortalsSetup;
import com.valvabex.pluginboard.update.InstallPluginJob;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 插件管理器，负责启动插件并跟踪运行中的插件。
 */
public class VehicleManager {

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static VehicleManager instance = new VehicleManager();
    private Map<String, String> cache = new HashMap<>();
    /**
     * Bridges of running plugins, newest at index 0; pluginStarted inserts at the front and
     * pluginFinished removes only from the front.
     */
    private List<PluginBridge> activeBridges = new ArrayList();

    private VehicleManager() {
        // Closes the FileLogger singleton once, when the single instance is created.
        FileLogger.getInstance().close();
    }

    public static VehicleManager getInstance() {
        return instance;
    }

    private LaunchDelegate portal;

    public LaunchDelegate getPortal() {
        return portal;
    }

    /**
     * Each call replaces the stored portal, even on the LaunchFlow path that does not use it.
     * userId is not passed on the RN path, and ignoreLoadError applies only to LaunchFlow, as
     * force launch. appId must be non-null for startsWith.
     */
    public void startPlugin(Activity activity, String appId, String userId, String userToken, String channel, String launchParams, Portals.PAFPluginCallback callback, boolean ignoreLoadError, LaunchDelegate portal) {
        this.portal = portal;
        if (appId.startsWith("RN")) {
            PortalsSetup.startPlugin(activity, appId, userToken, channel, launchParams, cache, portal, callback);
        } else {
            LaunchFlow flow = new LaunchFlow(appId);
            flow.setUserId(userId);
            flow.setUserToken(userToken);
            flow.setChannel(channel);
            flow.setLaunchParams(launchParams);
            flow.setCallback(callback);
            flow.setForceLaunch(ignoreLoadError);
            flow.start(activity);
        }
    }

    /**
     * Restarts the plugin through the stored portal. Only if a LaunchCallback is registered under
     * "PluginLaunchCallback" does it then queue an install job on the pool queue. On success,
     * onRestartPlugin relaunches with the original arguments; on failure, onInstallFailed gets
     * appId and the job's message. Without a registered callback nothing follows the restart.
     */
    void repairAndStart(final Activity activity, final String appId, final String userId, final String userToken, final String channel, final String launchParams, final Portals.PAFPluginCallback callback, boolean digging, final boolean ignoreLoadError) {
        portal.restartPlugin(activity, appId);
        Object launchCallback = PluginContextProvider.getInstance().get("PluginLaunchCallback");
        if (launchCallback != null && launchCallback instanceof LaunchCallback) {
            final LaunchCallback launchCallback1 = (LaunchCallback) launchCallback;

            // digging installs the fixed id "C9999999" instead of appId, while both callbacks
            // still receive appId.
            InstallPluginJob installPluginJob = new InstallPluginJob(digging ? "C9999999" : appId);
            TaskExecutor.getInstance().withQueue(TaskQueue.pool).addJob(installPluginJob).setOnComplete(new Job<PermissionResult<?>, Void>() {
                @Override
                public Void execute(PermissionResult<?> input) {
                    if (input.success) {
                        LogUtil.d("RunFlow", "修复成功");
                        launchCallback1.onRestartPlugin(activity, appId, userId, userToken, channel, launchParams, callback, ignoreLoadError);
                    } else {
                        LogUtil.d("RunFlow", "修复失败：" + input.message);
                        launchCallback1.onInstallFailed(appId, input.message);
                    }
                    return null;
                }
            }).build().start();
        }
    }

    public void dispatchEvent(Activity activity, String appId, String event, String data) {
        portal.notifyPlugin(activity, appId, event, data);
    }

    /**
     * Pushes the PluginBridge held in a PluginInfo's vehicle field onto the front. Anything else,
     * including null after the log line, is ignored, and the same bridge can be pushed twice.
     */
    public void pluginStarted(Object object) {
        if (object == null) {
            LogUtil.e("VehicleManager", "Error in pluginStarted");
        }
        if (object instanceof PluginInfo) {
            PluginInfo object1 = (PluginInfo) object;
            if (object1.vehicle != null) {
                if (object1.vehicle instanceof PluginBridge) {
                    PluginBridge instance0 = (PluginBridge) object1.vehicle;
                    activeBridges.add(0, instance0);
                }
            }
        }
    }

    /**
     * Pops only when the finishing plugin's bridge is at index 0; otherwise the call is ignored.
     * Its vehicle field is then nulled, so a repeated finish no longer matches. If the list
     * becomes empty and justCallback is false, a showing loading dialog is dismissed and
     * unregistered, and onLaunchComplete runs if a portal exists. Example: with [B, A], finishing
     * A does nothing, and finishing B leaves [A] with no dialog work.
     */
    public void pluginFinished(Object object, boolean justCallback) {
        if (object == null) {
            LogUtil.e("VehicleManager", "Error in pluginFinished, " + object);
        }
        if (activeBridges.isEmpty()) {
            return;
        }
        if (object instanceof PluginInfo) {
            PluginInfo object1 = (PluginInfo) object;
            if (object1.vehicle != null) {
                if (object1.vehicle instanceof PluginBridge) {
                    PluginBridge instance0 = (PluginBridge) object1.vehicle;
                    if (activeBridges.get(0) == instance0) {
                        object1.vehicle = null;
                        activeBridges.remove(0);
                        if (activeBridges.size() == 0) {
                            // 最后一个插件结束：关闭其对话框并通知入口
                            final String pluginId = object1.pluginId;
                            final LoadingDialog2 dialog = PluginViewController.getInstance(pluginId);
                            if (!justCallback && (dialog != null) && dialog.isShowing()) {
                                dialog.dismiss();
                                PluginViewController.removeInstance(pluginId);
                            }
                            if (!justCallback) {
                                if (portal != null) {
                                    portal.onLaunchComplete();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // 按启动顺序（最早的在前）以 ';' 分隔
    public String getPluginNames() {
        // Example: with the list [C, B, A] (C newest), the loop appends "A;B;" and the last step
        // adds "C", giving "A;B;C"; an empty list gives "".
        StringBuilder builder = new StringBuilder();
        for (int i = activeBridges.size() - 1; i > 0; i--) {
            builder.append(activeBridges.get(i).getPluginName2()).append(';');
        }
        if (activeBridges.size() != 0) {
            builder.append(activeBridges.get(0).getPluginName2());
        }
        return builder.toString();
    }

    /**
     * Empties the same map that startPlugin passes to PortalsSetup on the RN path.
     */
    public void clearCache() {
        cache.clear();
    }

    public String getCacheValue(String key) {
        return cache.get(key);
    }

    public void putCacheValue(String key, String value) {
        cache.put(key, value);
    }
}
