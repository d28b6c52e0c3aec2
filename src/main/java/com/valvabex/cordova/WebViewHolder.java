/*
 * Holds one Cordova web view page and the views that frame it, and places them inside a
 * RelativeLayout parent. attachTo builds the tree in one of two layouts: with a scrollView,
 * contentFrame sits inside the scroll view, which sits inside wrapper; without one, contentFrame
 * goes straight into the parent. Either layout can add a toolbar above the web view and can float
 * the web view at a fixed size over a translucent backdrop. The floating flag and sizes recorded
 * there then decide positioning, centring and which view gets animated. Toolbar and mask taps are
 * sent back to the page as JavaScript document events.
 */
package com.valvabex.cordova;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.valvabex.hybridframe.util.LogUtil;
import com.valvabex.hybridframe.view.FakeToolbar;
import com.valvabex.net.ThrottleGuard;
import com.valvabex.spileboard.R;

import org.json.JSONException;
import org.json.JSONObject;

class WebViewHolder {

    // --- UI ---
    public CordovaWebView webView;
    public FrameLayout contentFrame;
    public ScrollView scrollView;
    public LinearLayout wrapper;
    public FakeToolbar toolbar;
    public View maskView;

    // --- State ---
    public String name;
    public String url;
    public int state;
    public boolean visible;
    public boolean enabled = true;
    public boolean paused = false;
    public boolean destroyed = false;
    public boolean interactive = false;

    // --- Config ---
    public HybridWebViewClient config;
    public HybridChromeClient plugin;

    public String title;
    public String label;
    public String text;
    /** Name of the page this one was opened from, the one closing it goes back to. */
    public String leftText;
    public boolean hasToolbar;

    /**
     * Set only by attachTo: true when both requested dimensions are nonzero. The offset, animation
     * and centring methods read it.
     */
    private boolean floating;
    /**
     * Floating size in pixels, converted from the dp values given to attachTo; centerX and centerY
     * subtract these from the parent size.
     */
    private int floatWidth;
    private int floatHeight;
    /**
     * Cached pixel height of the toolbar; 0 means not computed yet, so getToolbarHeight converts
     * it on first use.
     */
    private int toolbarHeight;

