/*
 * Runs several web pages inside one activity, each held as a WebViewHolder in viewHolders under
 * its view id. onCreate builds a centered pane: rootLayout holds a status bar strip and
 * contentPane, and contentPane holds webPane. initRootView shows this layout with the root page,
 * and open, switch and close requests attach holders to webPane and slide them in or out with
 * ObjectAnimators. Each slide ends in AnimationEndListener, which sets webView and currentHolder,
 * the pair most other methods read. Page scripts wait in pendingCallbacks under url_level keys
 * until a page loads or finishes its slide; level 3 runs at once. Lifecycle, key, menu, phone and
 * activity-result events go to the current web view and the PluginListener, and subclasses supply
 * the web view client, the launch check and the back-button state.
 */
package com.valvabex.cordova;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valvabex.hybridframe.util.AnalyticsReporter;
import com.valvabex.hybridframe.util.LogUtil;
import com.valvabex.hybridframe2.DataCollector;
import com.valvabex.pluginboard.vehicle.ContactPicker;
import com.valvabex.pluginboard.vehicle.ImagePicker;
import com.valvabex.pluginboard.vehicle.PluginBridge;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ClickableViewAccessibility")
public abstract class LightCordovaActivity extends Activity implements CordovaInterface {
    /**
     * Web view of the current page. It is set by initRootView and at the end of each slide
     * animation, and nulled in onDestroy; most forwarding methods do nothing while it is null.
     */
    protected CordovaWebView webView;
    private BroadcastReceiver configReceiver;
    private BroadcastReceiver phoneStateReceiver;
    protected View statusBarView;

    /**
     * Class name that onActivityResult looks up in the current web view's plugin manager when no
     * activityResultCallback is set.
     */
    private String callbackClassName;
    private ImagePicker imagePicker;

    /**
     * Full display size in pixels, read in onCreate; the pane size is this times widthRatio and
     * heightRatio.
     */
    int screenWidth;
    int screenHeight;
    /**
     * Distances in pixels that the slide animations travel. onCreate sets them, and openUrl
     * overwrites them with the content pane's measured size when a request asks for width or
     * height -1.
     */
    public int paneWidth;
    public int paneHeight;
    /**
     * Receives lifecycle, input and result events. Most call sites skip it when null, but the
     * activity-result branches and applyStatusBarStyle call it directly.
     */
    public PluginListener pluginListener;
    /**
     * Views nest as rootLayout (status bar strip, then contentPane); contentPane holds webPane and
     * any custom view, and webPane holds the page views.
     */
    protected PaneLayout rootLayout;
    protected RelativeLayout contentPane;
    protected RelativeLayout webPane;
    HybridWebViewClient webViewClient;
    HybridChromeClient webChromeClient;
    /**
     * Both are set while a custom view replaces the web view; key handling checks customView to
     * decide whether the back key goes to the handler.
     */
    CustomViewHandler customViewHandler;
    View customView;
    /**
     * When false, the back and menu keys get default Activity handling instead of going to the web
     * view.
     */
    boolean delegateKeys = true;

    /**
     * Percentages of the pane size that onCreate applies as webPane padding; for example
     * paddingTop 5 with a 2000-pixel pane height gives 5 * 2000 / 100 = 100 pixels.
     */
    public int paddingTop = 0;
    public int paddingLeft = 0;
    public int paddingRight = 0;
    public int paddingBottom = 0;
    /**
     * Fraction of the display the pane takes. onCreate centers the pane by splitting the rest into
     * equal padding, so the default 1 gives no padding.
     */
    public float widthRatio = 1f;
    public float heightRatio = 1f;
    /**
     * In root mode the root holder becomes current at once, and the view id root2 gets special
     * treatment in openUrl, in the back-button rule and in the animation end listener.
     */
    protected boolean isRootMode = false;

    /**
     * Fixes the orientation. Then, only if shouldContinueLaunch agrees, it measures the display,
     * builds the nested layout and starts cookies, the listener callback and the receivers;
     * otherwise it finishes through exitApp. Nothing is shown yet, because setContentView is
     * called in initRootView.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.debug("CordovaActivity", "CordovaActivity.onCreate()");
        super.onCreate(savedInstanceState);
        // Below API 26 portrait is forced; from 26 on the orientation is fixed and the sensor is
        // ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        }
        CordovaHelper.init(this);
        // The layout is built on a fresh start and after a state restore alike.
        if (shouldContinueLaunch()) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
            // With widthRatio 0.8 on a 1080-pixel display, width is 864 and horizontalPadding
            // below is (1080 - 864) >> 1 = 108 on each side.
            int width = (int) (widthRatio * (float) display.getWidth());
            int height = (int) (heightRatio * (float) display.getHeight());
            paneWidth = width;
            paneHeight = height;
            rootLayout = new PaneLayout(this, screenWidth, screenHeight);
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            // Semi-transparent black fills the padding around a pane that is smaller than the
            // display.
            rootLayout.setBackgroundColor(0x77000000);
            rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            int horizontalPadding = (screenWidth - width) >> 1;
            int verticalPadding = (screenHeight - height) >> 1;
            rootLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            statusBarView = new View(this);
            // The strip is as tall as the system status bar, or 0 when getStatusBarHeight cannot
            // read it; applyStatusBarStyle later shows or hides it.
            statusBarView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(this)));
            rootLayout.addView(statusBarView, 0);
            contentPane = new RelativeLayout(this);
            RelativeLayout.LayoutParams contentPaneParams = new RelativeLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
            contentPane.setLayoutParams(contentPaneParams);
            contentPane.setBackgroundColor(Color.TRANSPARENT);
            rootLayout.addView(contentPane);
            webPane = new RelativeLayout(this);
            RelativeLayout.LayoutParams webPaneParams = new RelativeLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
            webPane.setLayoutParams(webPaneParams);
            webPane.setBackgroundColor(Color.TRANSPARENT);
            // Integer arithmetic truncates: paddingLeft 10 with width 864 gives 8640 / 100 = 86
            // pixels.
            webPane.setPadding(paddingLeft * width / 100, paddingTop * height / 100, width * paddingRight / 100, height * paddingBottom / 100);

            contentPane.addView(webPane);

            // A failure in this block is printed and swallowed, so the activity goes on even if
            // cookies, the listener callback or a receiver could not be set up.
            try {
                // The volume keys then adjust media volume while this activity is in front.
                setVolumeControlStream(AudioManager.STREAM_MUSIC);
                // Must run before onResume and onPause, which call CookieSyncManager.getInstance()
                // and need the instance created here.
                setupCookies();
                if (pluginListener != null) {
                    pluginListener.onCreated();
                }
                registerConfigReceiver();
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        } else {
            // Launch refused: exitApp finishes the activity and sets lifecycleState to 2, so
            // onPause leaves the web view alone.
            exitApp(true);
        }
    }

    /**
     * The picker gets the results for request codes 303182355 and 303182356 in onActivityResult;
     * with no picker set, those results are dropped.
     */
    public void setImagePicker(ImagePicker imagePicker) {
        this.imagePicker = imagePicker;
    }

