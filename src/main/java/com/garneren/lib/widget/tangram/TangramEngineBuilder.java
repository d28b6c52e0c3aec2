package com.garneren.lib.widget.tangram;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.util.IInnerImageSetter;

/**
 * 页面用它建 TangramEngine：第一次使用时初始化 Tangram（图片用 Glide 加载），
 * 预先注册本库的单元格，页面再用 registerCell 注册自己的，最后 build()。
 */
public class TangramEngineBuilder {
    public static final String TYPE_IMG_TEXT = "component-imgText";
    public static final String TYPE_PERSONAL_HEADER = "component-personalHeader";
    public static final String TYPE_TWO_ICON_TEXT = "component-twoIconText";

    private final TangramBuilder.InnerBuilder builder;

    public TangramEngineBuilder(Context context) {
        if (!TangramBuilder.isInitialized()) {
            TangramBuilder.init(context.getApplicationContext(), new IInnerImageSetter() {
                @Override
                public <IMAGE extends ImageView> void doLoadImageUrl(IMAGE view, String url) {
                    if (TextUtils.isEmpty(url)) {
                        view.setImageDrawable(null);
                    } else {
                        Glide.with(view.getContext().getApplicationContext()).load(url).into(view);
                    }
                }
            }, ImageView.class);
        }
        builder = TangramBuilder.newInnerBuilder(context);
        registerCell(TYPE_IMG_TEXT, ImgTextCell.class, ImgTextView.class);
        registerCell(TYPE_PERSONAL_HEADER, PersonalHeaderCell.class, PersonalHeaderView.class);
        registerCell(TYPE_TWO_ICON_TEXT, TwoIconTextCell.class, TwoIconTextView.class);
    }

    public <V extends View> void registerCell(String type, Class<? extends BaseCell> cellClass, Class<V> viewClass) {
        builder.registerCell(type, cellClass, viewClass);
    }

    public TangramEngine build() {
        return builder.build();
    }
}