    /**
     * Reports the page url and the web view's current pixel size, which is 0 by 0 before the view
     * has been laid out. On a JSONException the trace is printed and whatever keys were already
     * put are returned.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
            json.put("width", webView.getWidth());
            json.put("height", webView.getHeight());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * width and height are in dp, and index is the child position in parent. When scrollView is
     * set, the tree is built only on the first call, while contentFrame is not yet inside the
     * scroll view; wrapper is then added to parent on every call. Without a scroll view, the web
     * view and frame are removed and added again on every call, so each call rebuilds that layout.
     */
    public void attachTo(RelativeLayout parent, int width, int height, int index) {
        if (scrollView != null) {
            if (scrollView.indexOfChild(contentFrame) == -1) {
                scrollView.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                contentFrame.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                scrollView.addView(contentFrame);
                if (hasToolbar) {
                    if (toolbar == null) {
                        toolbar = createToolbar(contentFrame);
                    }
                    if (contentFrame.indexOfChild(toolbar) == -1)
                        contentFrame.addView(toolbar);
                } else {
                    if (toolbar != null) contentFrame.removeView(toolbar);
                }
                FrameLayout.LayoutParams webParams;
                Context context = parent.getContext();
                // Both sizes must be nonzero to float; for example 300 by 0 falls through to a
                // full-size web view.
                if (width != 0 && height != 0) {
                    floating = true;
                    floatWidth = dpToPx(context, width);
                    floatHeight = dpToPx(context, height);

                    webParams = new FrameLayout.LayoutParams(floatWidth, floatHeight);
                    // The frame becomes a translucent backdrop behind the smaller floating web
                    // view.
                    contentFrame.setBackgroundColor(Color.parseColor("#aa000000"));
                    contentFrame.setFitsSystemWindows(true);
                } else {
                    floatWidth = 0;
                    floatHeight = 0;
                    floating = false;
                    webParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                // Pushes the web view down so it starts one pixel above the toolbar's bottom edge
                // instead of being covered by it.
                if (hasToolbar)
                    webParams.topMargin = getToolbarHeight(contentFrame) - 1;
                contentFrame.addView(webView, webParams);
                wrapper.addView(scrollView);
            }
            parent.addView(wrapper, index);
        } else {
            // Detaching first lets this branch run again on an already attached holder without
            // adding a view that still has a parent.
            parent.removeView(contentFrame);
            contentFrame.removeView(webView);
            contentFrame.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            if (hasToolbar) {
                if (toolbar == null) {
                    toolbar = createToolbar(contentFrame);
                }
                if (contentFrame.indexOfChild(toolbar) == -1)
                    contentFrame.addView(toolbar);
            } else {
                if (toolbar != null) contentFrame.removeView(toolbar);
            }
            FrameLayout.LayoutParams webParams;
            Context context = parent.getContext();
            if (width != 0 && height != 0) {
                floating = true;
                floatWidth = dpToPx(context, width);
                floatHeight = dpToPx(context, height);
                webParams = new FrameLayout.LayoutParams(floatWidth, floatHeight);
                contentFrame.setBackgroundColor(Color.parseColor("#aa000000"));
                contentFrame.setFitsSystemWindows(true);
            } else {
                floatHeight = 0;
                floating = false;
                webParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            if (hasToolbar)
                webParams.topMargin = getToolbarHeight(contentFrame) - 1;
            contentFrame.addView(webView, webParams);
            parent.addView(contentFrame, index);
        }
    }

    /**
     * The dp value is converted with the display metrics of the given view, and only on the first
     * call; later calls return the cached pixels.
     */
    private int getToolbarHeight(View contentFrame) {
        if (toolbarHeight == 0) {
            toolbarHeight = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 49,
                    contentFrame.getResources().getDisplayMetrics());
        }
        return toolbarHeight;
    }

    /**
     * Builds the default toolbar sized to the cached toolbar height. Its back button fires the
     * page's Cordova backbutton document event. Taps are dropped while ThrottleGuard.isThrottled()
     * reports true.
     */
    private FakeToolbar createToolbar(FrameLayout contentFrame) {
        final FakeToolbar toolbar = new FakeToolbar(contentFrame.getContext());
        toolbar.setTitle("自定义标题");
        toolbar.setBackgroundColor(0xFF1F1F38, 0xFF1F1F38);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(contentFrame.getResources().getDrawable(R.drawable.paf_ic_back_white_normal));
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ThrottleGuard.isThrottled()) {
                    webView.loadUrl("javascript:cordova.fireDocumentEvent('backbutton');");
                }
            }
        });

        toolbar.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getToolbarHeight(contentFrame)));
        return toolbar;
    }

    /**
     * Removes whichever root attachTo used, plus any mask view that showMask added to this parent.
     */
    public void detach(RelativeLayout parent) {
        if (wrapper != null) parent.removeView(wrapper);
        else parent.removeView(contentFrame);
        if (maskView != null) parent.removeView(maskView);
    }

    // ---- 定位 ----

    public void setOffsetX(int x) {
        // In the wrapper layout the whole wrapper moves. A floating web view moves alone, so its
        // backdrop keeps covering the parent. Otherwise the frame and the mask move together.
        if (wrapper != null) wrapper.setX(x);
        else if (floating) webView.setX(x);
        else {
            contentFrame.setX(x);
            if (maskView != null) maskView.setX(x);
        }
    }

    public void setOffsetY(int y) {
        if (wrapper != null) wrapper.setY(y);
        else if (floating) webView.setY(y);
        else {
            contentFrame.setY(y);
            if (maskView != null) maskView.setY(y);
        }
    }

    public View getView() {
        return wrapper != null ? wrapper : contentFrame;
    }

    public void setVisibility(int visibility) {
        if (wrapper != null)
            wrapper.setVisibility(visibility);
        else
            contentFrame.setVisibility(visibility);

    }

    /**
     * Picks the same view that setOffsetX and setOffsetY move, so animations and offsets act on
     * one target.
     */
    public View getAnimationView() {
        if (wrapper != null)
            return wrapper;
        if (floating) {
            LogUtil.debug("WebViewHolder", "getAnimationView x " + webView.getX() +",y " + webView.getY() +"," + webView.getTop());
            return webView;
        } else
            return contentFrame;
    }

    public View getMaskView() {
        return maskView;
    }

    // ---- 居中计算 ----

    public int centerX(int parentWidth) {
        // Halves the leftover width; for example a 1080 px parent and a 600 px floating view give
        // (1080 - 600) >> 1 = 240. Non-floating pages sit at 0.
        if (floating) return (parentWidth - floatWidth) >> 1;
        return 0;
    }

    public int centerY(int parentHeight) {
        if (floating) return (parentHeight - floatHeight) >> 1;
        return 0;
    }

    // ---- 工具 ----

    private int dpToPx(Context ctx, float dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics());
    }


    // 将 0~1 的透明度转换为两位十六进制字符串，解析失败时返回空串
    private String toHexAlpha(String alpha) {
        String alphaHex = "";
        try {
            float numAlpha = Float.parseFloat(alpha);
            // For example "0.5" gives (int) 127.5 = 127, which becomes "7f"; "0.02" gives 5, which
            // becomes "5" and is then padded to "05"; "1" gives "ff".
            alphaHex = Integer.toHexString((int) (numAlpha * 255));
            if (alphaHex.length() < 2) alphaHex = "0" + alphaHex;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return alphaHex;
    }

    /**
     * Creates and adds the toolbar if needed, even when hasToolbar is false. It casts the web
     * view's layout params to FrameLayout params, so the web view must already have been added to
     * contentFrame by attachTo. The right button runs script in the page, and alpha becomes the
     * hex string passed with menu to applyJsonStyle.
     */
    public void configureToolbar(final String title, String menu, final String text, final String script, String backText, final String backIcon, String textcolor, String alpha, final String back) {

        if (toolbar == null) {
            toolbar = createToolbar(contentFrame);
        }
        if (contentFrame.indexOfChild(toolbar) == -1) {
            contentFrame.addView(toolbar);
        }

        if (toolbar != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webView.getLayoutParams();
            // With back equal to "1", the web view starts at the top and the toolbar is raised to
            // draw over it. Any other value, including null, places the web view below the
            // toolbar.
            if ("1".equals(back)) {
                toolbar.bringToFront();
                params.topMargin = 0;
            } else {
                params.topMargin = getToolbarHeight((View) toolbar) - 1;
            }
            webView.setLayoutParams(params);

            toolbar.setTitle(title);

            toolbar.setRightButton(text, backIcon, textcolor, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ThrottleGuard.isThrottled()) {
                        webView.loadUrl("javascript:" + script);
                    }
                }
            });
            toolbar.setLeftBtn(backText);

            String backgroundColor = toHexAlpha(alpha);
            toolbar.applyJsonStyle(menu, backgroundColor);
        }
    }


    public boolean isFloating() {
        return floating;
    }

    public int getToolbarMeasuredHeight() {
        return (toolbar != null) ? toolbar.getMeasuredHeight() : 0;
    }

    /**
     * The mask is created once, so its colour from alpha and its click handler are fixed by the
     * first call, and later alpha values are ignored. Tapping it fires the page's removeMaskView
     * event unless ThrottleGuard.isThrottled() reports true.
     */
    public void showMask(final boolean show, ViewGroup parent, int heightPercent, float alpha) {
        if (maskView == null) {
            maskView = new View(parent.getContext());
            maskView.setVisibility(View.GONE);
            int alphaValue = (int) (alpha * 255);
            int backgroundColor = Color.argb(alphaValue, 0, 0, 0);
            maskView.setBackgroundColor(backgroundColor);
            maskView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ThrottleGuard.isThrottled()) {
                        webView.loadUrl("javascript:cordova.fireDocumentEvent('removeMaskView');");
                    }
                }
            });
        }
        if (maskView.getParent() == null) {
            parent.addView(maskView);
        }
        // For example a 1000 px web view, heightPercent 30 and a 147 px toolbar give 300 + 147 =
        // 447 px. The web view height is 0 before layout, which leaves just the toolbar height.
        int height = (int) (webView.getHeight() * heightPercent / 100.0f) + getToolbarMeasuredHeight();
        // Layout params are replaced only when showing; hiding keeps the last height and only
        // changes visibility.
        if (show) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, height);
            maskView.setLayoutParams(params);
        }
        maskView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
