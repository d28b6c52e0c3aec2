package com.garneren.lib.widget.tangram;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.util.ImageUtils;

import org.json.JSONObject;

/**
 * 图文单元格：title、iconUrl，以及可选的图标宽高 iconWidth/iconHeight（dp，0 表示用布局里的大小）。
 */
public class ImgTextCell extends BaseCardCell<ImgTextView> {
    protected String title;
    protected String iconUrl;
    protected int iconWidth;
    protected int iconHeight;

    @Override
    public void parseWith(@NonNull JSONObject data, @NonNull MVHelper resolver) {
        super.parseWith(data, resolver);
        title = data.optString("title");
        iconUrl = data.optString("iconUrl");
        iconWidth = data.optInt("iconWidth");
        iconHeight = data.optInt("iconHeight");
    }

    @Override
    public void bindView(@NonNull ImgTextView view) {
        super.bindView(view);
        bindViewData(view);
    }

    protected void bindViewData(@NonNull ImgTextView view) {
        view.getTitle().setText(title);
        float density = view.getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams params = view.getIcon().getLayoutParams();
        if (iconWidth > 0) {
            params.width = (int) (iconWidth * density + 0.5f);
        }
        if (iconHeight > 0) {
            params.height = (int) (iconHeight * density + 0.5f);
        }
        view.getIcon().setLayoutParams(params);
        ImageUtils.doLoadImageUrl(view.getIcon(), iconUrl);
    }
}
