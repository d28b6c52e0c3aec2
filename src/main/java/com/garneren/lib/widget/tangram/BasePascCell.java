package com.garneren.lib.widget.tangram;

import android.support.annotation.NonNull;
import android.view.View;

import com.tmall.wireless.tangram.structure.BaseCell;

/**
 * 可显示/隐藏的 Tangram 单元格。隐藏后下次绑定时视图置为 GONE，需要 engine.refresh() 重新布局。
 */
public class BasePascCell<V extends View> extends BaseCell<V> {
    private boolean visible = true;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void bindView(@NonNull V view) {
        super.bindView(view);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
