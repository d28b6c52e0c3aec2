package com.garneren.lib.widget.tangram;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.util.ImageUtils;

import org.json.JSONObject;

/**
 * 左图标 + 标题 + 右图标的单元格。标题的文字和颜色放在 TextAttr 里，绑定前可改。
 * JSON：title、titleColor（#RRGGBB）、leftIconUrl、rightIconUrl；没有图标地址时显示占位图。
 */
public class TwoIconTextCell extends BaseCardCell<TwoIconTextView> {

    public static class TextAttr {
        String text;
        Integer color;

        public void setText(String text) {
            this.text = text;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }

    private final TextAttr titleAttr = new TextAttr();
    private String leftIconUrl;
    private String rightIconUrl;
    boolean leftIconVisible = true;
    boolean rightIconVisible = true;

    public TextAttr getTitleAttr() {
        return titleAttr;
    }

    @Override
    public void parseWith(@NonNull JSONObject data, @NonNull MVHelper resolver) {
        super.parseWith(data, resolver);
        titleAttr.text = data.optString("title");
        String color = data.optString("titleColor");
        if (!TextUtils.isEmpty(color)) {
            titleAttr.color = Color.parseColor(color);
        }
        leftIconUrl = data.optString("leftIconUrl");
        rightIconUrl = data.optString("rightIconUrl");
    }

    @Override
    public void bindView(@NonNull TwoIconTextView view) {
        super.bindView(view);
        view.title.setText(titleAttr.text);
        if (titleAttr.color != null) {
            view.title.setTextColor(titleAttr.color);
        }
        bindIcon(view.leftIcon, leftIconUrl, leftIconVisible);
        bindIcon(view.rightIcon, rightIconUrl, rightIconVisible);
    }

    private static void bindIcon(ImageView icon, String url, boolean visible) {
        icon.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible && !TextUtils.isEmpty(url)) {
            ImageUtils.doLoadImageUrl(icon, url);
        }
    }
}
