/*
 * An Activity that hosts a BaseWebView, loads the "url" extra, and connects a chrome client, a web
 * view client and a JavaScript bridge exposed as "pluginJSImp". Page-driven title bar changes are
 * moved to the UI thread, and callJavascript returns results to the page as
 * window.<callback>(data). On a back press the activity asks the page, through onBackForward,
 * whether it handles back. It then waits one second for the bridge's backIntercepted flag before
 * going back or finishing. finish sends a pluginClosed message to the plugin Messenger when one is
 * registered.
 */
package com.pingan.carowner.carplugin.browser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.carowner.carplugin.CarPlugin;
import com.pingan.carowner.carplugin.Messenger;
import com.pingan.carowner.carplugin.R;
import com.pingan.carowner.carplugin.message.MessageHandler;
import com.pingan.carowner.carplugin.vehiclelicensepic.PhotoUtils;
import com.pingan.carowner.carplugin.vehiclelicensepic.utils.FileUtils2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class CarPluginActivity extends Activity {

	private ViewGroup titleBar;
	private TextView titleText;

	public BaseWebView webView;
	private CarWebChromeClient chromeClient;

	CarPluginJsBridge jsBridge;

	/**
	 * Times of back presses, used to detect three quick presses.
	 */
	private Vector<Long> timestamps = new Vector<Long>();

	/**
	 * Steps back through the page history while possible and closes the activity once no history
	 * is left.
	 */
	private void navigateBack() {
		if (webView != null && webView.canGoBack())
			webView.goBack();
		else
			finish();
	}

	/**
	 * Must run after webView is found in onCreate. The bridge is registered last, under the name
	 * that the back-press script calls.
	 */
	private void initComponents() {
		initWebChromeClient();
		initWebViewClient();
		initJsBridge();
	}

	private void initWebChromeClient() {
		chromeClient = new CarWebChromeClient(this);
		webView.setWebChromeClient(chromeClient);
	}

	private void initWebViewClient() {
		webView.setWebViewClient(new HybridWebViewClient(this));
	}

	private void initJsBridge() {
		jsBridge = new CarPluginJsBridge(this, webView);
		webView.addJavascriptInterface(jsBridge, "pluginJSImp");
	}

	public void hideTitleBar() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				titleBar.setVisibility(View.GONE);
			}
		});
	}

	public void setTitleText(final String text) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (titleText != null)
					titleText.setText(text);
			}
		});
	}

	/**
	 * The data is inserted as a raw JavaScript expression. For example, callback "onPic" with
	 * {"a":1} runs window.onPic({"a":1}).
	 */
	public void callJavascript(String jsCallBack, String data) {
		webView.executeJavascript("window." + jsCallBack + "(" + data + ")");
	}

	public void setTitleBarColor(final String color) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// An empty or unparsable color leaves the background as it is, but the bar is
				// still made visible.
				if (!TextUtils.isEmpty(color))
					try {
						int clr = Color.parseColor(color);
						titleBar.setBackgroundColor(clr);
					} catch (Exception e) {
						e.printStackTrace();
					}
				titleBar.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void finish() {
		Messenger messenger = CarPlugin.getMessenger();
		// The payload is {"result":"pluginClosed"}, handed to the Messenger with a handler that
		// ignores any reply.
		JSONObject data = new JSONObject();
		try {
			data.put("result", "pluginClosed");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (messenger != null) {
			messenger.onNewMesssage(new CloseMessageHandler(data.toString()), CarPluginActivity.this);
		}
		super.finish();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 goes to the chrome client, which handles it with resultCode and the
		// returned intent. Request code 3 carries a picture result that is compressed to Base64
		// and sent to a page callback.
		if(2 == requestCode){
			chromeClient.handleActivityResult(resultCode, data);
			
		}else if(3 == requestCode){
			if(data == null){
				return;
			}
			
			try {
				// Without the extra, the wanted picture size defaults to 300.
				int wantedPicSize = data.getIntExtra("wantedPicSize", 300);
				boolean isNeedDelete = data.getBooleanExtra("isNeedDelete", false);
				String picLocalPath = data.getStringExtra("picLocalPath");
				String jsCallBack = data.getStringExtra("jsCallBack");
				String base64Data = PhotoUtils.compressToBase64(wantedPicSize,
						picLocalPath);

				// A null result becomes "" so that the base64data key is still present in the
				// JSON.
				if (TextUtils.isEmpty(base64Data)) {
					base64Data = "";
				}

				JSONObject json = new JSONObject();
				json.put("base64data", base64Data);

				callJavascript(jsCallBack, json.toString());

				if (isNeedDelete) {
					FileUtils2.deleteFile(picLocalPath);
				}
			} catch (Exception e){
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// For example, presses at 0, 400 and 900 ms give 900 - 0 < 1000, so the activity finishes
		// at once.
		timestamps.add(System.currentTimeMillis());

		// three back presses within one second close the plugin
		if (timestamps.size() >= 3 && (timestamps.get(timestamps.size() - 1) - timestamps.get(timestamps.size() - 3)) < 1000) {
			finish();
			return;
		}

		// If the page defines onBackForward('back'), its result is posted through the bridge as
		// canBack. Otherwise '1' is posted.
		webView.loadUrl("javascript:if(window.onBackForward) {var result = window.onBackForward('back');window.pluginJSImp.post(JSON.stringify({ MethodName: 'canBack', Parameters:result}));} else { window.pluginJSImp.post(JSON.stringify({ MethodName: 'canBack', Parameters:'1'}))}");
		// A background thread sleeps 1000 ms to give the bridge reply time to arrive, then checks
		// backIntercepted on the UI thread.
		new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!jsBridge.backIntercepted)
							navigateBack();
					}
				});
			}
		}.start();

	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carplugin_activity_carplugin);
		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		titleBar = (ViewGroup) findViewById(R.id.title_bar);
		titleText = (TextView) findViewById(R.id.title);

		webView = (BaseWebView) findViewById(R.id.webview);
		initComponents();
		// A query containing "titleBar=no", in any letter case, hides the title bar. A malformed
		// URL leaves the page unloaded.
		String url = getIntent().getStringExtra("url");
		try {
			URL aURL = new URL(url);
			String query = aURL.getQuery();
			if (!TextUtils.isEmpty(query) && query.toLowerCase().contains("titleBar=no".toLowerCase()))
				hideTitleBar();
			webView.loadUrl(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			webView.destroy();
            // The field is nulled after destroy, so the null check in navigateBack skips the view.
            webView = null;
        }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is routed to onBackPressed and consumed, so the default key handling never
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Carries the close payload to the Messenger. doResp ignores any reply.
	 */
	private static class CloseMessageHandler extends MessageHandler {
		public CloseMessageHandler(String message) {
			super(message);
		}

		@Override
		public void doResp(String message) {

		}
	}

}
