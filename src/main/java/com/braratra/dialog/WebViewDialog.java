/*
 * Shows a web page in a full-screen dialog with an optional title bar, and reports back to the
 * host activity's page when navigation reaches a configured success or fail URL prefix.
 * loadUrlAndShow starts a GET, a GET with headers, or a form POST built from JSON, then shows the
 * dialog. The WebViewClient checks every navigation against DialogConfig2's prefixes; on a match
 * it dismisses and fires a cordova document event through the activity. A Handler shared by the
 * client callbacks and dismiss shows and hides a loading dialog through delayed messages.
 * Detaching the window destroys the WebView, and the next loadUrlAndShow rebuilds the layout.
 */
package com.braratra.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvabex.hybridframe.bridge.PafHybridframeActivity;
import com.valvabex.hybridframe.view.FakeToolbar;
import com.valvabex.hybridframe.view.LoadingDialog2;
import com.valvabex.spileboard.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instance can be shown more than once: dismiss keeps the WebView, but detachment from the
 * window destroys it, and loadUrlAndShow then rebuilds the whole view tree from the stored layout
 * fields.
 */
public class WebViewDialog extends Dialog
{
    private static final String TAG = "WebViewDialog";
    /**
     * Supplies the success and fail URL prefixes checked on navigation, and the closeBtn flag that
     * picks the close or back icon.
     */
    private DialogConfig2 config;

    private WebView webView;
    /**
     * Set by dismiss and cleared by loadUrlAndShow; onPageStarted reads it so that a page starting
     * after dismissal does not schedule the loading indicator.
     */
    private boolean dismissed = false;
    /**
     * When true, back presses go to the page's pafPB_onBackPressed function, and the dialog
     * neither closes nor calls the callback itself.
     */
    private final boolean jsBackHandler;
    /**
     * URL of the latest page start; onPageFinished hides the loader only when the finished URL,
     * once decoded, begins with it.
     */
    private String currentUrl;
    private PafHybridframeActivity activity;
    private CloseCallback callback;
    /**
     * Copies of the constructor's layout arguments, kept so loadUrlAndShow can call initLayout
     * again after onDetachedFromWindow has destroyed the WebView.
     */
    private int layoutWidth;
    private int layoutHeight;
    private boolean layoutShowTitleBar;
    private JSONObject layoutCustomParam;
    private String layoutTitle;

    private LoadingDialog2 loadingDialog;
    /**
     * Message 1 shows the loading dialog and message 0 hides it. The Handler is bound to the
     * looper of the thread that builds the dialog, so the callbacks run there.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Drops queued duplicates of this message, so a burst of identical requests results in
            // one action.
            handler.removeMessages(msg.what);
            switch (msg.what) {
                case 1:
                    // The isShowing checks make repeated show or hide messages harmless.
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                    break;
                case 0:
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    break;
            }
            return true;
        }
    });


    /**
     * Builds the view tree immediately. width sizes the title text, height is only logged and
     * stored, and showTitleBar sets the title bar's visibility.
     */
    public WebViewDialog(Activity act, CloseCallback callback,
                         DialogConfig2 config, int width, int height, boolean showTitleBar,
                         JSONObject customParam, String title, boolean jsBackHandler) {
        super(act, R.style.paf_dialog);

        // The cast requires the activity to be a PafHybridframeActivity; any other Activity throws
        // ClassCastException here.
        this.activity = (PafHybridframeActivity) act;
        this.config = config;
        this.callback = callback;
        this.loadingDialog = new LoadingDialog2(act);

        this.jsBackHandler = jsBackHandler;
        this.layoutWidth = width;
        this.layoutHeight = height;
        this.layoutShowTitleBar = showTitleBar;
        this.layoutCustomParam = customParam;
        this.layoutTitle = title;

        // closeBtn equal to "1" selects the close icon and puts the button to the right of the
        // title. showTitleBar arrives as isFullFrame, which only toggles title bar visibility.
        initLayout(this.activity, width, height, "1".equals(config.closeBtn),
                showTitleBar, title, customParam);
    }

