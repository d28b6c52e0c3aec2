/*
 * Shows an image with a title and a subtitle. The view is inflated from a layout in initViews, and
 * initView finds the child views. Fluent setters restyle one child at a time and return the view
 * so calls can be chained. setData applies a whole MienSubItemData in one pass: it skips zero
 * sizes and margins and empty colour strings, so the layout's own values stay in place. Every
 * setter works on the child fields that initView assigns, so those fields are null until initViews
 * has run.
 */
package com.garneren.company.business.view;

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
import com.garneren.shunyi.company.business.R;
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
        View rootView = LayoutInflater.from(context).inflate(R.layout.pasc_view_card_sy_subitem_mien, this);
        initView(rootView);
    }

    private void initView(View rootView) {
        mBgIV = rootView.findViewById(R.id.pasc_view_card_ssm_bg);
        mTitleTV = rootView.findViewById(R.id.pasc_view_card_ssm_title);
        mSubTitleTV = rootView.findViewById(R.id.pasc_view_card_ssm_subtitle);
        mContainerLL = rootView.findViewById(R.id.pasc_view_card_ssm_root);
    }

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


    public MienSubItemView setSubTitleMarginTop(int top) {
        // The cast requires the subtitle's parent in the layout to be a RelativeLayout. Setting
        // the params back is what makes the new margin take effect in the next layout pass.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSubTitleTV.getLayoutParams();
        layoutParams.topMargin = top;
        mSubTitleTV.setLayoutParams(layoutParams);
        return this;
    }

    public MienSubItemView setWidthHeight(int width, int hight) {
        // Only the image is resized, not the whole card. The values go straight into the layout
        // params, so they are in pixels.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBgIV.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = hight;
        mBgIV.setLayoutParams(layoutParams);
        return this;
    }


    /**
     * Null data leaves the view exactly as it was.
     */
    public void setData(MienSubItemData data) {
        if (data == null) {
            return;
        }
        setTitle(data.title);
        setSubTitle(data.subTitle);
        // Zero means "not set". For example, titleSize 0 keeps the layout's size, while 16 calls
        // setTextSize(16), which TextView reads as sp.
        if (data.titleSize != 0) {
            setTitleSize(data.titleSize);
        }
        if (data.subTitleSize != 0) {
            setSubTitleSize(data.subTitleSize);
        }
        // Colour strings must be in a form that Color.parseColor accepts, such as "#FF3333";
        // anything else makes it throw.
        if (!TextUtils.isEmpty(data.titleColor)) {
            setTitleColor(Color.parseColor(data.titleColor));
        }
        if (!TextUtils.isEmpty(data.subTitleColor)) {
            setSubTitleColor(Color.parseColor(data.subTitleColor));
        }
        if (data.subTitleMarginTop != 0) {
            setSubTitleMarginTop(data.subTitleMarginTop);
        }

        // These three blocks run in order, and each overwrites the gravity set before it. With
        // both flags set, the third block replaces CENTER_VERTICAL with CENTER. With neither flag
        // set, the gravity is not touched, so it stays as it was.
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

        // Unlike the sizes above, the image size is always applied. An imgWidth or imgHeight of 0
        // sets that dimension to 0.
        setWidthHeight(data.imgWidth, data.imgHeight);

        ImageUtils.doLoadImageUrl(mBgIV, data.imgUrl);

        // Padding is also always applied, so any padding field left unset gives zero padding on
        // that side.
        setContainerPadding(data.paddingLeft, data.paddingTop, data.paddingRight, data.paddingBottom);
        invalidate();


    }

    /**
     * A plain holder that callers fill in. For the sizes and the margin, 0 means "keep the
     * layout's value"; for the colours, an empty string means the same.
     */
    public static class MienSubItemData {
        public String title;
        public String subTitle;
        public String imgUrl;
        public String url;
        public int imgWidth;
        public int imgHeight;
        //单位PX
        public int subTitleMarginTop;
        public int subTitleSize;
        public int titleSize;
        public String titleColor;

        public String subTitleColor;
        public boolean titleCenterHorizontal = false;
        public boolean titleCenterVertical = false;

        public int paddingLeft;
        public int paddingRight;
        public int paddingTop;
        public int paddingBottom;

    }
}
