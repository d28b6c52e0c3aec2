package com.garneren.lib.widget.tangram;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.tmall.wireless.tangram.MVHelper;

import org.json.JSONObject;

/**
 * 卡片单元格的基类：子类在 parseWith 里读取自己的字段，在 bindView 里填到视图上。
 * 整张卡片可点击，点击交给页面注册的 SimpleClickSupport（参数在 extras 里）。
 */
public class BaseCardCell<V extends View> extends BasePascCell<V> {

    @Override
    public void parseWith(@NonNull JSONObject data, @NonNull MVHelper resolver) {
        super.parseWith(data, resolver);
    }

    @Override
    public void parseStyle(@Nullable JSONObject data) {
        super.parseStyle(data);
    }

    @Override
    public void bindView(@NonNull V view) {
        super.bindView(view);
        setOnClickListener(view, 0);
    }
}
