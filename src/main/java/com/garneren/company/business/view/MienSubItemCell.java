/*
 * Tangram cell that reads title, subtitle, image, padding and centring settings from its card
 * JSON. On bind, it copies them into a new MienSubItemView.MienSubItemData and hands that to the
 * view's setData. The cell only stores and forwards these values; MienSubItemView decides how they
 * are applied.
 */
package com.garneren.company.business.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garneren.lib.widget.tangram.BaseCardCell;
import com.tmall.wireless.tangram.MVHelper;

import org.json.JSONObject;

public class MienSubItemCell extends BaseCardCell<MienSubItemView> {
    private String title;
    private String subTitle;
    private int titleSize;
    private int subTitleSize;
    private String titleColor;
    private String subTitleColor;
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;
    private int subTitleMarginTop;
    private int imgWidth;
    private int imgHeight;
    private String url;
    private String imgUrl;
    private boolean titleCenterHorizontal = false;
    private boolean titleCenterVertical = false;

    public MienSubItemCell(){
    }

    @Override
    public void parseWith(@NonNull JSONObject data, @NonNull MVHelper resolver) {
        super.parseWith(data, resolver);
        // Missing keys fall back to the org.json defaults. Text, colours and URLs become empty
        // strings, sizes, paddings, margin and image dimensions become 0, and the centring flags
        // become false, so the view gets these values rather than null.
        title = data.optString("title");
        subTitle = data.optString("subTitle");
        titleSize = data.optInt("titleSize");
        subTitleSize = data.optInt("subTitleSize");
        titleColor = data.optString("titleColor");
        subTitleColor = data.optString("subTitleColor");
        paddingLeft = data.optInt("paddingLeft");
        paddingRight = data.optInt("paddingRight");
        paddingTop = data.optInt("paddingTop");
        paddingBottom = data.optInt("paddingBottom");
        subTitleMarginTop = data.optInt("subTitleMarginTop");
        url = data.optString("url");
        imgUrl = data.optString("imgUrl");
        imgWidth = data.optInt("imgWidth");
        imgHeight = data.optInt("imgHeight");
        titleCenterHorizontal = data.optBoolean("titleCenterHorizontal");
        titleCenterVertical = data.optBoolean("titleCenterVertical");

    }

    @Override
    public void parseStyle(@Nullable JSONObject data) {
        super.parseStyle(data);
    }


    @Override
    public void bindView(@NonNull MienSubItemView view) {
        super.bindView(view);
        // A new data object is built on each bind from the parsed fields. A field added to the
        // cell must also be copied here, or it never reaches the view.
        MienSubItemView.MienSubItemData data = new MienSubItemView.MienSubItemData();
        data.title = title;
        data.titleColor = titleColor;
        data.titleSize = titleSize;
        data.subTitle = subTitle;
        data.subTitleColor = subTitleColor;
        data.subTitleSize = subTitleSize;
        data.subTitleMarginTop = subTitleMarginTop;
        data.paddingLeft = paddingLeft;
        data.paddingRight = paddingRight;
        data.paddingTop = paddingTop;
        data.paddingBottom = paddingBottom;
        data.imgWidth=imgWidth;
        data.imgHeight=imgHeight;
        data.imgUrl=imgUrl;
        data.url = url;
        data.titleCenterVertical = titleCenterVertical;
        data.titleCenterHorizontal = titleCenterHorizontal;
        view.setData(data);
    }
}
