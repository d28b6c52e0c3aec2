/*
 * Builds a WebView page with a header (back button, title, menu button) and a drop-down menu with
 * close and reload, styled from a JSON config string. The constructor creates the WebView and
 * inflates the layout that captures the header views. It then applies the style and hands the
 * WebView to BrowserHistory, which calls back into this object as its BrowserListener. Progress
 * callbacks drive a loading dialog through a Handler, and the history size switches the back icon.
 * Back either reloads an earlier URL from history or loads a pafuplugin result-callback URL, as
 * close does. Detaching the root view destroys the WebView.
 */
package com.valvabex.pluginboard.vehicle.brower;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvabex.cordova.LightCordovaActivity;
import com.valvabex.common.widget.LoadingDialog2;
import com.valvabex.hybridframe.bridge.PafHybridframeActivity;
import com.valvabex.hybridframe2.file.FileManager;
import com.valvabex.spileboard.R;

import java.util.EmptyStackException;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class BrowserView implements LightCordovaActivity.CustomViewHandler,
		BrowserListener {
	private static final String TAG = BrowserView.class.getSimpleName();

	private Browser webView;
	private View rootView;

	private BrowserHistory history;
	private LoadingDialog2 loadingDialog;
	/**
	 * True while the loading dialog is shown. showLoading sets it and only the dialog's dismiss
	 * listener clears it, so repeated progress updates below 100 do not show the dialog again.
	 */
	private boolean loadingShown;

	private PageTracker tracker;

	public BrowserView(final Activity activity, String url, UrlInterceptor interceptor, String startUrl, String config) {
		webView = createWebView(activity);
		rootView = inflateLayout(activity, webView);
		BrowserConfig bc = null;
		// The activity must be a PafHybridframeActivity or this cast throws. Image paths in the
		// config are relative to this plugin directory, which is why path ends with a slash.
		String path = FileManager.getDir(activity, ((PafHybridframeActivity)activity).getPluginInfo()).getAbsolutePath() + "/";
		try {
			// On malformed config the exception is printed and a default config is used.
			JSONObject cjo = new JSONObject(config);

			// optString returns an empty string for a missing key, so a missing image name leaves
			// just the directory path, which yields no bitmap, and applyStyle falls back to the
			// built-in icons.
			String backImagePath = path + cjo.optString("backImagePath");
			String menuImagePath = path + cjo.optString("menuImagePath");
			String titleText = cjo.optString("titleText");
			String titleBgColor = cjo.optString("titleBgColor");
			String titleFontColor = cjo.optString("titleFontColor");
			String closeImagePath = path + cjo.optString("closeImagePath");
			bc = new BrowserConfig(backImagePath, menuImagePath, titleFontColor, titleText, titleBgColor, closeImagePath);
		} catch (JSONException e) {
			e.printStackTrace();
			// The default passes the bare directory as every image path and empty colours and
			// title, so applyStyle keeps the layout's colours and uses the built-in icons.
			bc = new BrowserConfig(path, path, "", "", "", path);
		}
		// applyStyle uses the header views that inflateLayout just assigned, so it must run after
		// it.
		applyStyle(activity, bc);
		history = new BrowserHistory(webView, this, interceptor, activity, startUrl, config);
		tracker = new PageTracker();
		// uiHandler must exist before loadUrl below starts a page, because onProgressChanged posts
		// to it. It is bound to the looper of the thread that runs this constructor.
		uiHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_SHOW_LOADING:
					showLoading(activity, (String) msg.obj);
					break;
				case MSG_HIDE_LOADING:
					hideLoading();
					break;
				}
				return true;
			}
		});
		if(!TextUtils.isEmpty(url)){
			webView.loadUrl(url);
		}
	}
	
	/**
	 * Header and menu views looked up in inflateLayout; they are null until it runs.
	 */
	ImageButton backButton;
	ImageButton menuButton;
	TextView titleView;
	View menuLayout;
	View closeButton;
	View reloadButton;
	private void applyStyle(final Activity activity, BrowserConfig bc) {
		titleView.setText(bc.titleText);
		// Colours in config are hex without the leading '#'; an empty value is skipped and an
		// invalid value makes parseColor throw.
		if(!TextUtils.isEmpty(bc.titleFontColor)){
			titleView.setTextColor(Color.parseColor("#"+bc.titleFontColor));
		}
		if(!TextUtils.isEmpty(bc.titleBgColor)){
			rootView.setBackgroundColor(Color.parseColor("#"+bc.titleBgColor));
		}
		Bitmap menuImage = null;
		try {
			backBitmap = BitmapFactory.decodeFile(bc.backPath);
			menuImage = BitmapFactory.decodeFile(bc.menuPath);
			closeBitmap = BitmapFactory.decodeFile(bc.closePath);
		} catch (Exception e) {
		}
		// decodeFile returns null for a missing or undecodable file, so a null back or menu bitmap
		// selects both default icons.
		if(backBitmap == null || menuImage == null){
			backButton.setImageResource(R.drawable.paf_plugin_browser_back_def);
			menuButton.setImageResource(R.drawable.paf_plugin_browser_menu_def);
		}else{
			backButton.setImageBitmap(closeBitmap);
			menuButton.setImageBitmap(menuImage);
		}
		// Tapping the menu overlay itself hides it.
		menuLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(menuLayout.isShown()){
					menuLayout.setVisibility(View.GONE);
				}
			}
		});
		
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleBackPressed();
			}
		});
		
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
				menuLayout.setVisibility(View.GONE);
			}
		});
		reloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reload();
				menuLayout.setVisibility(View.GONE);
			}
		});
		// Toggles the drop-down menu; the close and reload handlers above also hide it after
		// acting.
		menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(menuLayout.isShown()){
					menuLayout.setVisibility(View.GONE);
				}else{
					menuLayout.setVisibility(View.VISIBLE);
				}
			}
		});
		menuLayout.setVisibility(View.GONE);
	}

	/**
	 * Holds the header style read from config: image file paths, and hex colours without the
	 * leading '#'. The constructor takes titleFontColor before titleText and closePath last, an
	 * order that differs from the fields.
	 */
	public static class BrowserConfig { 
		String backPath;
		String menuPath;
		String closePath;
		String titleFontColor;
		String titleText;
		String titleBgColor;
		public BrowserConfig(String backPath, String menuPath, String titleFontColor, String titleText, String titleBgColor, String closePath) {
			super();
			this.backPath = backPath;
			this.menuPath = menuPath;
			this.closePath = closePath;
			this.titleFontColor = titleFontColor;
			this.titleText = titleText;
			this.titleBgColor = titleBgColor;
		}
	}

	private View inflateLayout(Activity context, Browser webView) {
		LayoutInflater layoutInflater = context.getLayoutInflater();
		View layout = layoutInflater.inflate(R.layout.paf_plugin_browser, null);
		// ### browser layout ###
		LinearLayout browserContainer = (LinearLayout) layout
				.findViewById(R.id.browser_browserlayout);
		browserContainer.addView(webView, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		
		backButton = (ImageButton) layout.findViewById(R.id.head_back);
		menuButton = (ImageButton) layout.findViewById(R.id.head_menu);
		titleView = (TextView) layout.findViewById(R.id.head_text);
		menuLayout = layout.findViewById(R.id.browser_menulayout);
		closeButton = layout.findViewById(R.id.browser_close);
		reloadButton = layout.findViewById(R.id.browser_reload);
		
		// Removing the root view from its window destroys the WebView and clears the field, so the
		// view is not meant to be attached again.
		layout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewDetachedFromWindow(View v) {
				destroyWebView();
			}
			
			@Override
			public void onViewAttachedToWindow(View v) {
			}
		});
		return layout;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private Browser createWebView(Activity activity) {
		Browser webView = new Browser(activity);
		webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		webView.setHorizontalScrollBarEnabled(false);

		WebSettings settings = webView.getSettings();
		settings.setSupportZoom(false);
		settings.setDisplayZoomControls(false);
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setAllowFileAccessFromFileURLs(false);
		settings.setAllowFileAccess(false);
		settings.setPluginState(WebSettings.PluginState.OFF);

		return webView;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		log("onPageStarted : " + url);
		// Each started page is passed to the tracker; pages claimed by the UrlInterceptor never
		// reach here.
		tracker.track(url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		log("onPageFinished : " + url);
	}

	@Override
	public void onReceivedError(final WebView view, int errorCode, String description,
			String failingUrl) {
		log("onReceivedError : " + errorCode + ", " + description);
		// Errors on pafuplugin URLs are ignored, so loading the result-callback URL never raises
		// the error dialog.
		if(failingUrl.startsWith("pafuplugin://")){
			return;
		}
		// The dialog cannot be cancelled by back or outside touch. Its negative button only closes
		// it, and its positive button reloads the failed page.
		new AlertDialog.Builder(view.getContext())
		.setTitle("加载失败")
		.setMessage("页面加载失败，请稍后重试")
		.setCancelable(false)
		.setNegativeButton("取消" , new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		})
		.setPositiveButton("刷新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				view.reload();
			}
		})
		.create()
		.show();
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		log("onProgressChanged : " + newProgress);
		Message msg;
		// Any value below 100 asks for the dialog and 100 hides it. Both go through uiHandler, so
		// the dialog is only touched on the handler's thread.
		if (newProgress < 100) {
			msg = uiHandler.obtainMessage(MSG_SHOW_LOADING, "加载中...");
			uiHandler.sendMessage(msg);
		} else {
			uiHandler.sendEmptyMessage(MSG_HIDE_LOADING);
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		log("onReceivedTitle : " + title);
	}
	
	/**
	 * Back and close icons decoded from config. backBitmap shows while history has more than one
	 * entry, and closeBitmap shows when it has one or none.
	 */
	Bitmap backBitmap = null;
	Bitmap closeBitmap = null;
	@Override
	public void onHistorySizeChanged(int size) {
		// Example: after the first page the size is 1, so the close icon shows. A second distinct
		// page makes the size 2 and the back icon returns. A null bitmap leaves the current icon.
		if(size <= 1){
			if(closeBitmap != null){
				backButton.setImageBitmap(closeBitmap);
			}
		}else if(backBitmap != null){
			backButton.setImageBitmap(backBitmap);
		}
	}

	private static final int MSG_SHOW_LOADING = 0x01;
	private static final int MSG_HIDE_LOADING = 0x02;

	private Handler uiHandler;

	private void log(String log) {
		Log.d(TAG, log);
	}

	private void showLoading(Activity activity, String msg) {
		// The dialog is created on first use and then reused, with one dismiss listener.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog2(activity);
			loadingDialog.setDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					loadingShown = false;
				}
			});
		}
		if (!loadingShown) {
			loadingShown = true;
			loadingDialog.showLoading(msg,false, true);
		}
	}

	private void hideLoading() {
		// loadingShown is cleared only through the dismiss listener set in showLoading, not here.
		if (loadingDialog != null) {
			loadingDialog.dismissLoading();
		}
	}

	@Override
	public boolean handleBackPressed() {
		String url = null;
		try {
			// popPreviousUrl throws when the stack had one entry or none. The exception is
			// swallowed, so url stays null and the result-callback URL is loaded instead.
			url = history.popPreviousUrl();
		} catch (EmptyStackException e) {
		}
		if(!TextUtils.isEmpty(url)){
			webView.loadUrl(url);
		} else {
			webView.loadUrl("pafuplugin://resultcallback?result={\"resultCode\":\"-1001\", \"resultMsg\":\"已取消操作\"}");
		}
		// Always reports the back press as handled, even when it ends the page with the
		// result-callback URL.
		return true;
	}

	@Override
	public View getView() {
		return rootView;
	}

	private void destroyWebView() {
		// The null check makes a second detach do nothing.
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
	}

	/**
	 * Loads the same result-callback URL as a back press with no earlier page, but without popping
	 * history.
	 */
	public void cancel() {
		webView.loadUrl("pafuplugin://resultcallback?result={\"resultCode\":\"-1001\", \"resultMsg\":\"已取消操作\"}");
	}

	public void reload() {
		webView.reload();
	}
}
