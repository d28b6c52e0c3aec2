/*
 * Keeps a stack of visited URLs for a WebView and forwards the WebView's page, error, progress and
 * title callbacks to a BrowserListener. The constructor installs both a WebViewClient and a
 * WebChromeClient, replacing any clients already on the view. At each page start the
 * UrlInterceptor may claim the URL first. Otherwise the URL is pushed unless it matches the top
 * entry, and the listener hears the new stack size. A back action calls popPreviousUrl to step
 * back through that stack.
 */
package com.valvabex.pluginboard.vehicle.brower;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.EmptyStackException;
import java.util.Stack;

class BrowserHistory {
	private Stack<String> history;
	private BrowserListener listener;
	private UrlInterceptor interceptor;
	private Activity activity;
	private String startUrl;

	public BrowserHistory(WebView webview, BrowserListener listener, final UrlInterceptor interceptor, final Activity activity, String startUrl, final String config) {
		this.listener = listener;
		this.interceptor = interceptor;
		this.activity = activity;
		this.startUrl = startUrl;
		history = new Stack<String>();

		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, final String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// An intercepted URL returns before any push or listener call, so it never counts
				// as a page and the listener is not told it started.
				if(interceptor != null && interceptor.shouldOverrideUrl(activity, view, url, BrowserHistory.this.startUrl, config)){
					return;
				}
				String top = null;
				// peek throws on an empty stack, so top stays null for the first page and that
				// page is always pushed.
				try{
					top = history.peek();
				}catch(EmptyStackException e){
				}
				// Query strings are ignored when deciding whether the page is new
				if(top == null || !url.split("[?]")[0].equals(top.split("[?]")[0])){
					// Example: with "a.html?x=1" on top, "a.html?x=2" is not pushed, but the
					// listener below is still called, with the same size.
					history.push(url);
				}
				if (listener != null) {
					listener.onPageStarted(view, url, favicon);
					listener.onHistorySizeChanged(history.size());
				}
			}

			@Override
			public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
				return super.shouldOverrideKeyEvent(view, event);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (listener != null) {
					listener.onPageFinished(view, url);
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				if (listener != null) {
					listener.onReceivedError(view, errorCode, description, failingUrl);
				}
			}


		});
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);

				if (listener != null) {
					listener.onProgressChanged(view, newProgress);
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);

				if (listener != null) {
					listener.onReceivedTitle(view, title);
				}
			}
		});
	}

	/**
	 * Drops the current page and peeks at the one beneath it, which stays on the stack as the new
	 * current page. pop throws EmptyStackException on an empty stack, and peek throws it when only
	 * one entry was left, so callers must catch it.
	 */
	String popPreviousUrl(){
		history.pop();
		String top = history.peek();
		return top;
	}
}
