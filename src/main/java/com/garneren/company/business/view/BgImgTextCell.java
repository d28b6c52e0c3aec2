/*
 * Tangram cell that reads a title and an icon address from its card JSON and, when bound, puts the
 * title into a BgImgTextView's text and loads the icon into its image view through Tangram's
 * ImageUtils.
 */
package com.garneren.company.business.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garneren.lib.widget.tangram.BaseCardCell;
import com.pingan.smt.view.BgImgTextView;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.util.ImageUtils;

import org.json.JSONObject;

public class BgImgTextCell extends BaseCardCell<BgImgTextView> {
    private String title;
    private String iconUrl;

    public BgImgTextCell(){
    }

    @Override
    public void parseWith(@NonNull JSONObject data, @NonNull MVHelper resolver) {
        super.parseWith(data, resolver);
        // optString gives an empty string instead of null when a key is absent, so after parsing a
        // missing key leaves empty text and an empty icon address.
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
