/*
 * Card cell that reads a single "title" string from the cell's JSON in parseWith and writes it to
 * its view's title when the view is bound. A missing key gives an empty string from optString.
 */
package com.pingan.smt.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garneren.lib.widget.tangram.BaseCardCell;
import com.tmall.wireless.tangram.MVHelper;

import org.json.JSONObject;

public class SingleTextBgCell extends BaseCardCell<SingleTextBgView> {
    private String title;

    @Override
    public void parseWith(@NonNull JSONObject data, @NonNull MVHelper resolver) {
        super.parseWith(data, resolver);
        title = data.optString("title");
    }

    @Override
    public void parseStyle(@Nullable JSONObject data) {
        super.parseStyle(data);
    }

    @Override
    public void bindView(@NonNull SingleTextBgView view) {
        super.bindView(view);
        view.getTitle().setText(title);
    }
}
