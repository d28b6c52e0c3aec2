/*
 * Tangram cell that maps the card's items array to GridImgTextInfo beans with Gson and hands the
 * list to a GridTextView when bound. parseWith collects the beans into the public datas list, and
 * bindView passes that list to the view's adapter.
 */
package com.pingan.smt.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.garneren.lib.widget.tangram.BaseCardCell;
import com.garneren.company.business.bean.GridImgTextInfo;
import com.tmall.wireless.tangram.MVHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GridTextCell extends BaseCardCell<GridTextView> {
    public List<GridImgTextInfo> datas = new ArrayList<>() ;
    @Override
    public void parseWith(@NonNull JSONObject data, @NonNull MVHelper resolver) {
        super.parseWith(data, resolver);
        JSONArray items = data.optJSONArray("items");
        if (items != null) {
            int length = items.length();
            for (int i = 0; i < length; i++) {
                try {
                    Gson gson = new Gson();

                    // Each element is turned back into a JSON string for Gson. An element that is
                    // not an object throws JSONException, which is printed, and the element is
                    // skipped, so later items still load.
                    GridImgTextInfo resultBean = gson.fromJson(items.getJSONObject(i).toString(), GridImgTextInfo.class);
                    datas.add(resultBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void parseStyle(@Nullable JSONObject data) {
        super.parseStyle(data);
    }

    @Override
    public void bindView(@NonNull GridTextView view) {
        super.bindView(view);
        view.setData(datas);
    }
}
