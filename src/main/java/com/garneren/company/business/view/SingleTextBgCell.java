/*
 * A Tangram cell: parseWith reads a "title" string from its JSON, and bindView writes it to the
 * title of the bound SingleTextBgView. Parsing therefore has to happen before binding.
 */
package com.garneren.company.business.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garneren.lib.widget.tangram.BaseCardCell;
import com.pingan.smt.view.SingleTextBgView;
import com.tmall.wireless.tangram.MVHelper;

import org.json.JSONObject;

public class SingleTextBgCell extends BaseCardCell<SingleTextBgView> {
    private String title;

    public SingleTextBgCell() {
    }

    @Override
    public void parseWith(@NonNull JSONObject data, @NonNull MVHelper resolver) {
        super.parseWith(data, resolver);

        // optString returns an empty string, not null, when the key is absent. In that case
        // bindView sets an empty title instead of leaving an earlier one.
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
