package com.valvabex.cordova;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.valvabex.hybridframe.bridge.PafHybridframeActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One web view of the plugin screen, with the bridge its pages use to reach native code. The
 * page script calls window.pafNative:
 * <ul>
 * <li>exec(callbackId, command, argsJson): an asynchronous pb_* command; the answer arrives
 * through pafBridge.callback(callbackId, result) (see PluginResponder);</li>
 * <li>execSync(command, argsJson): a synchronous pb_* command, returning its text;</li>
 * <li>openPage / switchPage / closePage(requestJson): page navigation (PageNavigation), the
 * first two answering through callbackId like exec.</li>
 * </ul>
 * argsJson is the [action, [params...]] array the plugin listener reads. Messages to the page
 * (postMessage) arrive as cordova document events.
 */
public class CordovaWebView extends WebView {

    /** Receivers of activity results, by class name, for the screen to restore after a restart. */
    public final ResultReceivers pluginManager = new ResultReceivers();

    private final LightCordovaActivity cordova;
    private HybridChromeClient chromeClient;
    private boolean clearHistoryPending;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public CordovaWebView(LightCordovaActivity cordova) {
        super(cordova);
        this.cordova = cordova;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        addJavascriptInterface(new NativeBridge(), "pafNative");
    }

    public static class ResultReceivers {
        private final Map<String, PluginResultReceiver> receivers = new HashMap<>();

        public void register(PluginResultReceiver receiver) {
            receivers.put(receiver.getClass().getName(), receiver);
        }

        public PluginResultReceiver getPlugin(String className) {
            return receivers.get(className);
        }
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client);
        chromeClient = client instanceof HybridChromeClient ? (HybridChromeClient) client : null;
    }

    @Override
    public HybridChromeClient getWebChromeClient() {
        return chromeClient;
    }

    /** Runs script in the page, from any thread. */
    void sendJavascript(final String script) {
        final String js = script.startsWith("javascript:") ? script : "javascript:" + script;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(js);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    loadUrl(js);
                }
            });
        }
    }

    /** Hands a message to the page as the document event of that name, e.g. "telephone". */
    public void postMessage(String id, Object data) {
        String value = data == null ? "null" : JSONObject.quote(String.valueOf(data));
        sendJavascript("window.cordova && cordova.fireDocumentEvent(" + JSONObject.quote(id) + ", {data: " + value + "});");
    }

    public void showWebPage(String url, boolean openExternal, boolean clearHistory) {
        if (openExternal) {
            try {
                cordova.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                return;
            }
            return;
        }
        clearHistoryPending = clearHistory;
        loadUrl(url);
    }

    void onPageFinished() {
        if (clearHistoryPending) {
            clearHistoryPending = false;
            clearHistory();
        }
    }

    /** Pauses the page; its timers stop too unless the screen keeps running in the background. */
    public void handlePause(boolean keepRunning) {
        onPause();
        if (!keepRunning) {
            pauseTimers();
        }
    }

    public void handleResume(boolean keepRunning) {
        onResume();
        resumeTimers();
    }

    public void handleDestroy() {
        stopLoading();
        removeJavascriptInterface("pafNative");
        destroy();
    }

    /** The screen was brought to front again with a new intent; the page is told so. */
    public void onNewIntent(Intent intent) {
        postMessage("newintent", intent == null ? null : intent.getDataString());
    }

    /** The configuration (e.g. orientation) changed: the page lays out again. */
    public void handleConfigurationChanged() {
        requestLayout();
        postMessage("configurationchanged", null);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        JSONObject data = new JSONObject();
        try {
            data.put("x", l);
            data.put("y", t);
        } catch (JSONException ignored) {
        }
        cordova.onMessage2("onScrollChanged", data);
    }

    private static JSONArray parseArgs(String argsJson) {
        try {
            return new JSONArray(argsJson == null ? "[]" : argsJson);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private static JSONObject parseObject(String json) {
        try {
            return new JSONObject(json == null ? "{}" : json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private class NativeBridge {

        @JavascriptInterface
        public void exec(String callbackId, String command, String argsJson) {
            PluginResponder responder = new PluginResponder(CordovaWebView.this, callbackId);
            if (!cordova.handlePluginCommand(command, parseArgs(argsJson), responder)) {
                responder.acknowledge();
            }
        }

        @JavascriptInterface
        public String execSync(String command, String argsJson) {
            String result = cordova.executePluginCommand(command, parseArgs(argsJson));
            return result == null ? "" : result;
        }

        @JavascriptInterface
        public void openPage(String callbackId, String requestJson) {
            final PageNavigation.PageOpenRequest request = PageNavigation.PageOpenRequest.fromJson(parseObject(requestJson));
            final PluginResponder responder = new PluginResponder(CordovaWebView.this, callbackId);
            if (cordova instanceof PafHybridframeActivity) {
                ((PafHybridframeActivity) cordova).postOpenUrl(request, responder);
            } else {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        cordova.handleOpenResult(request, responder);
                    }
                });
            }
        }

        @JavascriptInterface
        public void switchPage(String callbackId, String requestJson) {
            final PageNavigation.PageSwitchRequest request = PageNavigation.PageSwitchRequest.fromJson(parseObject(requestJson));
            final PluginResponder responder = new PluginResponder(CordovaWebView.this, callbackId);
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    cordova.handleSwitchResult(request, responder);
                }
            });
        }

        @JavascriptInterface
        public void closePage(String requestJson) {
            final PageNavigation.PageCloseRequest request = PageNavigation.PageCloseRequest.fromJson(parseObject(requestJson));
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    cordova.closePage(request);
                }
            });
        }

        private void runOnMain(Runnable task) {
            Activity activity = cordova.getActivity();
            activity.runOnUiThread(task);
        }
    }
}
