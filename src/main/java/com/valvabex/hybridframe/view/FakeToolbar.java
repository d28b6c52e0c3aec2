/*
 * Draws a bar that looks like a toolbar, as a custom ViewGroup that creates up to four children of
 * its own on demand: a status-bar strip, a back ImageButton, a centered title TextView and a
 * right-hand text button. Callers configure it through setters such as setTitle,
 * setNavigationIcon, setRightButton and setStatusBarTranslucent. applyJsonStyle does the same in
 * one pass, parsing colors from a JSON string and picking or tinting the back icon. onMeasure adds
 * the status-bar height to the bar height, and onLayout stacks the strip on top and centers the
 * other children in the band below it. buildSpannable replaces bracketed tokens in title and
 * button text with drawable icons.
 */
package com.valvabex.hybridframe.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valvabex.hybridframe.util.PreferenceUtil;
import com.valvabex.pluginboard.view.IconSpan;
import com.valvabex.spileboard.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外观与Toolbar相同的标题栏，包含状态栏占位、返回按钮、标题和右侧文字按钮。
 */
public class FakeToolbar extends ViewGroup {

    /**
     * Stored so that a listener set before ensureBackButton creates the button is still attached
     * when the button is created.
     */
    private View.OnClickListener backListener;
    private TextView rightTextView;
    private ImageButton backButton;
    private TextView titleView;
    /**
     * Applied only when setTitle first creates titleView; a value of 0 falls back to an 18dip size
     * or to black.
     */
    private int titleAppearance;
    private int titleColor;

    /**
     * 状态栏背景
     */
    private View statusBarView;
    /**
     * Reused by every onDraw for the bottom line; applyJsonStyle can replace the default line
     * color through barBottomLineColor.
     */
    private Paint linePaint = new Paint();
    private int bottomLineColor = 0xFF1F1F38;
    /**
     * Cached status-bar height in pixels; -1 means it has not been read yet, so getStatusBarHeight
     * reads the system resource only once after translucency is turned on.
     */
    private int statusBarHeight = -1;
    /**
     * While this is false, getStatusBarHeight reports -1, and no status-bar strip is created or
     * sized.
     */
    private boolean statusBarTranslucent = false;

    public FakeToolbar(Context context) {
        super(context);
        addStatusBarView();
    }

