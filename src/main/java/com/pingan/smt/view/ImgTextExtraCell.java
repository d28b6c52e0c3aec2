/*
 * Extends the shared image-and-text cell with optional title margins and title gravity read from
 * the card JSON. parseWith stores four margins and three centering flags. bindViewData first runs
 * the base binding, then edits the title's FrameLayout.LayoutParams in place and sets them back so
 * the change takes effect.
 */
package com.pingan.smt.view;

import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garneren.lib.widget.tangram.ImgTextCell;
import com.garneren.lib.widget.tangram.ImgTextView;
import com.tmall.wireless.tangram.MVHelper;

import org.json.JSONObject;

public class ImgTextExtraCell extends ImgTextCell {



    private boolean titleCenter = false;
    private boolean titleCenterHorizontal = false;
    private boolean titleCenterVertical = false;

    private int titleLeftMargin;
    private int titleRightMargin;
    private int titleTopMargin;
    private int titleBottomMargin;

    @Override
    public void parseWith(@NonNull JSONObject data, @NonNull MVHelper resolver) {
        super.parseWith(data, resolver);
        titleCenter = data.optBoolean("titleCenter");
        titleCenterHorizontal = data.optBoolean("titleCenterHorizontal");
        titleCenterVertical = data.optBoolean("titleCenterVertical");

        // optInt returns 0 for a missing key, and bindViewData treats 0 as unset, so this data
        // cannot force a margin of zero.
        titleLeftMargin=data.optInt("titleLeftMargin");
        titleRightMargin=data.optInt("titleRightMargin");
        titleTopMargin=data.optInt("titleTopMargin");
        titleBottomMargin=data.optInt("titleBottomMargin");
    }

    @Override
    protected void bindViewData(@NonNull ImgTextView view) {
        super.bindViewData(view);
        TextView textView=view.getTitle();
        if(titleLeftMargin!=0){
            // The cast requires the title's parent to be a FrameLayout. Each non-zero margin
            // overwrites only its own side.
            FrameLayout.LayoutParams layoutParams=(FrameLayout.LayoutParams)textView.getLayoutParams();
            layoutParams.leftMargin=titleLeftMargin;
            textView.setLayoutParams(layoutParams);
        }
        if(titleRightMargin!=0){
            FrameLayout.LayoutParams layoutParams=(FrameLayout.LayoutParams)textView.getLayoutParams();
            layoutParams.rightMargin=titleRightMargin;
            textView.setLayoutParams(layoutParams);
        }
        if(titleTopMargin!=0){
            FrameLayout.LayoutParams layoutParams=(FrameLayout.LayoutParams)textView.getLayoutParams();
            layoutParams.topMargin=titleTopMargin;
            textView.setLayoutParams(layoutParams);
        }
        if(titleBottomMargin!=0){
            FrameLayout.LayoutParams layoutParams=(FrameLayout.LayoutParams)textView.getLayoutParams();
            layoutParams.bottomMargin=titleBottomMargin;
            textView.setLayoutParams(layoutParams);
        }

        // Each flag assigns gravity instead of combining with it, and later blocks win. With
        // titleCenter set, the result is CENTER. With only the horizontal and vertical flags set,
        // it is CENTER_HORIZONTAL, not both axes.
        if (titleCenterVertical) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            textView.setLayoutParams(layoutParams);
        }
        if (titleCenterHorizontal) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            textView.setLayoutParams(layoutParams);
        }
        if (titleCenter) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            textView.setLayoutParams(layoutParams);
        }
    }
}
