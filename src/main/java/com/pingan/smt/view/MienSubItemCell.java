/*
 * Tangram cell that reads a title, a subtitle, sizes, colors, paddings, and image and link
 * settings from the card JSON and hands them to a MienSubItemView. parseWith stores the raw values
 * in fields. On each bind, bindView copies all of them into a new MienSubItemView.MienSubItemData
 * and passes that single object to setData, so the view receives the whole set at once.
 */
package com.pingan.smt.view;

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
    private int subTitleMarginTop;
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;
    private String url;
    private String imgUrl;
    private int imgWidth;
    private int imgHeight;
    private boolean titleCenterHorizontal = false;
    private boolean titleCenterVertical = false;

    @Override
    public void parseWith(@NonNull JSONObject data, @NonNull MVHelper resolver) {
        super.parseWith(data, resolver);
        // A missing string key becomes an empty string and a missing numeric key becomes 0, so the
        // view gets defaults rather than nulls for absent settings.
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

        // optBoolean yields false when a flag is absent, matching the field defaults.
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
        // Each bind builds a fresh data object, so the view receives the field values as they
        // stand at bind time.
        MienSubItemView.MienSubItemData itemData = new MienSubItemView.MienSubItemData();
        itemData.title = title;
        itemData.titleColor = titleColor;
        itemData.titleSize = titleSize;

        itemData.subTitle = subTitle;
        itemData.subTitleColor = subTitleColor;
        itemData.subTitleSize = subTitleSize;

        itemData.subTitleMarginTop = subTitleMarginTop;

        itemData.paddingLeft = paddingLeft;
        itemData.paddingRight = paddingRight;
        itemData.paddingTop = paddingTop;
        itemData.paddingBottom = paddingBottom;

        itemData.imgWidth = imgWidth;
        itemData.imgHeight = imgHeight;
        itemData.imgUrl = imgUrl;

        itemData.url = url;
        itemData.titleCenterVertical=titleCenterVertical;
        itemData.titleCenterHorizontal=titleCenterHorizontal;
        view.setData(itemData);
    }
}