    /**
     * Stacks the title bar, a one-pixel separator and the WebView vertically as the dialog
     * content. Colors come from the customParam keys backgroundColor, textColor,
     * barBottomLineColor and leftBtnColor, each falling back to a default.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initLayout(PafHybridframeActivity context, int rootWidth, int rootHeight,
                            boolean closable, boolean isFullFrame, String title,
                            JSONObject customParam) {

        logInfo("init() root size:[" + rootWidth + "," + rootHeight + "]");
        LinearLayout parent = new LinearLayout(context);
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout titleBarLayout = new LinearLayout(context);
        titleBarLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleBarLayout.setBackgroundColor(Color.WHITE);
        // Dip sizes are scaled by screen density; at density 3.0 the 45 dip bar is 135 px tall and
        // the 52 dip button is 156 px wide.
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        //title bar height
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, displayMetrics);
        LinearLayout.LayoutParams wv_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height);
        titleBarLayout.setLayoutParams(wv_params);

        ImageButton backOrCloseBtn = new ImageButton(context);
        int padding2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, displayMetrics);
        LinearLayout.LayoutParams ib_params = new LinearLayout.LayoutParams(padding2, LinearLayout.LayoutParams.MATCH_PARENT);
        backOrCloseBtn.setLayoutParams(ib_params);
        backOrCloseBtn.setScaleType(ImageView.ScaleType.CENTER);

        // A leftBtnColor starting with '#' tints the same icon twice: alpha 255 for the normal
        // state and alpha 60 for pressed. This replaces the close or back icon even when closable
        // is true. mutate gives each copy its own state, so the two tints do not overwrite each
        // other or the shared resource.
        if(customParam != null) {
            String closeBtnColor = customParam.optString("leftBtnColor");
            if (!TextUtils.isEmpty(closeBtnColor) && closeBtnColor.startsWith("#")) {
                Resources resources = getContext().getResources();
                final Drawable dNor = FakeToolbar.tintDrawableByHex(
                        resources.getDrawable(R.drawable.paf_ic_back_black_pressed).mutate(), closeBtnColor, 255);
                final Drawable dPre = FakeToolbar.tintDrawableByHex(
                        resources.getDrawable(R.drawable.paf_ic_back_black_pressed).mutate(), closeBtnColor, 60);
                backOrCloseBtn.setImageDrawable(createPressedDrawable(dPre, dNor));
            }else{
                backOrCloseBtn.setImageResource(closable ? R.drawable.paf_ic_close : R.drawable.paf_ic_back);
            }
        } else {
            backOrCloseBtn.setImageResource(closable ? R.drawable.paf_ic_close : R.drawable.paf_ic_back);
        }

        backOrCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Translucent black while pressed, transparent otherwise. The empty state set must be
        // added last, because StateListDrawable uses the first entry that matches.
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(0x30000000));
        selector.addState(new int[] {}, new ColorDrawable(Color.TRANSPARENT));
        backOrCloseBtn.setBackground(selector);

        TextView titleTv = new TextView(context);
        titleTv.setGravity(Gravity.CENTER);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // A rootWidth of zero or less falls back to the screen width. At 1080 px with a 156 px
        // button, the title gets 1080 - 312 = 768 px, leaving a button's width on each side so the
        // centered text stays centered in the bar.
        int width = rootWidth > 0 ? rootWidth : screenWidth;
        LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams(
                width - padding2 * 2, LinearLayout.LayoutParams.MATCH_PARENT);
        titleTv.setLayoutParams(tv_params);

        int defaultBgColor = Color.WHITE;
        int defaultTextColor = 0xFF111111;

        // With a null customParam, getColor returns the defaults, so the bar stays white.
        titleBarLayout.setBackgroundColor(getColor(customParam, "backgroundColor", defaultBgColor));
        titleTv.setTextColor(getColor(customParam, "textColor", defaultTextColor));

        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleTv.setSingleLine(true);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        titleTv.setText(title);

        titleBarLayout.addView(titleTv);
        // Index 1 places the button after the title, on the right, for a closable dialog; index 0
        // places it before the title, on the left.
        titleBarLayout.addView(backOrCloseBtn, closable ? 1 : 0);
        titleBarLayout.setVisibility(isFullFrame ? View.VISIBLE : View.GONE);

        View spLine = new View(context);
        spLine.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1));
        // The default opaque white matches the default bar color.
        spLine.setBackgroundColor(getColor(customParam, "barBottomLineColor", 0xFFFFFFFF));

        webView = new WebView(context);
        webView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        // JavaScript is needed for the javascript: URLs loaded on back press. Form saving is
        // turned off and any stored form data is cleared.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSaveFormData(false);
        webView.clearFormData();

        // Needs webView assigned above, since the client is installed on it.
        setupWebViewClient();

        parent.addView(titleBarLayout);
        parent.addView(spLine);
        parent.addView(webView);

        this.setContentView(parent);
        this.setCanceledOnTouchOutside(false);

        Window dialogWindow = this.getWindow();
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The window background is transparent; dimming comes from FLAG_DIM_BEHIND and the
        // dimAmount set in loadUrlAndShow.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));

        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * optString returns an empty string for a missing key, which also selects the default. Other
     * values go to Color.parseColor, which accepts forms like "#RRGGBB" and "#AARRGGBB" and throws
     * IllegalArgumentException for text it cannot parse.
     */
    private int getColor(JSONObject customParam, String colorKey, int defaultColor){
        if(customParam == null){
            return defaultColor;
        }
        String colorValue = customParam.optString(colorKey);

        if(TextUtils.isEmpty(colorValue)){
            return defaultColor;
        }

        return Color.parseColor(colorValue);
    }

