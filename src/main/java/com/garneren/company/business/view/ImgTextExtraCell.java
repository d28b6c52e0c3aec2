/*
 * Extends ImgTextCell with layout options for the title. parseWith reads four margins and three
 * centring flags from the card JSON. bindViewData then lets the base class bind the view and
 * writes these values into the title's FrameLayout layout parameters.
 */
package com.garneren.company.business.view;

import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garneren.lib.widget.tangram.ImgTextCell;
import com.garneren.lib.widget.tangram.ImgTextView;
import com.tmall.wireless.tangram.MVHelper;

import org.json.JSONObject;

public class ImgTextExtraCell  extends ImgTextCell {
    private boolean titleCenter = false;
    private boolean titleCenterHorizontal = false;
    private boolean titleCenterVertical = false;
    /**
     * Margin values are written to the layout parameters without conversion, so they act as
     * pixels; zero or a missing key keeps the layout's own margin.
     */
    private int titleLeftMargin;
    private int titleRightMargin;
    private int titleTopMargin;
    private int titleBottomMargin;


    @Override
    public void parseWith(@NonNull JSONObject data, @NonNull MVHelper resolver) {
        super.parseWith(data, resolver);
        titleCenter=data.optBoolean("titleCenter");
        titleCenterHorizontal=data.optBoolean("titleCenterHorizontal");
        titleCenterVertical=data.optBoolean("titleCenterVertical");
        titleLeftMargin=data.optInt("titleLeftMargin");
        titleRightMargin=data.optInt("titleRightMargin");
        titleTopMargin=data.optInt("titleTopMargin");
        titleBottomMargin=data.optInt("titleBottomMargin");
    }

    @Override
    protected void bindViewData(@NonNull ImgTextView view) {
        // Runs first so the base binding is in place before the title's layout changes. The casts
        // below assume the title's parent is a FrameLayout.
        super.bindViewData(view);
        TextView title= view.getTitle();
        if (titleLeftMargin != 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) title.getLayoutParams();
            layoutParams.leftMargin = titleLeftMargin;
            title.setLayoutParams(layoutParams);
        }

        if (titleRightMargin != 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) title.getLayoutParams();
            layoutParams.rightMargin = titleRightMargin;
            title.setLayoutParams(layoutParams);
        }

        if (titleTopMargin != 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) title.getLayoutParams();
            layoutParams.topMargin = titleTopMargin;
            title.setLayoutParams(layoutParams);
        }

        if (titleBottomMargin != 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) title.getLayoutParams();
            layoutParams.bottomMargin = titleBottomMargin;
            title.setLayoutParams(layoutParams);
        }

        // The gravity steps overwrite one another in order, so the last true flag wins. With
        // titleCenterVertical and titleCenterHorizontal both true, gravity ends as
        // CENTER_HORIZONTAL only, and titleCenter overrides both. A false flag leaves the layout's
        // gravity untouched.
        if (titleCenterVertical) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) title.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            title.setLayoutParams(layoutParams);
        }


        if (titleCenterHorizontal) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) title.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            title.setLayoutParams(layoutParams);
        }

        if (titleCenter) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) title.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            title.setLayoutParams(layoutParams);
     }
    }
}
