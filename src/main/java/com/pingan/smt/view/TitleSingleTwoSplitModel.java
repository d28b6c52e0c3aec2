package com.pingan.smt.view;

import android.support.annotation.NonNull;

import com.garneren.lib.widget.tangram.BaseCardCell;
import com.tmall.wireless.tangram.MVHelper;

import org.json.JSONObject;

/**
 * Cell of a section title: puts "title" into the view's single text line.
 */
public class TitleSingleTwoSplitModel extends BaseCardCell<TitleSingleTwoSplitView> {
    private String title;

    @Override
    public void parseWith(@NonNull JSONObject data, @NonNull MVHelper resolver) {
        super.parseWith(data, resolver);
        title = data.optString("title");
    }

    @Override
    public void bindView(@NonNull TitleSingleTwoSplitView view) {
        super.bindView(view);
        view.contents.setText(title);
    }
}