    public FakeToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        addStatusBarView();
    }

    public FakeToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addStatusBarView();
    }

    /**
     * Runs from every constructor and from setStatusBarTranslucent. getStatusBarHeight returns -1
     * until statusBarTranslucent is set, and in the constructor it never is. So this view is only
     * created when the height comes out positive.
     */
    private void addStatusBarView() {
        int statusBarHeight = getStatusBarHeight(getContext());
        if (statusBarHeight > 0) {
            statusBarView = new View(getContext());
            final ToolbarLayoutParams lp = new ToolbarLayoutParams(LayoutParams.MATCH_PARENT, statusBarHeight);
            // Default strip color until setStatusBarColor replaces it.
            statusBarView.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_dark));
            addView(statusBarView, lp);
        }
    }

    public void setTitle(String title) {
        // Only the first non-empty title creates the TextView, and its size and color are fixed
        // from titleAppearance and titleColor as they are at that moment; later setTitleTextColor
        // calls recolor it directly.
        if (!TextUtils.isEmpty(title) && titleView == null) {
            final Context context = getContext();
            this.titleView = new TextView(context);
            titleView.setMaxLines(1);
            titleView.setMaxEms(13);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            if (titleAppearance != 0) {
                titleView.setTextAppearance(context, titleAppearance);
            } else {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            }
            if (titleColor != 0) {
                titleView.setTextColor(titleColor);
            } else {
                titleView.setTextColor(Color.BLACK);
            }

            // addView without params goes through generateDefaultLayoutParams, so the title gets
            // WRAP_CONTENT ToolbarLayoutParams that onLayout can cast.
            addView(titleView);
        }
        if (titleView != null) {
            // Each call after creation replaces the text and converts its bracket tokens again.
            Spannable spannable = buildSpannable(title, null);
            titleView.setText(spannable);
        }

    }

    private Spannable buildSpannable(String title, TextView host) {
        final String regex = "\\[[^\\]]*\\]";
        final Pattern pattern = Pattern.compile(regex);
        final Matcher matcher = pattern.matcher(title);
        List<Pair<Integer, Integer>> ranges = new ArrayList<>();
        while (matcher.find()) {
            final int start = matcher.start();
            final int end = matcher.end();
            ranges.add(new Pair<>(start, end));
        }

        Spannable spannable = new SpannableString(title);
        for (Pair<Integer, Integer> range : ranges) {
            // Only an empty pair "[]" has start+1 equal to end-1; it gets a zero-width span
            // instead of an icon.
            if (range.first + 1 == range.second - 1) {
                spannable.setSpan(new EmptySpan(), range.first, range.second, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                continue;
            }
            String drawableName = toDrawableName(title.substring(range.first + 1, range.second - 1));
            int resId = getResources().getIdentifier(drawableName, "drawable", getContext().getPackageName());
            final Drawable drawable = getResources().getDrawable(resId);
            // Gives the drawable its intrinsic size as bounds before IconSpan receives it.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            spannable.setSpan(new IconSpan(drawable), range.first, range.second, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * 不占宽度也不绘制的span，用于隐藏"[]"
     */
    private class EmptySpan extends ReplacementSpan {

        /**
         * A width of 0 and an empty draw mean the spanned characters take no room and are not
         * painted.
         */
        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, @IntRange(from = 0) int start,
                           @IntRange(from = 0) int end, @Nullable Paint.FontMetricsInt fm) {
            return 0;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, @IntRange(from = 0) int start,
                         @IntRange(from = 0) int end, float x, int top, int y, int bottom, @NonNull Paint paint) {

        }
    }

    /**
     * Maps the token text to a drawable resource name; the default branch shares the gray_arrow
     * case, so any unknown token yields paf_title_arrow_2.
     */
    private String toDrawableName(String title) {
        switch (title) {
            case "gray_arrow@2x.png":
            default:
                return "paf_title_arrow_2";
            case "navbar_arrow@2x.png":
                return "paf_title_arrow";
            case "hotel_customer_service_icon@2x.png":
                return "hotel_customer_service_icon";
        }
    }

    /**
     * A null icon never creates the button, but it clears the image of a button that already
     * exists.
     */
    public void setNavigationIcon(Drawable icon) {
        if (icon != null) {
            ensureBackButton();
        }

        if (backButton != null) {
            backButton.setImageDrawable(icon);
        }
    }

    /**
     * 1. setBackgroundColor(#f0f)
     * 2. setBackgroundColor(#f0f, #00f)
     *
     * @param colors 从上到下的渐变颜色
     */
    @SuppressLint("NewApi")
    public void setBackgroundColor(int... colors) {
        // For a call with exactly one int argument, Java picks View's own setBackgroundColor(int),
        // so this varargs version runs only for two or more colors or an explicit array. For
        // example, (#f0f, #00f) gives a vertical gradient from magenta at the top to blue at the
        // bottom.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setShape(GradientDrawable.RECTANGLE);
        // setBackground exists from API 16; older releases use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(drawable);
        } else {
            //noinspection deprecation
            setBackgroundDrawable(drawable);
        }
    }

    public void setStatusBarColor(int color) {
        // When no strip exists, the color is dropped rather than stored.
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(color);
        }
    }

    public void setStatusBarTranslucent(boolean translucent) {
        statusBarTranslucent = translucent;
        // Turning translucency off keeps the strip but sizes it to height 0. Turning it on sizes
        // an existing strip to the system height, or builds the strip through addStatusBarView,
        // which now sees a positive height. The layout params built here are used only in the
        // first branch.
        int statusBarHeight = translucent ? getStatusBarHeight(getContext()) : 0;
        ToolbarLayoutParams lp = new ToolbarLayoutParams(LayoutParams.MATCH_PARENT, statusBarHeight);
        if (statusBarView != null) {
            statusBarView.setLayoutParams(lp);
        } else {
            addStatusBarView();
        }

        // Redraws so that the background offset in onDraw follows the new height; postInvalidate
        // also works off the UI thread.
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Redraws the background starting below the status-bar height, so the gradient or color
        // covers only the toolbar band.
        getBackground().setBounds(0, getStatusBarHeight(getContext()), getRight() - getLeft(), getBottom() - getTop());
        getBackground().draw(canvas);

        linePaint.setColor(bottomLineColor);
        linePaint.setStyle(Paint.Style.FILL);
        // Draws a hairline in bottomLineColor one pixel above the bottom edge.
        canvas.drawLine(getLeft(), getBottom() - 1, getRight(), getBottom() - 1, linePaint);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // These four values are the content-box edges in local coordinates; paddingTop moves down
        // past the status strip so the other children center in the band below it.
        int paddingStart = getPaddingLeft();
        int paddingEnd = getRight() - getLeft() - getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getBottom() - getTop() - getPaddingBottom();

        // Each child is placed by its role; lp.gravity is not read here.
        if (isChildVisible(statusBarView)) {
            final ToolbarLayoutParams lp = (ToolbarLayoutParams) statusBarView.getLayoutParams();
            int childWidth = statusBarView.getMeasuredWidth();
            int childHeight = statusBarView.getMeasuredHeight();
            int sl = lp.leftMargin + paddingStart;
            int st = lp.topMargin + paddingTop;
            statusBarView.layout(sl, st, sl + childWidth, st + childHeight);
            paddingTop += childHeight;
        }

        if (isChildVisible(titleView)) {
            final ToolbarLayoutParams lp = (ToolbarLayoutParams) titleView.getLayoutParams();
            int childWidth = titleView.getMeasuredWidth();
            int childHeight = titleView.getMeasuredHeight();
            // The title is centered across the whole content width, regardless of the back and
            // right buttons; for example, width 1080, no padding and a 300px child give left 390.
            // Vertically, with a 60px strip and height 200, a 50px child gets top (200-60-50)/2+60
            // = 105. Left and top margins add to the position, while right and bottom margins
            // subtract from it.
            int sl = (paddingEnd - paddingStart - childWidth) / 2 + paddingStart + lp.leftMargin - lp.rightMargin;
            int st = (paddingBottom - paddingTop - childHeight) / 2 + paddingTop + lp.topMargin - lp.bottomMargin;
            titleView.layout(sl, st, sl + childWidth, st + childHeight);
        }

        if (isChildVisible(backButton)) {
            final ToolbarLayoutParams lp = (ToolbarLayoutParams) backButton.getLayoutParams();
            int childWidth = backButton.getMeasuredWidth();
            int childHeight = backButton.getMeasuredHeight();
            // Left-aligned at the padding edge plus leftMargin (4dip from ensureBackButton), and
            // centered vertically in the same band as the title.
            int sl = paddingStart + lp.leftMargin;
            int st = (paddingBottom - paddingTop - childHeight) / 2 + paddingTop + lp.topMargin - lp.bottomMargin;
            backButton.layout(sl, st, sl + childWidth, st + childHeight);
        }

        if (isChildVisible(rightTextView)) {
            final ToolbarLayoutParams lp = (ToolbarLayoutParams) rightTextView.getLayoutParams();
            int childWidth = rightTextView.getMeasuredWidth();
            int childHeight = rightTextView.getMeasuredHeight();
            // The right edge is anchored at the padding edge minus rightMargin; for example, width
            // 1080, rightMargin 48 and a 120px child span 912 to 1032.
            int sr = paddingEnd - lp.rightMargin;
            int st = paddingTop + (paddingBottom - paddingTop - childHeight) / 2 + lp.topMargin - lp.bottomMargin;
            rightTextView.layout(sr - childWidth, st, sr, st + childHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the default size for the spec, and height adds the value from
        // getStatusBarHeight to the default height, so the strip does not take room from the
        // toolbar band.
        int statusBarHeight = getStatusBarHeight(getContext());
        int minWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int minHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec) + statusBarHeight;
        setMeasuredDimension(minWidth, minHeight);

        // Children are measured against the final bar height in the parent's mode. The buttons and
        // title pass the strip height as used height so that they fit in the band below it; the
        // strip itself uses none.
        int heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.getMode(heightMeasureSpec));
        if (isChildVisible(statusBarView)) {
            measureChildWidth(statusBarView, widthMeasureSpec, 0, heightSpec, 0);
        }

        if (isChildVisible(backButton)) {
            // Both calls pass -1 as maxHeight, so the clamp in measureChildWithMaxHeight is
            // skipped and the child gets the usual child spec.
            measureChildWithMaxHeight(backButton, widthMeasureSpec, 0, heightSpec, statusBarHeight, -1);
        }

        if (isChildVisible(rightTextView)) {
            measureChildWithMaxHeight(rightTextView, widthMeasureSpec, 0, heightSpec, statusBarHeight, -1);
        }

        if (isChildVisible(titleView)) {
            measureChildWidth(titleView, widthMeasureSpec, 0, heightSpec, statusBarHeight);
        }
    }

    /**
     * 获取状态栏高度
     *
     * @param context context
     * @return 状态栏高度的像素值，未设置半透明时返回-1
     */
    public int getStatusBarHeight(Context context) {
        // The result is cached in the field on first use after translucency is turned on. A failed
        // lookup or an API level below 16 stores 0, which is then returned without a retry.
        // Turning translucency off later keeps the cache but returns -1.
        if (statusBarTranslucent) {
            if (statusBarHeight == -1) {
                int statusBarHeight = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // 通过反射读取系统的 status_bar_height 资源
                    try {
                        // Reads the int id of the internal status_bar_height dimen by reflection,
                        // then converts that dimen to pixels with this context's resources.
                        Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                        Object object = clazz.newInstance();
                        int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
                        statusBarHeight = context.getResources().getDimensionPixelSize(height);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                this.statusBarHeight = statusBarHeight;
            }
            return statusBarHeight;
        }
        return -1;
    }

    private void ensureBackButton() {
        if (backButton == null) {
            // A null background drops the default button frame, leaving only the icon; the 4dip
            // leftMargin is converted to pixels with the display density, for example 12px at
            // density 3.
            backButton = new ImageButton(getContext(), null);
            backButton.setBackgroundDrawable(null);
            final ToolbarLayoutParams lp = createDefaultLayoutParams();
            lp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
            lp.leftMargin = value;
            backButton.setLayoutParams(lp);
            // Attaches whatever listener setOnBackListener stored earlier, which may be null.
            backButton.setOnClickListener(backListener);
            addView(backButton);
        }
    }

    /**
     * @param child child
     * @return true 附加到toolbar && 子view不是gone的
     */
    private boolean isChildVisible(View child) {
        // The parent check excludes a child that was created here but later removed from this view
        // or moved to another parent.
        return child != null && child.getParent() == this && child.getVisibility() != View.GONE;
    }

    /**
     * 测量子View，maxHeight >= 0 且高度不是精确值时，将高度限制为不超过maxHeight的精确值。
     */
    private void measureChildWithMaxHeight(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed, int maxHeight) {
        final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        int widthSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed,
                lp.width);
        int heightSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + heightUsed,
                lp.height);
        final int heightMode = MeasureSpec.getMode(heightSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);
        // For example, an AT_MOST 150 spec with maxHeight 100 becomes EXACTLY 100, while
        // UNSPECIFIED becomes EXACTLY maxHeight; an EXACTLY spec or a negative maxHeight leaves
        // the spec untouched.
        if (heightMode != MeasureSpec.EXACTLY && maxHeight >= 0) {
            if (heightMode != MeasureSpec.UNSPECIFIED) {
                maxHeight = Math.min(heightSize, maxHeight);
            }
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        }
        child.measure(widthSpec, heightSpec);
    }

    /**
     * 测量子View，返回其宽度与左右边距之和
     */
    private int measureChildWidth(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        int leftMargin = lp.leftMargin;
        int rightMargin = lp.rightMargin;
        // Negative margins count as 0 in the width used, so they cannot widen the space offered to
        // the child; for example, margins -8 and 16 give 16.
        int sumMargin = Math.max(0, leftMargin) + Math.max(0, rightMargin);
        widthUsed = sumMargin + widthUsed;
        int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                getPaddingLeft() + getPaddingRight() + widthUsed, lp.width);
        int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + heightUsed, lp.height);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        // The sum uses the clamped margins, not the raw ones.
        return child.getMeasuredWidth() + sumMargin;
    }


    /**
     * Stores the color for a title created later and recolors an existing one.
     */
    public void setTitleTextColor(int color) {
        this.titleColor = color;
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    /**
     * Used for children inflated from XML, so they carry ToolbarLayoutParams with margins read
     * from the attributes.
     */
    public ToolbarLayoutParams createLayoutParams(AttributeSet attrs) {
        return new ToolbarLayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createLayoutParams(attrs);
    }

    protected ToolbarLayoutParams convertLayoutParams(LayoutParams p) {
        // Keeps gravity when the source is already a ToolbarLayoutParams, keeps the margins of any
        // MarginLayoutParams, and otherwise keeps only width and height.
        if (p instanceof ToolbarLayoutParams) {
            return new ToolbarLayoutParams((ToolbarLayoutParams) p);
        } else if (p instanceof MarginLayoutParams) {
            return new ToolbarLayoutParams((MarginLayoutParams) p);
        } else {
            return new ToolbarLayoutParams(p);
        }
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return convertLayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return createDefaultLayoutParams();
    }

    protected ToolbarLayoutParams createDefaultLayoutParams() {
        return new ToolbarLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Rejecting anything but ToolbarLayoutParams makes addView convert other params through
        // generateLayoutParams, so the casts in onLayout hold for every child.
        return super.checkLayoutParams(p) && p instanceof ToolbarLayoutParams;
    }

    public static class ToolbarLayoutParams extends MarginLayoutParams {

        /**
         * Stays NO_GRAVITY unless the (width, height) constructor or the copy constructor sets it.
         */
        public int gravity = Gravity.NO_GRAVITY;

        public ToolbarLayoutParams(int width, int height) {
            super(width, height);
            gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        }

        public ToolbarLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public ToolbarLayoutParams(ViewGroup.LayoutParams lp) {
            super(lp);
        }

        public ToolbarLayoutParams(MarginLayoutParams lp) {
            super(lp);
            copyMargins(lp);
        }

        public ToolbarLayoutParams(ToolbarLayoutParams lp) {
            super(lp);
            gravity = lp.gravity;
        }

        /**
         * Copies the four margins from the source.
         */
        void copyMargins(MarginLayoutParams lp) {
            leftMargin = lp.leftMargin;
            topMargin = lp.topMargin;
            rightMargin = lp.rightMargin;
            bottomMargin = lp.bottomMargin;
        }
    }

    /**
     * Stored for a back button created later, and applied at once to an existing one.
     */
    public void setOnBackListener(OnClickListener onBackListener) {
        this.backListener = onBackListener;
        if (backButton != null) {
            backButton.setOnClickListener(onBackListener);
        }
    }

    /**
     * Returns defaultValue for a missing or empty key. A non-empty prefix is inserted after the
     * first character, so "#1f1f38" with prefix "80" becomes "#801f1f38", an ARGB color with alpha
     * 0x80. A malformed string makes Color.parseColor throw IllegalArgumentException, which
     * applyJsonStyle catches.
     */
    private int parseColorFromJson(JSONObject obj, String key, String prefix, int defaultValue) {
        String color = obj.optString(key);
        if (TextUtils.isEmpty(color)) {
            return defaultValue;
        } else {
            if (!TextUtils.isEmpty(prefix)) {
                StringBuilder builder = new StringBuilder(color);
                builder.insert(1, prefix);
                color = builder.toString();
            }
            return Color.parseColor(color);
        }
    }

    public void applyJsonStyle(String jsonStyle, String prefix) {
        // Returns early and changes nothing when PreferenceUtil.isEmpty reports the string as
        // empty.
        if (PreferenceUtil.isEmpty(jsonStyle)) {
            return;
        }
        // These defaults hold for missing keys. If parsing fails part way, values parsed before
        // the failure are kept and the rest stay at these defaults; background and title color are
        // still applied after the catch.
        int backgroundColor = Color.parseColor("#1f1f38");
        int textColor = Color.parseColor("#ffffff");
        String buttonStyle = "white";

        try {
            final JSONObject object = new JSONObject(jsonStyle);
            backgroundColor = parseColorFromJson(object, "backgroundColor", prefix, backgroundColor);
            textColor = parseColorFromJson(object, "textColor", "", textColor);
            bottomLineColor = parseColorFromJson(object, "barBottomLineColor", "", bottomLineColor);
            // optString returns an empty string for a missing key, and an empty string is not
            // "white", so the black back icons are chosen; the "white" default survives only when
            // an exception is thrown before this line.
            buttonStyle = object.optString("buttonStyle");

            String leftBtnColor = object.optString("leftBtnColor");
            // Without a leftBtnColor starting with "#", the back icon comes from the stock white
            // or black drawables.
            if (TextUtils.isEmpty(leftBtnColor) || !leftBtnColor.startsWith("#")) {
                applyBackIconStyle(buttonStyle);
            } else {
                // mutate gives each drawable its own state, so the tint and alpha below do not
                // change other users of the same resource.
                Drawable pressed = getResources().getDrawable(R.drawable.paf_ic_back_black_pressed).mutate();
                Drawable normal = null;
                // A value ending in "transparent" passes a null icon, which clears an existing
                // back button's image and creates no button.
                if (leftBtnColor.endsWith("transparent")) {
                    // normal 保持为null
                    pressed.setAlpha(0);
                } else {
                    pressed = tintDrawableByHex(pressed, leftBtnColor, 0xFF);
                    Drawable normalBackground = getResources().getDrawable(R.drawable.paf_ic_back_black_pressed).mutate();
                    // The normal state uses alpha 60 of 255 so it is faint, while the pressed
                    // state is fully opaque.
                    normal = tintDrawableByHex(normalBackground, leftBtnColor, 0x3C);//也就是0.23
                    Drawable stateDrawable = makeStateDrawable(pressed, normal);
                    normal = stateDrawable;
                }
                setNavigationIcon(normal);

                invalidate();
            }
        } catch (JSONException | IllegalArgumentException e) {
            // On failure, the button style is whatever was read so far, or the "white" default if
            // the JSON itself failed to parse.
            applyBackIconStyle(buttonStyle);
            e.printStackTrace();
        }
        setBackgroundColor(backgroundColor);
        // textColor is 0 only when the JSON gives a fully transparent black such as "#00000000";
        // in that case the title color is left as it is.
        if (textColor != 0) {
            setTitleTextColor(textColor);
        }
    }

    private void applyBackIconStyle(String buttonStyle) {
        Drawable pressed;
        Drawable normal;
        // Any style other than "white", compared case-insensitively, selects the black pair.
        pressed = getResources().getDrawable("white".equalsIgnoreCase(buttonStyle) ? R.drawable.paf_ic_back_white_pressed : R.drawable.paf_ic_back_black_pressed);
        normal = getResources().getDrawable("white".equalsIgnoreCase(buttonStyle) ? R.drawable.paf_ic_back_white_normal : R.drawable.paf_ic_back_black_normal);
        Drawable stateDrawable = makeStateDrawable(pressed, normal);
        setNavigationIcon(stateDrawable);
        invalidate();
    }

    /**
     * State sets are checked in order, so the pressed entry must come first; the empty set matches
     * any state and serves as the fallback.
     */
    public static Drawable makeStateDrawable(Drawable pressed, Drawable normal) {
        final StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    public void setRightButton(String text, String color, String fontSize, OnClickListener listener) {
        // Empty or null text hides an existing button without removing it, and its listener and
        // text stay.
        if (TextUtils.isEmpty(text)) {
            if (rightTextView != null) {
                rightTextView.setVisibility(GONE);
            }
            return;
        }

        if (rightTextView == null) {
            rightTextView = new TextView(getContext());
            {
                // The 16dip rightMargin is what onLayout subtracts from the right padding edge.
                final ToolbarLayoutParams lp = createDefaultLayoutParams();
                lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
                lp.rightMargin = value;
                rightTextView.setLayoutParams(lp);
            }
            addView(rightTextView);
        }

        // A missing or unparsable color falls back to white.
        int colorValue = Color.parseColor("#ffffff");
        if (!TextUtils.isEmpty(color)) {
            try {
                colorValue = Color.parseColor(color);
            } catch (IllegalArgumentException ignored) {
            }
        }

        rightTextView.setTextColor(colorValue);

        if (!TextUtils.isEmpty(fontSize)) {
            try {
                // Only whole numbers parse; "15.5", any other failure and an empty value all fall
                // back to 14dip.
                int size = Integer.parseInt(fontSize);
                rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
            } catch (Exception e) {
                rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }
        } else {
            rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }

        rightTextView.setVisibility(View.VISIBLE);

        // The listener is replaced on every call, so passing null removes the previous one.
        rightTextView.setOnClickListener(listener);

        // Uses the same bracket-to-icon conversion as the title.
        Spannable spannable = buildSpannable(text, rightTextView);
        rightTextView.setText(spannable);
    }

    public void setLeftBtn(String isHidden) {
        if (backButton == null) {
            return;
        }
        if ("0".equals(isHidden)) {
            // Nothing happens if no navigation icon was ever set, because backButton is created only
            // by setNavigationIcon. Any value other than "0", including null, shows the button.
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a bad string; applyJsonStyle catches
     * it.
     */
    public static Drawable tintDrawableByHex(Drawable drawable, String hexColor, int alpha) {
        int color = Color.parseColor(hexColor);
        return tintDrawable(drawable, color, alpha);
    }

    /**
     * Callers must use the returned drawable, because DrawableCompat.wrap may return a wrapper
     * instead of the input; alpha runs from 0 to 255.
     */
    public static Drawable tintDrawable(Drawable drawable, int color, int alpha) {
        final ColorStateList colors = ColorStateList.valueOf(color);
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(drawable, colors);
        drawable.setAlpha(alpha);
        return drawable;
    }
}
