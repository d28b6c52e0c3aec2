package com.garneren.lib.widget.tangram;

import android.support.annotation.NonNull;
import android.widget.LinearLayout;

import com.tmall.wireless.tangram.MVHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 宫格单元格：items 的每一项按 ImgTextCell 解析成一格，column 为列数（缺省 4）。
 * 每一格自己是点击的参数（它的 extras 就是该项 JSON）。
 */
public class GridLayoutCell extends BaseCardCell<GridLayoutView> {
    private final List<ImgTextCell> items = new ArrayList<>();
    private int column;

    @Override
    public void parseWith(@NonNull JSONObject data, @NonNull MVHelper resolver) {
        super.parseWith(data, resolver);
        column = data.optInt("column", 4);
        items.clear();
        JSONArray array = data.optJSONArray("items");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                ImgTextCell cell = new ImgTextCell();
                cell.extras = item;
                cell.parseWith(item, resolver);
                items.add(cell);
            }
        }
    }

    @Override
    public void bindView(@NonNull GridLayoutView view) {
        super.bindView(view);
        view.rows.removeAllViews();
        int columns = Math.max(1, column);
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            if (i % columns == 0) {
                row = new LinearLayout(view.getContext());
                row.setWeightSum(columns);
                view.rows.addView(row);
            }
            ImgTextCell cell = items.get(i);
            cell.serviceManager = serviceManager;
            cell.pos = i;
            ImgTextView tile = new ImgTextView(view.getContext());
            row.addView(tile, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            cell.bindView(tile);
        }
    }
}