    /**
     * The pressed state is added before the catch-all empty state so it wins while pressed.
     */
    private Drawable createPressedDrawable(Drawable pre, Drawable nor) {
        StateListDrawable result = new StateListDrawable();
        result.addState(new int[]{android.R.attr.state_pressed}, pre);
        result.addState(new int[]{}, nor);
        return result;
    }

    private void setupWebViewClient(){
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                logInfo("shouldOverrideUrlLoading url:" + url);
                int questionIndex = url.indexOf("?");
                if (!TextUtils.isEmpty(config.successUrl) && url.startsWith(config.successUrl)) {
                    dismiss();
                    notifyOpenSuccess(url);
                    return true;
                }

                if (!TextUtils.isEmpty(config.failUrl) && url.startsWith(config.failUrl)) {
                    dismiss();
                    notifyOpenFail(url);
                    return true;
                }
                if(url.endsWith(".apk") || (questionIndex != -1 && url.substring(questionIndex - 4, questionIndex).equals(".apk"))) {
                    dismiss();
                    Uri apkUri = Uri.parse(url);
                    Intent apkIntent = new Intent(Intent.ACTION_VIEW, apkUri);
                    view.getContext().startActivity(apkIntent);
                    return true;
                }
                // Every other URL is loaded in this same WebView, and true is returned because the
                // load was started here.
                logInfo("reload: " + url);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // reject pages whose certificate cannot be verified
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                currentUrl = url;

                handler.removeMessages(0);
                if(!dismissed){
                    handler.sendEmptyMessageDelayed(1, 100);
                }

                logInfo("onPageStarted url:" + url + ",hasDismiss=" + dismissed);
                if (!TextUtils.isEmpty(config.successUrl) && url.startsWith(config.successUrl)) {
                    dismiss();
                    notifyOpenSuccess(url);
                } else if (!TextUtils.isEmpty(config.failUrl) && url.startsWith(config.failUrl)) {
                    dismiss();
                    notifyOpenFail(url);
                } else {
                    super.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if(TextUtils.isEmpty(currentUrl)){
                    return;
                }

                logInfo("onPageEnded url:" + url);
                String currentUrlDecode = URLDecoder.decode(currentUrl);

                if(URLDecoder.decode(url).startsWith(currentUrlDecode)) {
                    handler.sendEmptyMessageDelayed(0, 100);
                }
                super.onPageFinished(view, url);
            }

        });
    }

    /**
     * Fires openWebview_fail as a document event in the host activity's web content, passing the
     * matched URL.
     */
    private void notifyOpenFail(String url) {
        // the url is quoted and escaped so it cannot break out of the script
        String js = "javascript:cordova.fireDocumentEvent('openWebview_fail', {'url':" + JSONObject.quote(url) + "}, true);";
        activity.executeJavascript(js);
    }

    /**
     * Same as notifyOpenFail but fires openWebview_success.
     */
    private void notifyOpenSuccess(String url) {
        String js = "javascript:cordova.fireDocumentEvent('openWebview_success', {'url':" + JSONObject.quote(url) + "}, true);";
        activity.executeJavascript(js);
    }

    @Override
    public void onBackPressed() {
        if (this.jsBackHandler) {
            this.webView.loadUrl("javascript:pafPB_onBackPressed()");
            return;
        }
        dismiss();
        callback.onCloseRequested(activity);
    }

    @Override
    public void dismiss() {
        Log.d(TAG, "dismiss");
        dismissed = true;
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(0, 100);
        loadingDialog.dismiss();
        super.dismiss();
    }

    /**
     * Rebuilds the layout if a detach destroyed the WebView, stretches the window to fill the
     * screen with 50% dimming, starts the load, clears dismissed and shows the dialog. A non-empty
     * httpdata is sent as a form POST body, and headers are then ignored.
     */
    public void loadUrlAndShow(String url,HashMap<String, String> headers, String httpdata) {
        if (webView == null) {
            initLayout(this.activity, layoutWidth, layoutHeight, "1".equals(config.closeBtn),
                    layoutShowTitleBar, layoutTitle, layoutCustomParam);
        }
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.5f;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        if (webView != null) {
            if(!TextUtils.isEmpty(httpdata)){
                String data = toQueryString(httpdata);
                // The encoded query text is plain ASCII, so the platform default charset used by
                // getBytes does not change the bytes.
                webView.postUrl(url, data.getBytes());
            }else if(headers == null) {
                webView.loadUrl(url);
            }else{
                webView.loadUrl(url, headers);
            }
        }
        dismissed = false;
        show();
    }

    /**
     * Turns a flat JSON object into form-encoded text: {"a":"1 2","b":"x&y"} becomes
     * a=1+2&b=x%26y, with pairs in the order keys() returns them. '&' goes before every pair
     * except the first. Input that is not a JSON object gives an empty string.
     */
    public String toQueryString(String str){
        StringBuilder sb = new StringBuilder();
        try {
            JSONObject jObj = new JSONObject(str);
            Iterator it = jObj.keys();
            while(it.hasNext()) {
                try{
                    String key = it.next().toString();
                    String value = jObj.getString(key);
                    if (sb.length() >= 1) {
                        sb.append("&");
                    }
                    sb.append(URLEncoder.encode(key, "utf-8"));
                    sb.append("=");
                    sb.append(URLEncoder.encode(value, "utf-8"));
                }catch (UnsupportedEncodingException e){
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    @Override
    public void onDetachedFromWindow() {
        Log.d(TAG, "onDetachedFromWindow");
        // Pending shows are dropped before the WebView is destroyed so no callback touches the
        // loader after detach; the WebView is cleared and rebuilt by the next loadUrlAndShow.
        handler.removeMessages(1);
        loadingDialog.dismiss();
        super.onDetachedFromWindow();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    private void logInfo(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * Invoked by onBackPressed after dismissal, when jsBackHandler is false.
     */
    public interface CloseCallback{
        public void onCloseRequested(PafHybridframeActivity activity);
    }

    /**
     * Parsed settings for one dialog. Empty or unparseable input, or a missing key, gives
     * successUrl and failUrl "error", closeBtn "0" and screenLayout "fullFrame".
     */
    public static class DialogConfig2 {

        public final String failUrl;

        public final String successUrl;

        public final String closeBtn;

        public final String screenLayout;

        /**
         * str:{
         * "successUrl":"success_url",
         * "failUrl":"error_url",
         * "closeBtn":"1",
         * "screenLayout":"fullFrame"
         * }
         */
        public DialogConfig2(String str) {
            if(TextUtils.isEmpty(str)){
                successUrl = "error";
                failUrl = "error";
                closeBtn = "0";
                screenLayout = "fullFrame";
                return;
            }
            // A parse failure is only printed, which leaves json null and applies the same
            // defaults as empty input.
            JSONObject json = null;
            try {
                json = new JSONObject(str);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(json == null){
                successUrl = "error";
                failUrl = "error";
                closeBtn = "0";
                screenLayout = "fullFrame";
            }else{
                // Each key falls back on its own, so a partial object keeps the keys it does give.
                successUrl = json.optString("successUrl", "error");
                failUrl = json.optString("failUrl", "error");
                closeBtn = json.optString("closeBtn", "0");
                screenLayout = json.optString("screenLayout", "fullFrame");
            }
        }
    }
}
