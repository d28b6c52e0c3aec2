package com.garneren.lib.widget.viewcontainer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.smt.R;

/**
 * 内容/空页切换容器：布局里写内容子视图，showContent(id) 只显示该子视图，showEmpty() 只显示空页
 * （图和文字由 setEmptyImage/setEmptyMessage 设定）。
 */
public class ViewContainer extends FrameLayout {
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyMessage;

    public ViewContainer(Context context) {
        super(context);
    }

    public ViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void ensureEmptyView() {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getContext()).inflate(R.layout.widget_view_container_empty, this, false);
            emptyImage = emptyView.findViewById(R.id.widget_empty_image);
            emptyMessage = emptyView.findViewById(R.id.widget_empty_message);
            emptyView.setVisibility(GONE);
            addView(emptyView);
        }
    }

    public void setEmptyImage(int resId) {
        ensureEmptyView();
        emptyImage.setImageResource(resId);
    }

    public void setEmptyMessage(int resId) {
        ensureEmptyView();
        emptyMessage.setText(resId);
    }

    public void showEmpty() {
        ensureEmptyView();
        showOnly(emptyView);
    }

    public void showContent(int id) {
        showOnly(findViewById(id));
    }

    private void showOnly(View target) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == target ? VISIBLE : GONE);
        }
    }
}