    /**
     * Stores the handler and its view at once. Then, on the UI thread, it adds the view to
     * contentPane at pane width and takes the web view out of webPane, so only one of the two is
     * in the layout; hideCustomView undoes this.
     */
    public void showCustomView(CustomViewHandler customView) {
        this.customViewHandler = customView;
        this.customView = customViewHandler.getView();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(paneWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
                contentPane.addView(LightCordovaActivity.this.customView, layoutParams);
                webPane.removeView(webView);
            }
        });
    }


    /**
     * Acts only while a custom view is shown. The web view goes back as the last child of webPane,
     * which draws it above any other page views there.
     */
    public void hideCustomView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (customView != null) {
                    webPane.addView(webView);
                    contentPane.removeView(customView);
                    customView = null;
                    customViewHandler = null;
                }
            }
        });
    }

    /**
     * Enable Cookies in WebView.
     */
    private void setupCookies() {
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().setAcceptCookie(true);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Factory that prepareWebView calls for every page; subclasses can override it to return
     * another CordovaWebView.
     */
    protected CordovaWebView createWebView() {
        return new CordovaWebView(this);
    }

    private HybridChromeClient createChromeClient(CordovaWebView webView) {
        return new HybridChromeClient(this, webView);
    }

    /**
     * Looks the name up in lower case, so extras must be stored under lower-case keys. No extras
     * or a missing key gives defaultValue. A value that is not a Boolean counts as true only if
     * its toString() is exactly "true": the String "true" counts, while "TRUE" or 1 do not.
     */
    public boolean getBooleanExtra(String name, boolean defaultValue) {
        Boolean result = null;
        Bundle bundle = getIntent().getExtras();

        if (bundle == null) {
            return defaultValue;
        }

        name = name.toLowerCase(Locale.getDefault());

        try {
            result = (Boolean) bundle.get(name);
        } catch (ClassCastException e) {
            result = "true".equals(bundle.get(name).toString());
        }

        if (result == null) {
            return defaultValue;
        }
        return result.booleanValue();
    }

    /**
     * Uses the same lower-case lookup as getBooleanExtra but reads String values only; a missing
     * key, a null or a non-String value gives defaultValue.
     */
    public String getStringExtra2(String name, String defaultValue) {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return defaultValue;
        }
        String result = bundle.getString(name.toLowerCase(Locale.getDefault()));
        if (result == null) {
            return defaultValue;
        }
        return result;
    }

    /**
     * Pauses in order: the listener, hiding the pane, stopping cookie sync, then the current web
     * view, which is given keepRunning. Once lifecycleState is 2 (after exitApp, or a destroy with
     * no web view), the web view is not paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (pluginListener != null) {
            pluginListener.onActivityPaused(this);
        }
        markHidden();
        CookieSyncManager.getInstance().stopSync();
        LogUtil.debug("CordovaActivity", "Paused the application!");
        if (lifecycleState == 2) {
            return;
        }
        if (webView != null) {
            webView.handlePause(this.keepRunning);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.debug("CordovaActivity", "LightCordovaActivity onNewIntent....");
        if (webView != null) {
            webView.onNewIntent(intent);
        }
    }

    /**
     * The first resume after onCreate only records state 1 and returns, so handleResume and
     * markVisible start with the second resume. Later resumes pass keepRunning to the web view
     * first and only then restore it from pendingKeepRunning, so the restored value takes effect
     * from the next pause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (pluginListener != null) {
            pluginListener.onActivityResumed(this);
        }
        CookieSyncManager.getInstance().startSync();
        LogUtil.debug("CordovaActivity", "Resuming the App");
        LogUtil.debug("CordovaActivity", "CB-3064: The errorUrl is " + getStringExtra2("ErrorUrl", null));
        if (lifecycleState == 0) {
            lifecycleState = 1;
            return;
        }
        if (webView == null) {
            return;
        }
        webView.handleResume(this.keepRunning);
        if (!keepRunning || pendingKeepRunning) {
            if (pendingKeepRunning) {
                keepRunning = pendingKeepRunning;
                pendingKeepRunning = false;
            }
        }
        markVisible();
    }

    /**
     * Tears down in order: receivers, the current web view (removed from its parent), every web
     * view held in viewHolders, the shared clients and the executor. If no web view ever existed,
     * lifecycleState is set to 2 instead.
     */
    @Override
    public void onDestroy() {
        LogUtil.debug("CordovaActivity", "CordovaActivity.onDestroy()");
        super.onDestroy();
        unregisterReceivers();
        if (webView != null) {
            webView.handleDestroy();
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView = null;
        } else {
            lifecycleState = 2;
        }
        if (viewHolders != null) {
            for (WebViewHolder holder : viewHolders.values()) {
                CordovaWebView cordovaWebView = holder.webView;
                if (cordovaWebView != null) {
                    cordovaWebView.handleDestroy();
                    cordovaWebView.removeAllViews();
                    cordovaWebView.destroy();
                }
            }
            viewHolders.clear();
        }
        webViewClient = null;
        webChromeClient = null;
        currentHolder = null;
        if (executor != null) {
            executor.shutdown();
        }
    }

    /**
     * Goes only to the current page's web view; with none, the message is dropped.
     */
    public void sendMessage(String id, Object data) {
        if (webView != null) {
            webView.postMessage(id, data);
        }
    }

    /**
     * finishCount makes the body run once; later calls only raise the counter and return. The
     * first call sets lifecycleState to 2, tells the listener, then finishes.
     */
    public void exitApp(boolean isAsync) {
        finishCount++;
        if (finishCount != 1) {
            return;
        }
        this.lifecycleState = 2;
        if (pluginListener != null) {
            pluginListener.onFinishRequested(isAsync);
        }
        finish();
    }

    /**
     * Called by the system when an activity finishes
     *
     * @param requestCode The request code originally supplied to startActivityForResult(),
     *                    allowing you to identify who this result came from.
     * @param resultCode  The integer result code returned by the child activity through its setResult().
     * @param intent      An Intent, which can return result data to the caller (various data can be attached to Intent "extras").
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        LogUtil.debug("CordovaActivity", "Incoming Result");
        super.onActivityResult(requestCode, resultCode, intent);
        LogUtil.debug("CordovaActivity", "Request code = " + requestCode);
        // Results are routed by request code, at most one branch runs, and none runs without a web
        // view. After routing, the result is still passed to activityResultCallback below.
        if (this.webView != null && requestCode == HybridChromeClient.FILE_CHOOSER_REQUEST) {
            ValueCallback<Uri> mUploadMessage = this.webView.getWebChromeClient().getUploadMessage();
            LogUtil.debug("CordovaActivity", "did we get here?");
            if (null == mUploadMessage) {
                return;
            }
            // A cancelled chooser, or one that returns no intent, passes null to the page's upload
            // callback.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            LogUtil.debug("CordovaActivity", "result = " + result);
            mUploadMessage.onReceiveValue(result);
        } else if (webView != null && requestCode == 303182354) {
            if (resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK and RESULT_CANCELED reach the listener, which must be set for
                // this request code; other result codes are ignored.
                pluginListener.onActivityResultReceived(this, intent);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                pluginListener.onActivityCancelled(this);
            }
        } else if (webView != null && requestCode == 78393) {
            if (resultCode == Activity.RESULT_OK) {
                // The backBills extra holds script text, which runs in the current page with the
                // javascript: prefix; an empty or missing extra does nothing.
                String evaluate = intent.getStringExtra("backBills");
                if (!TextUtils.isEmpty(evaluate)) {
                    executeJavascript("javascript:" + evaluate);
                }
            }
        } else if (webView != null && (requestCode == 303182356 || requestCode == 303182355)) {
            if (imagePicker != null) {
                imagePicker.onActivityResult(this, requestCode, resultCode, intent);
            }
        } else if (webView != null && requestCode == 100111) {
            if (resultCode == Activity.RESULT_OK) {
                ContactPicker.onContactResult(this, intent);
            }
        }
        // The callback is found lazily from callbackClassName and kept, so later results reuse it
        // without another lookup.
        if (activityResultCallback == null && callbackClassName != null) {
            activityResultCallback = (webView != null ? webView.pluginManager.getPlugin(callbackClassName) : null);
        }
        if (activityResultCallback != null) {
            LogUtil.debug("CordovaActivity", "We have a callback to send this result to");
            activityResultCallback.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Reports the error to AnalyticsReporter and DataCollector, then either loads the page named
     * by the errorUrl extra or shows an alert whose button exits the app. Both outcomes run
     * through runOnUiThread.
     */
    public void onReceivedError(final int errorCode, final String description, final String failingUrl) {
        HashMap<String, String> info = new HashMap<>();
        info.put("errorMsg", description);
        info.put("failingUrl", failingUrl);
        AnalyticsReporter.trackEvent("onReceivedError", 0L, 0L, info, "sdk_spileboard");
        Map<String, String> map1 = new HashMap<>();
        map1.put("message", description);
        map1.put("failingUrl", failingUrl);
        DataCollector.record("htmlError", map1);
        final String errorUrl = getStringExtra2("errorUrl", null);
        if (errorUrl != null && (errorUrl.startsWith("file://") || CordovaHelper.isAllowedUrl(errorUrl)) && !failingUrl.equals(errorUrl)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LightCordovaActivity.this.webView.showWebPage(errorUrl, false, true);
                }
            });
            return;
        }
        // Error code -2 never hides the view. Any other code hides it only when the failing url is
        // an existing local file.
        boolean hideView = errorCode != -2;
        if (hideView && !new File(failingUrl.startsWith("file://") ? failingUrl.substring("file://".length()) : failingUrl).exists()) {
            hideView = false;
        }
        final boolean file = hideView;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (file) {
                    webView.setVisibility(View.GONE);
                }
                // The alert is shown whether or not the view was hidden; file only controls the
                // hiding.
                showAlert("出错", "检查到异常,请稍后重试", "确定", file);
                LogUtil.error("CordovaActivity", description + " (" + failingUrl + ")");
            }
        });
    }

    // ------------------ 动画推入操作
    private PageNavigation.PageOpenRequest pendingRequest;

    /**
     * Remembers how to return to the current page.
     */
    private void fillPendingParams(PageNavigation.PageOpenRequest request) {
        // With no current page there is nothing to return to, and pendingRequest keeps its old
        // value. Otherwise the request reopens the current holder's url and id in the same
        // direction with push inverted, so a push is undone by a pop and a pop by a push.
        if (currentHolder == null)
            return;
        pendingRequest = new PageNavigation.PageOpenRequest();
        pendingRequest.url = currentHolder.url;
        pendingRequest.viewId = currentHolder.name;
        pendingRequest.show = true;// 会打开
        pendingRequest.direction = request.direction;
        pendingRequest.push = !request.push;
    }

    /**
     * Builds the same kind of return request as fillPendingParams, from a switch request;
     * currentHolder must be set.
     */
    private void fillPendingSwitch(PageNavigation.PageSwitchRequest request) {
        pendingRequest = new PageNavigation.PageOpenRequest();
        pendingRequest.url = currentHolder.url;
        pendingRequest.viewId = currentHolder.name;
        pendingRequest.show = true;// 会打开
        pendingRequest.direction = request.direction;
        pendingRequest.push = !request.push;
    }

    /**
     * Builds a dialog that back presses and outside touches cannot close; its only button
     * dismisses it and calls exitApp(false). If building or showing the dialog throws, the
     * activity is finished directly.
     */
    public void showAlert(final String title, final String msg, final String exitText, final boolean isAsync) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(LightCordovaActivity.this)
                            .setMessage(msg)
                            .setTitle(title)
                            .setCancelable(false)
                            .setPositiveButton(exitText, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    dialogInterface.dismiss();
                                    exitApp(false);
                                }
                            });
                    AlertDialog dialog_ok = dialog.create();
                    dialog_ok.setCanceledOnTouchOutside(false);
                    dialog_ok.show();
                } catch (Exception e) {
                    finish();
                }
            }
        });
    }

    // -------------------键盘事件响应

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Each menu callback passes the Menu or MenuItem object to the page through sendMessage;
        // prepare and select always report the event as handled.
        this.sendMessage("onCreateOptionsMenu", menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        this.sendMessage("onPrepareOptionsMenu", menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        this.sendMessage("onOptionsItemSelected", item);
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only back and menu are intercepted, and only while a web view exists. With a custom view
        // shown, the back key's up goes to the handler, whose result is returned; otherwise the
        // key goes to the web view unless delegateKeys is off.
        if (webView != null) {
            if (keyCode == KeyEvent.KEYCODE_BACK ||
                    keyCode == KeyEvent.KEYCODE_MENU) {
                if (customView != null && keyCode == KeyEvent.KEYCODE_BACK) {
                    // let the custom view handle the back key
                    return customViewHandler.handleBackPressed();
                } else {
                    if (!delegateKeys)
                        return super.onKeyUp(keyCode, event);
                    return webView.onKeyUp(keyCode, event);
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes keys like onKeyUp, except that the back key's down is swallowed while a custom
        // view is shown, because the handler acts on the up.
        if (webView != null) {
            if (keyCode == KeyEvent.KEYCODE_BACK ||
                    keyCode == KeyEvent.KEYCODE_MENU) {
                if (customView != null && keyCode == KeyEvent.KEYCODE_BACK) {
                    // consume the back key while a custom view is shown
                    return true;
                } else {
                    if (!delegateKeys)
                        return super.onKeyDown(keyCode, event);
                    return webView.onKeyDown(keyCode, event);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Object onMessage2(final String id, final Object data) {
        // onScrollChanged messages are not logged; every other message id is.
        if (!"onScrollChanged".equals(id))
            LogUtil.debug("CordovaActivity", "onMessage(" + id + "," + data + ")");
        // For onReceivedError the data must be a JSONObject with errorCode, description and url;
        // if a key is missing the exception is printed and nothing else happens. Every message
        // returns null.
        if ("onReceivedError".equals(id)) {
            JSONObject d = (JSONObject) data;
            try {
                onReceivedError(d.getInt("errorCode"), d.getString("description"), d.getString("url"));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        } else if ("exit".equals(id)) {
            exitApp(false);
        }
        return null;
    }

    /**
     * The cached pool is shared with callers through CordovaInterface and shut down in onDestroy,
     * after which it rejects new tasks.
     */
    @Override
    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Only the callback's class name is saved, under callbackClass, not the callback object.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (activityResultCallback != null) {
            outState.putString("callbackClass", activityResultCallback.getClass().getName());
        }
    }

    /**
     * On API 19 and up it sets the translucent status flag. On 16 to 18 it asks for a stable
     * fullscreen layout, so content draws under the status bar. Below 16 nothing changes, and
     * isWindowStyleEnabled can turn the whole step off.
     */
    protected void applyWindowStyle() {
        Log.d("CordovaActivity", "setWindowStyle------------------------------------------------");
        // 透明状态栏
        if (isWindowStyleEnabled()) {
            if (Build.VERSION.SDK_INT >= 19) {
                setTranslucentStatus(true);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    /**
     * Sets or clears only the translucent-status bit, keeps the other window flags, and applies
     * the attributes again.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 默认开启透明状态栏, 这个函数为框架子类扩展使用
     */
    protected boolean isWindowStyleEnabled() {
        return true;
    }

    /**
     * The id CURR stands for the current page; any other id is looked up as given, and an unknown
     * id returns null. currentHolder must be set, because the log line reads it first.
     */
    public JSONObject getViewInfo(final String weiviewId) {
        String weiviewHolderId = weiviewId;
        LogUtil.error("test","viewId:"+weiviewId+", weiviewHolderNow:"+currentHolder.name);
        if ("CURR".equals(weiviewHolderId)) {
            weiviewHolderId = currentHolder.name;
        }
        if (viewHolders.get(weiviewHolderId) == null) {
            return null;
        }

        return viewHolders.get(weiviewHolderId).toJson();
    }

    /**
     * Counts every holder, including pages preloaded without being shown.
     */
    public int getViewCount() {
        return this.viewHolders.size();
    }
    /**
     * Returns a one-element array wrapping {"viewList": {name: info, ...}, "numView": n}; for
     * example, pages root and a give [{"viewList":{"root":{...},"a":{...}},"numView":2}]. numView
     * counts only the holders whose info was added without a JSONException.
     */
    public JSONArray getViewList() {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        JSONObject json = new JSONObject();
        int numView = 0;
        for (String key : viewHolders.keySet()) {
            WebViewHolder viewHolder = viewHolders.get(key);
            try {
                json.put(viewHolder.name, viewHolder.toJson());
                numView++;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            jsonObject.put("viewList", json);
            jsonObject.put("numView", numView);
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * The first call ever reports firstPageLoadFinish. The script is stored on the first holder
     * whose url matches exactly and runs in that page when its slide ends; if no holder matches,
     * the script is dropped.
     */
    public void onPageFinished(String url, String script) {
        if (firstPageLoad) {
            firstPageLoad = false;
            HashMap<String, String> info = new HashMap<>();
            info.put("url", url);
            AnalyticsReporter.track("firstPageLoadFinish", info);
        }
        for (WebViewHolder holder : viewHolders.values()) {
            if (holder.url.equals(url)) {
                holder.label = script;
                onPageLoaded(holder);
                break;
            }
        }
    }

    /**
     * Syncs cookies. If the loaded view is already current, as on a reload, only the analytics
     * event is sent. Otherwise the page is announced, slid in in the direction stored in
     * holder.state, and its queued level-0 scripts are run.
     */
    public void onPageLoaded(final WebViewHolder holder) {
        CookieSyncManager.getInstance().sync();
        CordovaWebView view = holder.webView;
        if (view == null) {
            return;
        }
        HashMap<String, String> info = new HashMap<>();
        info.put("url", holder.url);
        info.put("viewId", holder.name);
        if (currentHolder != null && view == currentHolder.webView) {
            info.put("isReturn", "yes");
            AnalyticsReporter.trackEvent("pageLoadFinish", 0L, 0L, info, "sdk_frame");
            return;
        }
        info.put("isReturn", "no");
        AnalyticsReporter.trackEvent("pageLoadFinish", 0L, 0L, info, "sdk_frame");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isRootMode) {
                    onViewReady();
                }
                onViewsChanged();
                animateIn(holder, holder.state);
            }
        });
        // Scripts queued at level 0 under a paused holder's url, or under baseKey otherwise, run
        // against the loaded page.
        String key = (holder.paused ? holder.url : baseKey) + "_0";
        if (pendingCallbacks.get(key) != null) {
            pendingCallbacks.get(key).runPendingCallbacks(view);
        }
    }

    /**
     * 动画 关闭页面或上级页面 动画
     *
     * @param direction 页面方向
     */
    private void animateOut(WebViewHolder holder, int direction) {
        // Moves the current page's view off screen, not the given holder's view. The given holder
        // sits beneath it and becomes current when the animation ends; the toolbar moves along
        // only while it is shown.
        View view = currentHolder.getAnimationView();
        View titleView = currentHolder.toolbar;
        Animator animator = createOutAnimator(view, direction);
        if (titleView != null && titleView.isShown()) {
            Animator titleAnimator = createOutAnimator(titleView, direction);
            AnimatorSet set = new AnimatorSet();
            set.play(animator).with(titleAnimator);
            set.addListener(new AnimationEndListener(holder, false));
            set.start();
        } else {
            animator.addListener(new AnimationEndListener(holder, false));
            animator.start();
        }
    }

    /**
     * Slides from position 0 to one pane length away: direction 0 moves right (x to paneWidth), 1
     * left, 2 up (y to -paneHeight) and 3 down. Any other value gives a 300 ms animation that does
     * not move, so the end listener still runs after the same delay.
     */
    public Animator createOutAnimator(View view, int direction) {
        ObjectAnimator animator;
        switch (direction) {
            case 0:
                animator = ObjectAnimator.ofFloat(view, "x", new float[]{0.0F, paneWidth});
                break;
            case 1:
                animator = ObjectAnimator.ofFloat(view, "x", new float[]{0.0F, -paneWidth});
                break;
            case 2:
                animator = ObjectAnimator.ofFloat(view, "y", new float[]{0.0F, -paneHeight});
                break;
            case 3:
                animator = ObjectAnimator.ofFloat(view, "y", new float[]{0.0F, paneHeight});
                break;
            default:
                animator = ObjectAnimator.ofFloat(view, "x", new float[]{0.0F, 0.0F});
                break;
        }
        animator.setDuration(300L);
        return animator;
    }

    /**
     * The reverse of createOutAnimator: the view starts one pane length away on the side given by
     * direction and ends at targetX or targetY. For example, direction 0 with paneWidth 1080 and
     * targetX 0 moves x from 1080 to 0; unknown directions give a still 300 ms animation.
     */
    public Animator createInAnimator(View view, int direction, float targetX, float targetY) {
        ObjectAnimator animator;
        switch (direction) {
            case 0:
                animator = ObjectAnimator.ofFloat(view, "x", new float[]{paneWidth, targetX});
                break;
            case 1:
                animator = ObjectAnimator.ofFloat(view, "x", new float[]{-paneWidth, targetX});
                break;
            case 2:
                animator = ObjectAnimator.ofFloat(view, "y", new float[]{-paneHeight, targetY});
                break;
            case 3:
                animator = ObjectAnimator.ofFloat(view, "y", new float[]{paneHeight, targetY});
                break;
            default:
                animator = ObjectAnimator.ofFloat(view, "x", new float[]{0.0F, 0.0F});
                break;
        }
        animator.setDuration(300L);
        return animator;
    }

    // moves the holder off screen in the given direction before it slides in
    private void setSlideOffset(WebViewHolder holder, int direction) {
        if (direction == 0) {
            holder.setOffsetX(paneWidth);
        } else if (direction == 1) {
            holder.setOffsetX(-paneWidth);
        } else if (direction == 2) {
            holder.setOffsetY(paneHeight);
        } else if (direction == 3) {
            holder.setOffsetY(-paneHeight);
        }
    }

    /**
     * The end position comes from the holder's centerX and centerY for the current pane size. A
     * toolbar that exists but is hidden is set back to x 0 instead of being animated.
     */
    private void animateIn(WebViewHolder holder, int direction) {
        View view = holder.getAnimationView();
        View titleView = holder.toolbar;
        float targetX = holder.centerX(paneWidth);
        float targetY = holder.centerY(paneHeight);
        Animator animator = createInAnimator(view, direction, targetX, targetY);
        if (titleView != null && titleView.isShown()) {
            AnimatorSet set = new AnimatorSet();
            Animator titleAnimator = createInAnimator(titleView, direction, targetX, targetY);
            set.play(animator).with(titleAnimator);
            set.start();
            set.addListener(new AnimationEndListener(holder, true));
        } else {
            if (titleView != null) {
                titleView.setX(0.0F);
            }
            animator.start();
            animator.addListener(new AnimationEndListener(holder, true));
        }
    }

    // ------------------ 框架浏览器WebView界面

    private WebViewHolder currentHolder;
    /**
     * Spare holder built by prepareWebView and handed out by the next createViewHolder, which sets
     * this back to null.
     */
    WebViewHolder pendingHolder;
    /**
     * Holders keyed by view id; createViewHolder sets each holder's name to that same id.
     */
    private Map<String, WebViewHolder> viewHolders = new HashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private String baseKey = null;
    /**
     * Id under which initRootView stores the root holder; restorePreviousView falls back to it. It
     * is empty unless set.
     */
    public String rootViewId = "";

    private int lifecycleState = 0; // 0对应onCreate, 1对应onResume, 2对应onDestroy

    protected PluginResultReceiver activityResultCallback = null;
    /**
     * Passed to the web view on pause and resume; loadRootUrl resets it from the keeprunning
     * extra, which defaults to true.
     */
    protected boolean keepRunning = true;

    /**
     * True from a setKeepAlive(false) on a page that was keeping running until the next resume
     * restores keepRunning.
     */
    protected boolean pendingKeepRunning;

    /** Set once a payment result has been handed to the page. */
    private boolean paymentHandled;

    /**
     * Whether the page keeps running while another screen covers it, for the next pause only: a
     * page that normally keeps running gets that back on its next resume.
     */
    public void setKeepAlive(boolean keepAlive) {
        if (keepRunning && !keepAlive) {
            pendingKeepRunning = true;
        }
        keepRunning = keepAlive;
    }

    public void setPaymentHandled(boolean handled) {
        paymentHandled = handled;
    }

    int finishCount = 0;

    int animDuration = 500;

    private boolean firstPageLoad = true;
    /**
     * Set by openUrl for interactive requests and always by openPage; the next animation end
     * clears the new current web view's history once and resets the flag.
     */
    private boolean clearHistoryPending = false;

    /**
     * prepareWebView calls this only while no shared client exists; that one client is then set on
     * every page's web view.
     */
    protected abstract HybridWebViewClient createWebViewClient(CordovaWebView webView);

    /**
     * openUrl and openPage call this to turn the back control on or off for the page being opened.
     */
    protected abstract void setBackEnabled(boolean enabled);

    /**
     * Called from onPageLoaded outside root mode, and at the end of every slide except root2's in
     * root mode.
     */
    protected abstract void onViewReady();

    /**
     * Receives each url that loadRootUrl, openPage or openUrl starts loading; openUrl skips it
     * when the request sets skipUrlCallback.
     */
    protected abstract void onUrlLoading(String url);

    /**
     * Checked once in onCreate; false finishes the activity before any layout is built.
     */
    public abstract boolean shouldContinueLaunch();

    /**
     * Called on the UI thread just before a newly loaded page slides in.
     */
    protected abstract void onViewsChanged();

    /**
     * openUrl calls this when the view id root2 is opened in root mode.
     */
    protected abstract void onRoot2Load();

    /**
     * Direction from which the root page is offset and later slides in; 0 starts it one pane width
     * to the right.
     */
    protected int getInitialTransition() {
        return 0;
    }

    /**
     * Scripts waiting for the page at url key, stored in pendingCallbacks under key + "_" + level.
     * addCallback inserts new scripts at index 0, and the run loop walks from the end, so scripts
     * run oldest first: adding A then B stores [B, A] and runs A, then B.
     */
    public class PendingCallback {
        String key;
        int level;
        List<String> callbacks = new ArrayList<String>();

        public void runPendingCallbacks(final WebView view) {
            // The entry leaves the map before its scripts run, so scripts queued in the meantime
            // form a new entry instead of joining this one.
            pendingCallbacks.remove(key + "_" + level);
            for (int i = callbacks.size() - 1; i >= 0; i--) {
                final String js = this.callbacks.get(i);
                if (view.isShown()) {
                    LightCordovaActivity.this.runOnUiThread(new Runnable() {
                        // Each script runs on the UI thread with the javascript: prefix and is
                        // then removed from the list.
                        public void run() {
                            view.loadUrl("javascript:" + js);
                            callbacks.remove(js);
                        }
                    });
                } else {
                    LightCordovaActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            view.loadUrl("javascript:" + js);
                            callbacks.remove(js);
                        }
                    });
                }
            }
        }

        /**
         * The argument is looked up as a view id. Only if such a holder exists are these scripts
         * moved to level 0 of the same url, merged into an existing level-0 entry or stored as
         * that entry. Level 1 comes from handleOpenResult and level 2 from handleSwitchResult.
         */
        public void registerPending(String url) {
            WebViewHolder holder = viewHolders.get(url);
            if (holder != null) {
                this.level = 0;
                if (pendingCallbacks.get(key + "_0") == null) {
                    pendingCallbacks.put(key + "_0", this);
                } else {
                    pendingCallbacks.get(key + "_0").callbacks.addAll(this.callbacks);
                }
            }
        }
    }

    /**
     * Ends every slide: it makes the given holder current and runs the work that waits for a page
     * to be on screen.
     */
    class AnimationEndListener implements Animator.AnimatorListener {
        boolean animating = false;
        WebViewHolder holder;

        public AnimationEndListener(WebViewHolder holder, boolean animating) {
            this.holder = holder;
            this.animating = animating;
        }

        public void onAnimationCancel(Animator animation) {
        }

        public void onAnimationEnd(Animator animation) {
            if (!isRootMode || !holder.equals(viewHolders.get("root2"))) {
                onViewReady();
            }
            // An interactive holder is reloaded once and its flag cleared.
            if (holder.interactive) {
                holder.interactive = false;
                holder.webView.reload();
            }
            // The old current page is detached before webView and currentHolder move to the new
            // holder; a holder marked not visible leaves the old page attached.
            if (currentHolder != null && holder.visible) {
                currentHolder.detach(webPane);// 旧界面摘除
            }
            webView = holder.webView;
            currentHolder = holder;
            CordovaWebView tempWebView = currentHolder.webView;
            if (tempWebView != null) {
                tempWebView.requestFocus(View.FOCUS_DOWN);
                tempWebView.onScrollChanged(tempWebView.getScrollX(), tempWebView.getScrollY(), tempWebView.getScrollX(), tempWebView.getScrollY());
            }
            if (clearHistoryPending) {
                clearHistoryPending = false;
                if (tempWebView != null) {
                    tempWebView.clearHistory();
                }
            }
            // Paused holders skip their level-0 scripts here; for them onPageLoaded runs the
            // scripts stored under the holder's url.
            if (!holder.paused) {
                String key = holder.url + "_0";
                if (pendingCallbacks.get(key) != null) {
                    pendingCallbacks.get(key).runPendingCallbacks(holder.webView);
                }
            }
            // The script stored by onPageFinished runs once and is then cleared.
            if (!TextUtils.isEmpty(holder.label)) {
                holder.webView.loadUrl("javascript:" + holder.label);
                holder.label = null;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    currentHolder.webView.computeScroll();
                    currentHolder.webView.requestLayout();
                    currentHolder.webView.postInvalidate();
                }
            });
            // parentId is leftText, the id of the page this one returns to.
            Map<String, String> info = new HashMap<>();
            info.put("url", currentHolder.url);
            info.put("viewId", currentHolder.name);
            info.put("parentId", currentHolder.leftText);
            DataCollector.record("currentUrl", info);
            AnalyticsReporter.trackEvent("afterAnimation", 0L, 0L, new HashMap<>(info), "sdk_frame");
        }

        public void onAnimationRepeat(Animator animation) {
        }

        public void onAnimationStart(Animator animation) {
        }

    }

    private static final String TAG = "CordovaActivity";
    /**
     * Keys are url + "_" + level, for example "a.html_0". Level 0 runs when that page loads or is
     * shown, and levels 1 and 2 are moved to 0 by handleOpenResult and handleSwitchResult. Level 3
     * is never stored; it runs at once.
     */
    Map<String, PendingCallback> pendingCallbacks = new HashMap<String, PendingCallback>();
    /**
     * Set by markReload and cleared by loadRootUrl.
     */
    boolean reloadRequested = false;

    /**
     * showPane shows the web pane only while visible is true and suspended is false; the lifecycle
     * sets visible, and the suspend and resume calls set suspended.
     */
    private boolean suspended = false;
    private boolean visible = true;
    /**
     * While true, the next markHidden hides the pane and sets this to false, so later pauses leave
     * the pane shown until setNeedsHideOnPause(true).
     */
    private boolean needsHideOnPause = true;

    /**
     * Needs a current page. It also records the url on that holder, so lookups by url, such as
     * pending scripts and updateViewParams, find the page.
     */
    public void loadUrlInCurrent(String url) {
        webView.loadUrl(url);
        currentHolder.url = url;
    }

    /**
     * 页面 打开/切换/关闭
     */
    private void openUrl(PageNavigation.PageOpenRequest request) {
        // Opens or reuses the holder for request.viewId. A push places it above the current page,
        // where it slides in once loaded, or at once when reused. A pop places it beneath and
        // reveals it by sliding the current page out. Opening the page that is already current
        // returns after only the return request is recorded.
        LogUtil.error("test", "oepnUrl_show:"+request.viewId+", "+request.url);
        if ("root2".equals(request.viewId) && isRootMode) {
            onRoot2Load();
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 默认的宽高处理
        if (request.width == -1) {
            request.width = (int) (contentPane.getWidth() / dm.density);
            paneWidth = contentPane.getWidth();
        }
        if (request.height == -1) {
            request.height = (int) (contentPane.getHeight() / dm.density);
            paneHeight = contentPane.getHeight();
        }
        boolean isNewHolder = true;
        fillPendingParams(request);
        WebViewHolder holder = viewHolders.get(request.viewId);
        // A new holder takes enabled, url and paused from the request. A reused holder keeps its
        // url, and once paused it stays paused.
        if (holder == null) {// 原窗口不存在，创建
            holder = (WebViewHolder) createViewHolder(request.viewId);
            holder.enabled = request.enabled;
            holder.url = request.url;
            holder.paused = request.paused;
            viewHolders.put(request.viewId, holder);
        } else if (webView == holder.webView) {// 已加载，不理他
            return;
        } else {// 原窗口存在
            holder.enabled = request.enabled;
            if (!holder.paused) {
                holder.paused = request.paused;
            }
            holder.interactive = request.interactive;
            isNewHolder = false;
        }
        holder.destroyed = false;
        holder.hasToolbar = request.hasToolbar;
        holder.visible = request.visible;
        holder.state = request.direction;
        // New views go just above the current page's index in webPane (push) or at that index
        // (pop); without a current page the index is 0.
        int base = currentHolder == null ? 0 : webPane.indexOfChild(currentHolder.getView());
        // Level-0 scripts for the page's first load are queued in this order: the listener's
        // plugin name string, the webViewLaunched event, then the request's script. Each insert
        // goes to the front, so they also run in this order.
        if (pluginListener != null)
            addPendingCallback(pluginListener.getPluginName(), 0, holder.url);
        addPendingCallback("cordova.fireDocumentEvent('webViewLaunched');", 0, holder.url);
        if (!TextUtils.isEmpty(request.script)) {
            addPendingCallback(request.script, 0, holder.url);
        }
        clearHistoryPending = request.interactive;
        // A push links the pages: the current page's text points forward to the new id, and the
        // new page's leftText points back to the current name. restorePreviousView and closePage
        // follow these links.
        if (request.push) {
            if (currentHolder != null) {
                currentHolder.text = request.viewId;
                holder.leftText = currentHolder.name;
            }
            holder.attachTo(webPane, request.width, request.height, base + 1);
            setSlideOffset(holder, request.direction);
            if (!isNewHolder) {// 不是新建的窗口
                if (holder.interactive) {
                    holder.interactive = false;
                    holder.webView.loadUrl(request.url);
                    if (!request.skipUrlCallback) {
                        onUrlLoading(request.url);
                    }
                    // Back is enabled in every case but one: leftText equal to root2, ignoring
                    // case, in root mode. A null leftText also enables it.
                    if (!"root2".equalsIgnoreCase(holder.leftText)) {
                        setBackEnabled(true);
                    } else if (holder.leftText != null && !isRootMode) {
                        setBackEnabled(true);
                    }
                } else {// 重用窗口
                    // A reused page that is not interactive is already loaded, so it slides in now
                    // instead of waiting for onPageLoaded.
                    animateIn(holder, request.direction);
                }
            } else {// 新建窗口
                // A new page slides in later, when onPageFinished reports its url and onPageLoaded
                // animates it.
                holder.webView.loadUrl(request.url);
                if (!request.skipUrlCallback) {
                    onUrlLoading(request.url);
                }
                if (!"root2".equalsIgnoreCase(holder.leftText)) {
                    setBackEnabled(true);
                } else if (holder.leftText != null && !isRootMode) {
                    setBackEnabled(true);
                }
            }
        } else {
            // A pop links the other way: the current page's leftText names the revealed page, and
            // the revealed page's text names the current one.
            if (currentHolder != null) {
                currentHolder.leftText = request.viewId;
                holder.text = currentHolder.name;
            }
            holder.attachTo(webPane, request.width, request.height, base);
            animateOut(holder, request.direction);
        }
        // Status bar styling runs on every open, reuses included.
        applyStatusBarStyle(holder);
    }

    /**
     * Reads the platform's internal status_bar_height dimension through reflection and converts it
     * to pixels. Below API 16, or if any step throws, it returns 0.
     */
    public static int getStatusBarHeight(Context context) {
        int statusHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                Class<?> cls = Class.forName("com.android.internal.R$dimen");
                Object obj = cls.newInstance();
                Field field = cls.getField("status_bar_height");
                int id = Integer.parseInt(field.get(obj).toString());
                statusHeight = context.getResources().getDimensionPixelSize(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusHeight;
    }
    /**
     * pluginListener must be a PluginBridge; its plugin id string is parsed as JSON. A
     * canChangeStatusBarBg of "1" makes the status bar translucent and shows the colored strip.
     * Any other value, including the missing value from empty data read as {}, hides the strip and
     * the page's native toolbar. Invalid JSON is printed and nothing changes.
     */
    private void applyStatusBarStyle(WebViewHolder holder) {
        String widgetData = ((PluginBridge) pluginListener).getPluginId();
        if (TextUtils.isEmpty(widgetData)) {
            widgetData = "{}";
        }
        try {
            JSONObject json = new JSONObject(widgetData);
            String canChangeStatusBarBg = json.optString("canChangeStatusBarBg");
            if (canChangeStatusBarBg.equals("1")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
                applyWindowStyle();
                int colorInteger = ((PluginBridge) pluginListener).getHeadStyleColor();
                statusBarView.setVisibility(View.VISIBLE);
                statusBarView.setBackgroundColor(colorInteger);
            } else {
                statusBarView.setVisibility(View.GONE);
                if (holder.hasToolbar && holder.toolbar != null) {
                    holder.toolbar.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Wraps a single url. Level 3 runs the script now in pages with that url and queues it at
     * level 0 if none has it; other levels only queue.
     */
    private void addPendingCallback(String js, int level, String url) {
        ArrayList<String> callbacks = new ArrayList<String>();
        callbacks.add(url);
        addCallbackList(js, level, callbacks);
    }

    /**
     * Creates a page marked destroyed and loads it without attaching it to webPane, so a later
     * open reuses it already loaded; an existing holder with that id is left untouched.
     */
    private void loadHiddenPage(PageNavigation.PageOpenRequest request) {
        WebViewHolder holder = viewHolders.get(request.viewId);
        if (holder == null) {
            holder = (WebViewHolder) createViewHolder(request.viewId);
            holder.url = request.url;
            holder.destroyed = true;
            viewHolders.put(request.viewId, holder);

            holder.webView.loadUrl(request.url);

        }
    }

    /**
     * Acknowledges first. It then moves scripts queued at level 1 for the url to level 0 of the
     * page with the requested id, and opens or preloads the page.
     */
    public void handleOpenResult(PageNavigation.PageOpenRequest request, final PluginResponder response) {
        response.acknowledge();
        String key = request.url + "_1";
        if (pendingCallbacks.get(key) != null) {
            pendingCallbacks.get(key).registerPending(request.viewId);
        }
        animDuration = 500;
        if (request.show) {
            openUrl(request);
        } else {
            loadHiddenPage(request);
        }
    }

    /**
     * Switches only to an existing holder that is not current, and needs a current page. The page
     * loads the request url and is marked paused, so its level-0 scripts wait for onPageLoaded;
     * back is enabled only when more than two pages are held.
     */
    private void openPage(PageNavigation.PageSwitchRequest request) {
        fillPendingSwitch(request);
        WebViewHolder holder = viewHolders.get(request.viewId);
        if (holder != null && webView != holder.webView) {
            LogUtil.debug(TAG, (holder.isFloating() ? "弹出框" : "全屏") + "-" + (holder.hasToolbar ? "native头部" : "h5头部")
                    + " >>>>>> " + ((request.width == 0 && request.height == 0) ? "全屏" : "弹出框") + "-" + (request.hasToolbar ? "native头部" : "h5头部"));
            holder.enabled = request.enabled;
            holder.url = request.url;
            holder.paused = true;
            holder.destroyed = false;
            holder.hasToolbar = request.hasToolbar;
            holder.visible = request.visible;
            int base = webPane.indexOfChild(currentHolder.getView());
            addPendingCallback("javascript:cordova.fireDocumentEvent('webViewLaunched');", 0, holder.url);
            clearHistoryPending = true;
            // A pushed page is not animated here; its slide starts from onPageLoaded once the new
            // url finishes loading. A pop slides the current page out at once.
            if (request.push) {
                currentHolder.text = request.viewId;
                holder.leftText = currentHolder.name;
                holder.text = null;
                holder.attachTo(webPane, request.width, request.height, base + 1);
            } else {
                currentHolder.leftText = request.viewId;
                holder.text = currentHolder.name;
                holder.leftText = null;
                holder.attachTo(webPane, request.width, request.height, base);
                animateOut(holder, request.direction);
            }
            holder.webView.loadUrl(request.url);

            if (!"root2".equalsIgnoreCase(holder.leftText)) {
                setBackEnabled(viewHolders.size() > 2);
            }
            onUrlLoading(request.url);
        }
    }


    /**
     * Loads a new url into an existing, non-current holder without showing it; unknown ids and the
     * current page are ignored.
     */
    private void preloadPage(PageNavigation.PageSwitchRequest request) {
        WebViewHolder holder = viewHolders.get(request.viewId);
        if (holder != null && webView != holder.webView) {
            holder.enabled = true;
            holder.url = request.url;
            holder.destroyed = true;
            holder.webView.loadUrl(request.url);
        }
    }

    /**
     * Works like handleOpenResult for switches: it moves level-2 scripts and posts the page work
     * to the UI thread.
     */
    public void handleSwitchResult(final PageNavigation.PageSwitchRequest request, final PluginResponder response) {
        response.acknowledge();
        String key = request.url + "_2";
        if (pendingCallbacks.get(key) != null) {
            pendingCallbacks.get(key).registerPending(request.viewId);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                animDuration = 500;
                if (request.show) {
                    openPage(request);
                } else {
                    preloadPage(request);
                }
            }
        });
    }

    /**
     * The id must name an existing holder. If it is the current page, the page in its leftText,
     * which must exist, goes beneath it at the same webPane index and becomes current after the
     * closing page slides out. The next page's back link to it is cleared. In every case the
     * holder leaves viewHolders.
     */
    public void closePage(PageNavigation.PageCloseRequest request) {
        WebViewHolder holder = viewHolders.get(request.viewId);
        CordovaWebView view = holder.webView;
        if (view == webView) {
            holder = viewHolders.get(request.viewId);
            WebViewHolder left = viewHolders.get(holder.leftText);
            int idx = webPane.indexOfChild(view);
            webPane.addView(left.webView, idx);
            left.text = null;
            if (viewHolders.get(holder.text) != null) {
                viewHolders.get(holder.text).leftText = null;
            }
            animateOut(left, request.direction);
        }
        viewHolders.remove(request.viewId);
    }

    /**
     * Returns to the page named by the current page's leftText, or to the root page when that name
     * is unknown. It puts that page's web view beneath the current one and slides the current one
     * out; with neither page, nothing happens.
     */
    public void restorePreviousView(int direction) {
        WebViewHolder left = null;
        if (viewHolders.get(currentHolder.leftText) != null) {
            left = viewHolders.get(currentHolder.leftText);
        } else {
            left = viewHolders.get(rootViewId);
        }
        if (left == null) {
            return;
        }
        int idx = webPane.indexOfChild(webView);
        webPane.addView(left.webView, idx);
        animateOut(left, direction);
    }

    // ----------------- 初始化页面
    public void initRootView(String url) {
        // Builds the root page under rootViewId, makes it the current web view, attaches it at
        // index 0 and offsets it by getInitialTransition. Outside root mode onPageLoaded then
        // slides it in; in root mode it is current at once, so onPageLoaded only reports the load.
        // setContentView shows the layout built in onCreate, and the app exits if that throws.
        WebViewHolder holder = (WebViewHolder) createViewHolder(rootViewId);
        holder.url = url;
        if (isRootMode) {
            currentHolder = holder;
        }
        viewHolders.put(rootViewId, holder);
        webView = holder.webView;
        holder.attachTo(webPane, 0, 0, 0);
        holder.enabled = false;
        holder.state = getInitialTransition();
        setSlideOffset(holder, holder.state);
        applyStatusBarStyle(holder);
        try {
            setContentView(rootLayout);
        } catch (Exception e) {
            exitApp(false);
            return;
        }
        // The appLaunched and webViewLaunched events are queued at level 0 for the root url.
        ArrayList<String> l = new ArrayList<String>();
        l.add(url);
        addCallbackList("javascript:cordova.fireDocumentEvent('appLaunched');", 0, l);
        addCallbackList("javascript:cordova.fireDocumentEvent('webViewLaunched');", 0, l);
    }

    // ------------------ 初始化WebView
    @SuppressLint("NewApi")
    private void prepareWebView() {
        // Builds at most one spare holder. Its web view gets the shared clients and overscroll and
        // layer settings from the extras and the device, and its content frame is clickable and
        // focusable. The holder is set as the web view's tag, which links each web view back to
        // its holder.
        if (pendingHolder != null)
            return;
        pendingHolder = new WebViewHolder();
        CordovaWebView webView = this.createWebView();
        webView.setBackgroundColor(Color.TRANSPARENT);
        if (webViewClient == null) {
            webViewClient = createWebViewClient(webView);
        }
        if (webChromeClient == null) {
            webChromeClient = createChromeClient(webView);
        }
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Reads the lower-case extra disallowoverscroll, which defaults to false.
        if (this.getBooleanExtra("DisallowOverscroll", false)) {
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        if (needsLayerWorkaround()) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // 设置contentFrame背景色
        pendingHolder.contentFrame = new FrameLayout(this);
        pendingHolder.contentFrame.setBackgroundColor(Color.TRANSPARENT);
        pendingHolder.contentFrame.setClickable(true);
        pendingHolder.contentFrame.setFocusable(true);
        pendingHolder.webView = webView;
        pendingHolder.webView.setTag(pendingHolder);
        pendingHolder.plugin = webChromeClient;
        pendingHolder.config = webViewClient;
    }

    // 返回一个ViewHolder
    @SuppressLint("NewApi")
    public WebViewHolder createViewHolder(String name) {
        // Takes the spare holder, leaving none, and names it. Because the clients are shared,
        // every call runs setWebView on the same two clients with the newest web view.
        LogUtil.debug("CordovaActivity", "initWebView");
        prepareWebView();
        WebViewHolder holder = this.pendingHolder;
        pendingHolder = null;
        holder.config.setWebView(holder.webView);
        holder.plugin.setWebView(holder.webView);
        holder.name = name;

        return holder;
    }

    /**
     * Loads the url into the root webview, creating it first if needed.
     *
     * @param url
     */
    public void loadRootUrl(String url) {
        // Creates the root page on first use, then loads url into the current web view, which is
        // the root page only until another page becomes current. keepRunning is reset from the
        // keeprunning extra, which defaults to true.
        reloadRequested = false;
        if (webView == null) {
            initRootView(url);
        }

        keepRunning = this.getBooleanExtra("KeepRunning", true);
        if (webView != null) {
            webView.loadUrl(url);
        }

        onUrlLoading(url);
    }

    /**
     * Level 3 means run now where a page exists; every other level only queues under each url.
     */
    public void addCallbackList(String js, int level, ArrayList<String> urls) {
        if (level == 3) {
            this.evalInViews(js, urls);
        } else {
            addCallback(js, level, urls);
        }
    }

    /**
     * For each url, from the last one back, gets or creates the url_level entry and moves js to
     * the front. A script queued twice for a page therefore runs once, after the scripts queued
     * before it.
     */
    private void addCallback(String js, int level, List<String> urls) {
        for (int i = urls.size() - 1; i >= 0; i--) {
            String key = urls.get(i) + "_" + level;
            PendingCallback pendingCallback = this.pendingCallbacks.get(key);
            if (pendingCallback == null) {
                pendingCallback = new PendingCallback();
                pendingCallback.key = urls.get(i);
                pendingCallback.level = level;
                this.pendingCallbacks.put(key, pendingCallback);
            }

            if (pendingCallback.callbacks.indexOf(js) != -1) {
                pendingCallback.callbacks.remove(js);
            }
            pendingCallback.callbacks.add(0, js);
        }
    }

    /**
     * Each page whose url is listed gets the script posted to its web view, and its url is removed
     * from the list on the UI thread. Urls still on the list at the final check are queued at
     * level 0; the caller's list is changed in place.
     */
    private void evalInViews(final String js, final ArrayList<String> urls) {
        for (final WebViewHolder holder : viewHolders.values()) {
            if (urls.indexOf(holder.url) != -1) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        holder.webView.post(new Runnable() {
                            @Override
                            public void run() {
                                holder.webView.loadUrl("javascript:" + js);
                            }
                        });
                        urls.remove(holder.url);
                    }
                });
            }
        }
        if (urls.size() > 0) {
            this.addCallback(js, 0, urls);
        }
    }

    /**
     * Reloads every held page whose url is in the list, hidden pages included.
     */
    public void reloadViews(List<String> urls) {
        for (WebViewHolder holder : viewHolders.values()) {
            if (urls.indexOf(holder.url) != -1) {
                holder.webView.reload();
            }
        }
    }

    public void markReload() {
        this.reloadRequested = true;
    }

    // ------------------- 创建插件事件处理器
    public PluginListener getDefaultListener() {
        return null;
    }

    // ------------------- 设置/设置可见页面
    public boolean handlePluginCommand(String command, JSONArray args, PluginResponder response) {
        // Returns false when no listener is set or the listener does not handle the command.
        return pluginListener != null && pluginListener.onPluginCommand(this, command, args, response);
    }

    /**
     * Returns the listener's result, or an empty string when there is no listener.
     */
    public String executePluginCommand(String command, JSONArray args) {
        return pluginListener != null ? pluginListener.executePlugin(this, command, args) : "";
    }

    /**
     * The pane reappears only when both flags allow it, so a suspended pane stays hidden across
     * resumes until markResumed or resumeViewByUrl.
     */
    public void showPane() {
        if (!visible || suspended) {
            return;
        }
        webPane.setVisibility(View.VISIBLE);
    }

    public void hidePane() {
        webPane.setVisibility(View.GONE);
        rootLayout.invalidate();
    }

    public void markVisible() {
        runOnUiThread(new Runnable() {
            public void run() {
                visible = true;
                showPane();
            }
        });
    }

    public void markHidden() {
        runOnUiThread(new Runnable() {
            public void run() {
                visible = false;
                if (needsHideOnPause) {
                    needsHideOnPause = false;
                    hidePane();
                }
            }
        });
    }

    public void markSuspended() {
        runOnUiThread(new Runnable() {
            public void run() {
                suspended = true;
                hidePane();
            }
        });
    }

    /**
     * Hides only the first page whose url ends with the given text, in the map's iteration order.
     * It also sets suspended, so showPane stays off until a resume.
     */
    public void suspendViewByUrl(final String url) {
        runOnUiThread(new Runnable() {
            public void run() {
                suspended = true;
                for (WebViewHolder holder : viewHolders.values()) {
                    if (holder.url.endsWith(url)) {
                        holder.setVisibility(View.INVISIBLE);
                        break;
                    }
                }
            }
        });
    }

    public void setNeedsHideOnPause(boolean flag) {
        needsHideOnPause = flag;
    }

    public void markResumed() {
        runOnUiThread(new Runnable() {
            public void run() {
                suspended = false;
                showPane();
            }
        });
    }

    /**
     * Clears suspended and shows the first page whose url ends with the given text; it does not
     * call showPane itself.
     */
    public void resumeViewByUrl(final String url) {
        runOnUiThread(new Runnable() {
            public void run() {
                suspended = false;
                for (WebViewHolder holder : viewHolders.values()) {
                    if (holder.url.endsWith(url)) {
                        holder.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        });
    }

    // ------------------- java调用js方法
    public void executeJavascriptNow(String jsCode) {
        // Adds the javascript: prefix when it is missing and posts the script to the current web
        // view. The null check is repeated at run time because onDestroy may clear webView in the
        // meantime.
        if (!jsCode.startsWith("javascript:")) {
            jsCode = "javascript:" + jsCode;
        }
        LogUtil.debug(getClass().getName(), "execJSNow : " + jsCode);
        if (webView != null) {
            final String js = jsCode;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.debug(getClass().getName(), "execJSNow : " + js);
                    if (webView != null) {
                        webView.loadUrl(js);
                    }
                }
            });
        }
    }

    /**
     * Adds no prefix, so the string is loaded as given; callers such as onActivityResult add
     * javascript: themselves.
     */
    public void executeJavascript(final String jsCode) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (webView != null) {
                    webView.loadUrl(jsCode);
                }
            }
        });
    }


    /**
     * On the UI thread, runs js in each page at url, or queues it at level 0 if no such page
     * exists yet.
     */
    public void sendCallbackResult(final String js, final String url) {
        runOnUiThread(new Runnable() {
            public void run() {
                addPendingCallback(js, 3, url);
            }
        });
    }

    // --------------------------
    private void registerConfigReceiver() {
        // Registers the configuration receiver only if it is not already set, then registers the
        // phone-state receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.CONFIGURATION_CHANGED");
        if (configReceiver == null) {
            this.configReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (webView != null) {
                        webView.handleConfigurationChanged();
                    }
                }

            };
            registerReceiver(configReceiver, intentFilter);
        }
        registerPhoneReceiver();
    }

    /**
     * Turns call-state broadcasts into telephone messages (ringing, offhook or idle) for the
     * current page; other states, and broadcasts without a state, are ignored.
     */
    private void registerPhoneReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        phoneStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED) &&
                        intent.hasExtra(TelephonyManager.EXTRA_STATE)) {
                    String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                    if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                        // 来电中
                        LogUtil.info(TAG, "Telephone RINGING");
                        if (webView != null) {
                            webView.postMessage("telephone", "ringing");
                        }
                    } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                        // 通话中
                        LogUtil.info(TAG, "Telephone OFFHOOK");
                        if (webView != null) {
                            webView.postMessage("telephone", "offhook");
                        }
                    } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                        // 挂断
                        LogUtil.info(TAG, "Telephone IDLE");
                        if (webView != null) {
                            webView.postMessage("telephone", "idle");
                        }
                    }
                }
            }
        };
        registerReceiver(phoneStateReceiver, filter);
    }

    /**
     * An error while unregistering the configuration receiver is logged and otherwise ignored.
     */
    private void unregisterReceivers() {
        if (configReceiver != null) {
            try {
                unregisterReceiver(configReceiver);
            } catch (Exception ex) {
                LogUtil.warn(TAG, "Error unregistering configuration receiver: " + ex.getMessage(), ex);
            }
        }
        if (phoneStateReceiver != null) {
            unregisterReceiver(phoneStateReceiver);
        }
    }
    /**
     * Whether the webview should use a software layer on this device.
     */
    private boolean needsLayerWorkaround() {
        // A software layer is used only on the device and build combinations that the two checks
        // below match.
        return isMiui() || isEmui();
    }

    /**
     * Detects EMUI 1.5, aka Emotion UI (Huawei).
     *
     * @return boolean
     */
    private boolean isEmui() {
        // True only when the build property equals the fixed version string, ignoring case; an
        // empty or unreadable property gives false.
        String buildVersion = getSystemProperty("ro.build.version.emui");
        if (TextUtils.isEmpty(buildVersion)
                || !"EmotionUI_1.5".equalsIgnoreCase(buildVersion)) {
            return false;
        }

        return true;
    }

    /**
     * Detects a MI 2 running MIUI version code 3 (Xiaomi).
     *
     * @return boolean
     */
    private boolean isMiui() {

        // Both the model and the UI version code must match their fixed values, ignoring case; an
        // empty model or version gives false.
        String model = getSystemProperty("ro.product.model");
        if (TextUtils.isEmpty(model)) {
            return false;
        }

        String buildVersion = getSystemProperty("ro.miui.ui.version.code");
        if (!TextUtils.isEmpty(buildVersion)
                && "MI 2".equalsIgnoreCase(model)
                && "3".equalsIgnoreCase(buildVersion)) {
            return true;
        }

        return false;
    }

    /**
     * 读取系统prop
     *
     * @param propName 属性Key
     * @return String
     */
    private String getSystemProperty(String propName) {
        // Calls the hidden SystemProperties.get(key, default) through reflection with an empty
        // default, so an unset property and any reflection failure both give an empty string.
        String line;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method m = clazz.getDeclaredMethod("get", new Class[]{String.class,
                    String.class});
            line = (String) m
                    .invoke(null, new Object[]{propName, ""});
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return line;
    }

    /**
     * Supplies the view that showCustomView shows. While that view is shown, handleBackPressed
     * gets the back key's up event, and its result is what onKeyUp returns.
     */
    public interface CustomViewHandler {
        View getView();

        boolean handleBackPressed();
    }

    /**
     * Receives this activity's lifecycle, key, touch and activity-result events and runs plugin
     * commands; openUrl queues getPluginName's value as a script for each page it opens.
     */
    public interface PluginListener {
        boolean onPluginCommand(Activity activity, String command, JSONArray args, PluginResponder response);

        String executePlugin(LightCordovaActivity activity, String command, JSONArray args);

        void onNetworkStateChanged(Context context, boolean networkAvailable, String type);

        void onKeyEvent(KeyEvent keyEvent);

        void onTouchEvent(MotionEvent motionEvent);

        void onObjectEvent(Object newState);

        void onObjectEventFlag(Object newState, boolean newFlag);

        void onFinishRequested(boolean isAsync);

        void onCreated();

        void onDestroyed();

        void onActivityPaused(Activity activity);

        void onActivityCancelled(Activity activity);

        void onActivityResultReceived(Activity activity, Intent intent);

        void onActivityResumed(Activity activity);

        String getPluginName();
    }

    /**
     * Applies the toolbar settings to the first page whose url equals url exactly; an empty url or
     * no match changes nothing.
     */
    public void updateViewParams(final String url, final String titleInfo, final String leftTextInfo, final String rightTextInfo, final String backgroundColor, final String titleColor, final String leftTextColor, final String rightTextColor, final String leftImage, final String rightImage) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (WebViewHolder holder : viewHolders.values()) {
                    if (url.equals(holder.url)) {
                        holder.configureToolbar(titleInfo, leftTextInfo, rightTextInfo, backgroundColor, titleColor, leftTextColor, rightTextColor, leftImage, rightImage);
                        break;
                    }
                }
            }
        });
    }

    /**
     * An empty url targets the current page; otherwise the first page whose url matches exactly is
     * used. The mask is shown or hidden over that page inside webPane with the given ratio and
     * alpha.
     */
    public void updateViewLayout(final String url, final boolean isMask, final int ratio, final float alpha) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebViewHolder filterHolder = null;
                if (!TextUtils.isEmpty(url)) {
                    for (WebViewHolder holder : viewHolders.values()) {
                        if (url.equals(holder.url)) {
                            filterHolder = holder;
                            break;
                        }
                    }
                } else {
                    if (currentHolder != null) {
                        filterHolder = currentHolder;
                    }
                }
                if (filterHolder != null) {
                    filterHolder.showMask(isMask, webPane, ratio, alpha);
                }
            }
        });
    }

    /**
     * The listener sees every key event before normal dispatch but cannot consume it; the return
     * value comes from the Activity's own dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (pluginListener != null) {
            pluginListener.onKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Like dispatchKeyEvent, the listener sees every touch event first, and the Activity's
     * dispatch decides the result.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (pluginListener != null) {
            pluginListener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
