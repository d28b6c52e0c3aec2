/*
 * A WebView subclass that sets itself up while it is being built and adds a thin progress bar
 * across its top edge. The constructor runs initSettings and then initProgressBar. initSettings
 * configures JavaScript, storage, cookies, geolocation and mixed content, adds a suffix to the
 * user agent, and opens downloads in an external viewer. updateProgress shows or hides the bar.
 * After destroy, loadUrl ignores every call because the destroyed flag is set. executeJavascript
 * posts scripts to the view's message queue, so callers on any thread have them run in order on
 * the UI thread.
 */
package com.pingan.carowner.carplugin.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.pingan.carowner.carplugin.R;

public class BaseWebView extends WebView {
    private static final String TAG = BaseWebView.class.getSimpleName();
	/**
	 * Kept from the constructor because initSettings and initProgressBar run during construction
	 * and need it.
	 */
	protected Context context;

    protected WebSettings settings;
    private ProgressBar progressBar;
    /**
     * Set only by destroy. The overridden loadUrl checks it and drops every later load.
     */
    private boolean destroyed = false;

    public BaseWebView(Context context) {
        this(context, null);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one-argument and two-argument constructors chain here with null attributes and style 0.
     */
    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initSettings();
        initProgressBar();
    }

    private void initProgressBar() {
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_webview));
        // WebView is an AbsoluteLayout, so these params place the bar at x=0, y=0, full width and
        // 3 pixels tall, on top of the page content.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3, 0, 0));
        addView(progressBar);
        // The bar stays hidden until updateProgress reports a value below 100.
        progressBar.setVisibility(GONE);
    }

    protected void initSettings() {
        // Remote content debugging is switched on only for debuggable app builds on API 19 and
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            setWebContentsDebuggingEnabled(true);

        setGeolocationEnabled(true);
        setCookiesEnabled(true);

        setThirdPartyCookiesEnabled(true);
        setMixedContentAllowed(false);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // The settings field is assigned here. The later calls in this method and setSupportZoom
        // use it.
        settings = getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setSupportMultipleWindows(true);

        settings.setSavePassword(false);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSupportZoom(false);
        settings.setSaveFormData(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setDatabasePath(context.getDir("databases", Context.MODE_PRIVATE).getPath());

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // Adds a marker to the default agent, for example "<default agent>; carplugin/1.0".
        settings.setUserAgentString(settings.getUserAgentString()+"; carplugin/1.0");

        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");

        // Each download URL (the first argument) is opened with ACTION_VIEW. NEW_TASK is added
        // because getContext() is not required to be an Activity.
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(i);
            }
        });
    }

    /**
     * A value of 100 hides the bar. Any other value shows it and sets its level. For example, 40
     * shows the bar at 40, and a later 100 hides it again.
     */
    public void updateProgress(int progress) {
        if (progressBar != null) {
            if (progress == 100)
                progressBar.setVisibility(GONE);
            else {
                if (progressBar.getVisibility() == GONE)
                    progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(progress);
            }
        }
    }

    @SuppressLint("NewApi")
    protected void applyMixedContent(WebSettings webSettings, boolean allow) {
        // The mixed content mode exists only from Lollipop on. Older versions keep their default
        // behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            webSettings.setMixedContentMode(allow ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    /**
     * Prefixes the script with "javascript:". On API 19 and above it runs through
     * evaluateJavascript with no result callback. Below that it goes through the overridden
     * loadUrl, so it is skipped once the view is destroyed. Exceptions are printed and swallowed.
     */
    public void executeJavascript(final String js) {
        try {
            post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT)
                            evaluateJavascript("javascript:"+js, null);
                        else
                            loadUrl("javascript:" + js);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    protected void initGeolocationDatabase() {
        // Geolocation permission data is stored under the app's private files directory.
        getSettings().setGeolocationDatabasePath(getContext().getFilesDir().getPath());
    }

	@Override
	public void destroy() {
		destroyed = true;
		super.destroy();
	}

	@Override
	public void loadUrl(String s) {
		// An empty or null URL is ignored, and so is any load after destroy.
		if (destroyed)
			return;
		if (TextUtils.isEmpty(s))
			return;
		super.loadUrl(s);
	}

	public void setCookiesEnabled(boolean enabled) {
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(enabled);
	}

    @SuppressLint("SetJavaScriptEnabled")
	public void setGeolocationEnabled(boolean enabled) {
		if (enabled) {
			getSettings().setJavaScriptEnabled(true);
			getSettings().setGeolocationEnabled(true);
			initGeolocationDatabase();
		}
	}

	public void setMixedContentAllowed(boolean enabled) {
		applyMixedContent(getSettings(), enabled);
	}

    /**
     * Also toggles the built-in zoom controls. This relies on the settings field, which is set
     * partway through initSettings.
     */
    public void setSupportZoom(boolean enabled) {
        settings.setSupportZoom(enabled);
        settings.setBuiltInZoomControls(enabled);
    }

    @SuppressLint("NewApi")
	public void setThirdPartyCookiesEnabled(boolean enabled) {
		// Per-WebView third-party cookie control exists only from API 21. Older versions are left
		// unchanged.
		if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP)
			CookieManager.getInstance().setAcceptThirdPartyCookies(this, enabled);
	}

}
