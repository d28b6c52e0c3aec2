package com.garneren.lib.hybrid;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.ActivityResultCallback;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.hybrid.callback.OverrideCallback;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.garneren.lib.hybrid.widget.WebCommonTitleView;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

/**
 * Shows the web page of the {@link WebStrategy} it is started with. The page calls native code
 * through {@code window.PascBridge.callHandler(name, dataJson, callbackId)}; the behaviour
 * registered under that name in {@link PascHybrid} answers, and the answer reaches the page as
 * {@code window.PascBridgeCallback(callbackId, responseJson)}.
 */
public class PascWebviewActivity extends AppCompatActivity {

    public static final String EXTRA_WEB_STRATEGY = "web_strategy";
    public static final String BRIDGE_NAME = "PascBridge";
    private static final String BRIDGE_CALLBACK = "PascBridgeCallback";

    private final Gson gson = new Gson();
    private WebStrategy strategy;
    private WebCommonTitleView titleView;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strategy = (WebStrategy) getIntent().getSerializableExtra(EXTRA_WEB_STRATEGY);
        if (strategy == null) {
            strategy = new WebStrategy();
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        titleView = new WebCommonTitleView(this);
        titleView.setTitle(TextUtils.isEmpty(strategy.title) ? strategy.url : strategy.title);
        titleView.setVisibility(strategy.toolBarVisibility == WebStrategy.TOOLBAR_GONE ? View.GONE : View.VISIBLE);
        titleView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                OverrideCallback callback = PascHybrid.getInstance().getOverrideCallback();
                return callback != null && callback.overrideUrl(view, url);
            }
        });
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        setStatusBarColor(strategy.statusBarColor);

        if (!TextUtils.isEmpty(strategy.url)) {
            webView.loadUrl(strategy.url);
        }
    }

    public WebView getWebView() {
        return webView;
    }

    private void setStatusBarColor(String color) {
        if (TextUtils.isEmpty(color) || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        try {
            getWindow().setStatusBarColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs a bridge call of the page on the main thread.
     */
    void dispatch(String name, String data, final String callbackId) {
        CallBackFunction function = new CallBackFunction() {
            @Override
            public void onCallBack(String json) {
                answer(callbackId, json);
            }
        };
        BehaviorHandler handler = PascHybrid.getInstance().getBehavior(name);
        if (handler == null) {
            NativeResponse response = new NativeResponse();
            response.code = -1;
            response.message = "no behavior: " + name;
            function.onCallBack(gson.toJson(response));
            return;
        }
        handler.handler(this, data, function, new NativeResponse());
    }

    private void answer(String callbackId, String json) {
        if (webView == null || isFinishing()) {
            return;
        }
        webView.loadUrl("javascript:window." + BRIDGE_CALLBACK + "&&window." + BRIDGE_CALLBACK + "("
                + JSONObject.quote(callbackId == null ? "" : callbackId) + ","
                + JSONObject.quote(json == null ? "" : json) + ")");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultCallback callback = PascHybrid.getInstance().getActivityResultCallback();
        if (callback != null) {
            callback.activityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    public final class Bridge {

        @JavascriptInterface
        public void callHandler(final String name, final String data, final String callbackId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dispatch(name, data, callbackId);
                }
            });
        }
    }
}
