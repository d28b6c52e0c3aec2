/*
 * Shows one tile made of a background image with a title and subtitle over it. initViews inflates
 * the layout into this view and caches the four children. Each setter writes to one of those
 * children and returns this for chaining, so the setters only work after initViews has run.
 * setData copies a MienSubItemData into the views, applying optional fields only when they are
 * set. It then sizes and loads the image, sets the padding and invalidates.
 */
package com.pingan.smt.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneren.lib.widget.tangram.BaseCardView;
import com.pingan.smt.R;
import com.tmall.wireless.tangram.util.ImageUtils;

public class MienSubItemView extends BaseCardView {

    private ImageView mBgIV;
    private TextView mTitleTV;
    private TextView mSubTitleTV;
    private RelativeLayout mContainerLL;

    public MienSubItemView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initViews(Context context) {
        // With this view as root, the layout is attached to the view itself and inflate returns
        // this, so the lookups below search its new children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.pasc_view_card_sy_subitem_mien, this);
        initView(rootView);
    }

    private void initView(View rootView) {
        mBgIV = rootView.findViewById(R.id.pasc_view_card_ssm_bg);
        mTitleTV = rootView.findViewById(R.id.pasc_view_card_ssm_title);
        mSubTitleTV = rootView.findViewById(R.id.pasc_view_card_ssm_subtitle);

        mContainerLL = rootView.findViewById(R.id.pasc_view_card_ssm_root);
    }

    /**
     * The int overloads call TextView.setText(int), so their argument is a string resource id, not
     * a number to print.
     */
    public MienSubItemView setTitle(int title) {
        mTitleTV.setText(title);
        return this;
    }

    public MienSubItemView setTitle(String title) {
        mTitleTV.setText(title);
        return this;
    }

    public MienSubItemView setSubTitle(int title) {
        mSubTitleTV.setText(title);
        return this;
    }

    public MienSubItemView setSubTitle(String title) {
        mSubTitleTV.setText(title);
        return this;
    }

    public MienSubItemView setTitleColor(int color) {
        mTitleTV.setTextColor(color);
        return this;
    }

    public MienSubItemView setSubTitleColor(int color) {
        mSubTitleTV.setTextColor(color);
        return this;
    }

    public MienSubItemView setTitleSize(float size) {
        mTitleTV.setTextSize(size);
        return this;
    }

    public MienSubItemView setSubTitleSize(float size) {
        mSubTitleTV.setTextSize(size);
        return this;
    }

    public MienSubItemView setContainerPadding(int left, int top, int right, int bottom) {
        mContainerLL.setPadding(left, top, right, bottom);
        return this;
    }

    /**
     * The cast requires the subtitle to sit directly in a RelativeLayout. The margin is in pixels,
     * and setLayoutParams is what makes the changed margin take effect.
     */
    public MienSubItemView setSubTitleMarginTop(int marginTop) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSubTitleTV.getLayoutParams();
        params.topMargin = marginTop;
        mSubTitleTV.setLayoutParams(params);
        return this;
    }

    public MienSubItemView setWidthHeight(int width, int height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBgIV.getLayoutParams();
        params.width = width;
        params.height = height;
        mBgIV.setLayoutParams(params);
        return this;
    }

    public void setData(MienSubItemData data) {
        if (data == null) return;

        setTitle(data.title);
        setSubTitle(data.subTitle);
        // Zero or an empty string means unset here, which keeps the layout's own size, color or
        // margin. For example, titleSize 16 sets 16sp, because setTextSize(float) reads scaled
        // pixels. A non-empty color that Color.parseColor cannot read makes it throw
        // IllegalArgumentException.
        if (data.titleSize != 0) {
            setTitleSize(data.titleSize);
        }
        if (data.subTitleSize != 0) {
            setSubTitleSize(data.subTitleSize);
        }
        if (!TextUtils.isEmpty(data.titleColor)) {
            setTitleColor(Color.parseColor(data.titleColor));
        }
        if (!TextUtils.isEmpty(data.subTitleColor)) {
            setSubTitleColor(Color.parseColor(data.subTitleColor));
        }
        if (data.subTitleMarginTop != 0) {
            setSubTitleMarginTop(data.subTitleMarginTop);
        }
        // Each setGravity call replaces the previous gravity instead of adding to it. With both
        // flags true, the third block therefore sets CENTER over the first two. With only
        // titleCenterVertical set, both texts are centered vertically alone.
        if (data.titleCenterHorizontal) {
            mTitleTV.setGravity(Gravity.CENTER_HORIZONTAL);
            mSubTitleTV.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        if (data.titleCenterVertical) {
            mTitleTV.setGravity(Gravity.CENTER_VERTICAL);
            mSubTitleTV.setGravity(Gravity.CENTER_VERTICAL);
        }
        if (data.titleCenterHorizontal && data.titleCenterVertical) {
            mTitleTV.setGravity(Gravity.CENTER);
            mSubTitleTV.setGravity(Gravity.CENTER);
        }
        // Size and padding are applied even when zero, so imgWidth and imgHeight left at 0 give
        // the image a 0x0 size. Pass pixels or a constant such as MATCH_PARENT (-1).
        setWidthHeight(data.imgWidth, data.imgHeight);
        ImageUtils.doLoadImageUrl(mBgIV, data.imgUrl);
        setContainerPadding(data.paddingLeft, data.paddingTop, data.paddingRight, data.paddingBottom);
        invalidate();
    }

    /**
     * Holder filled by the caller of setData. Colors are strings that Color.parseColor accepts,
     * such as #RRGGBB.
     */
    public static class MienSubItemData {
        public String imgUrl;
        public String title;
        public String titleColor;
        public int titleSize;
        public boolean titleCenterHorizontal = false;
        public boolean titleCenterVertical = false;
        public String subTitle;
        public String subTitleColor;
        public int subTitleSize;
        public int subTitleMarginTop;
        public int imgWidth;
        public int imgHeight;
        public int paddingLeft;
        public int paddingTop;
        public int paddingRight;
        public int paddingBottom;
        public String url;
    }
}
