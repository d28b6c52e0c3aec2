/*
 * Card cell for a tile with a background image and one line of text. parseWith reads its settings
 * from JSON and bindView applies them to a TextBgView. Missing keys parse as empty strings, false
 * or 0. bindView treats those as "leave as is" for margin and color, and as "clear the rule" for
 * centering.
 */
package com.pingan.smt.view;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.garneren.lib.widget.tangram.BaseCardCell;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.util.ImageUtils;

import org.json.JSONObject;

public class TextBgModel extends BaseCardCell<TextBgView> {
    private String mTitle;
    private String bgUrl;
    private String titleColor;
    private boolean titleCenterHorizontal = false;
    private int titleMarginLeft = 0;
    private boolean titleCenter = false;

    @Override
    public void parseWith(@NonNull JSONObject data, @NonNull MVHelper resolver) {
        super.parseWith(data, resolver);
        mTitle = data.optString("title");
        bgUrl = data.optString("bgUrl");
        titleColor = data.optString("titleColor");
        titleCenterHorizontal = data.optBoolean("titleCenterHorizontal");
        titleCenter = data.optBoolean("titleCenter");
        titleMarginLeft = data.optInt("titleMarginLeft");
    }

    @Override
    public void parseStyle(@Nullable JSONObject data) {
        super.parseStyle(data);
    }

    @Override
    public void bindView(@NonNull TextBgView view) {
        super.bindView(view);
        view.contents.setText(mTitle);
        // The margin is in pixels and is written into the params object the text view already
        // holds. A value of 0 skips this step.
        if(titleMarginLeft!=0){
            RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) view.contents.getLayoutParams();
            params.leftMargin=titleMarginLeft;
        }
        // titleColor must be a string that Color.parseColor accepts, such as #333333.
        if(!TextUtils.isEmpty(titleColor)){
            view.contents.setTextColor(Color.parseColor(titleColor));
        }
        // Rules are added when a flag is set and cleared otherwise, so a reused view does not keep
        // the centering from an earlier bind.
        if(titleCenterHorizontal){
            RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) view.contents.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }else{
            ((RelativeLayout.LayoutParams) view.contents.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        }
        if(titleCenter){
            RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) view.contents.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        }else{
            ((RelativeLayout.LayoutParams) view.contents.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, 0);
        }
        // The background is loaded last through Tangram's ImageUtils, using bgUrl exactly as
        // parsed; it is an empty string when the key is absent.
        ImageUtils.doLoadImageUrl(view.bg,bgUrl);
    }
}
