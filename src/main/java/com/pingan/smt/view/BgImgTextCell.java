/*
 * Tangram card cell that reads a title and an icon URL from its JSON data and shows them on a
 * BgImgTextView. parseWith stores both values and bindView applies them, so parsing must happen
 * before binding.
 */
package com.pingan.smt.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garneren.lib.widget.tangram.BaseCardCell;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.util.ImageUtils;

import org.json.JSONObject;

public class BgImgTextCell extends BaseCardCell<BgImgTextView> {
    private String title;
    private String iconUrl;

    @Override
    public void parseWith(@NonNull JSONObject data, @NonNull MVHelper resolver) {
        super.parseWith(data, resolver);
        // optString gives an empty string, not null, when the key is missing, so the title is set
        // to empty text rather than left unchanged.
        title = data.optString("title");
        iconUrl = data.optString("iconUrl");
    }

    @Override
    public void parseStyle(@Nullable JSONObject data) {
        super.parseStyle(data);
    }

    @Override
    public void bindView(@NonNull BgImgTextView view) {
        super.bindView(view);

        view.getTitle().setText(title);
        ImageUtils.doLoadImageUrl(view.getIcon(), iconUrl);
    }
}
