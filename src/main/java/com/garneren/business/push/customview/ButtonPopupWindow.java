package com.garneren.business.push.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garneren.business.push.R;

/**
 * A one-button popup ("删除") shown over the middle of a view; the button's click goes to the
 * listener given with setOnClickListener. A tap outside closes it.
 */
public class ButtonPopupWindow extends PopupWindow {

    private final View button;

    public ButtonPopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.message_popup_button, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        button = getContentView().findViewById(R.id.tv_delete);
        setOutsideTouchable(true);
    }

    public void showOnView(View anchor) {
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        int y = -(anchor.getHeight() + content.getMeasuredHeight()) / 2;
        showAsDropDown(anchor, x, y);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }
}
