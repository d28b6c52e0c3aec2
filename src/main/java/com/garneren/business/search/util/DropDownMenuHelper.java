package com.garneren.business.search.util;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneren.business.search.customview.DropDownMenu;

/**
 * 向下拉菜单灌入数据的帮助类
 */

public class DropDownMenuHelper {

    /**
     * Returns the given menu unchanged when the menu, context or response is null, so callers can
     * chain on it.
     */
    public DropDownMenu fillDataIntoDropDownMenu(Context context, Object dropDownMenuResp, DropDownMenu dropDownMenu) {
        if (dropDownMenu == null || context == null || dropDownMenuResp == null) {
            return dropDownMenu;
        }

        // 填充空视图
        fillEmptyView(dropDownMenu, context);
        return dropDownMenu;
    }

    /**
     * Puts a zero-height, fully transparent centered TextView in as the menu's content, so the
     * menu is its tabs alone.
     */
    private void fillEmptyView(DropDownMenu dropDownMenu, Context context) {
        TextView contentView = new TextView(context);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        contentView.setGravity(Gravity.CENTER);
        contentView.setAlpha(0);
        dropDownMenu.setContentView(contentView);
    }

}
