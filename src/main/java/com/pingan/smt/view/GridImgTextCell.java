/*
 * Tangram cell that turns the card's items array into GridImgTextInfo beans with Gson and passes
 * them to a GridImgTextView, along with a footShow flag. parseWith fills the public datas list and
 * the foot flag. bindView hands the list to the view and shows or hides the footer text and its
 * divider together according to the flag.
 */
package com.pingan.smt.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.gson.Gson;
import com.garneren.lib.widget.tangram.BaseCardCell;
import com.garneren.company.business.bean.GridImgTextInfo;
import com.tmall.wireless.tangram.MVHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GridImgTextCell extends BaseCardCell<GridImgTextView> {
    public List<GridImgTextInfo> datas = new ArrayList<>() ;
    public boolean foot;
    @Override
    public void parseWith(@NonNull JSONObject data, @NonNull MVHelper resolver) {
        super.parseWith(data, resolver);
        JSONArray items = data.optJSONArray("items");
        try {
            // getBoolean throws when footShow is absent or not a boolean. The exception is only
            // printed, and foot keeps its prior value, which is false on a new cell.
            foot  = data.getBoolean("footShow");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (items != null) {
            int length = items.length();
            for (int i = 0; i < length; i++) {
                try {
                    Gson gson = new Gson();

                    // Each element is turned back into a JSON string and mapped with Gson. An
                    // element that is not an object throws, is printed and skipped, so the list
                    // can be shorter than the array.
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
    public void bindView(@NonNull GridImgTextView view) {
        super.bindView(view);
        view.setData(datas);
        if(foot){
            view.foot.setVisibility(View.VISIBLE);
            view.footLine.setVisibility(View.VISIBLE);
        }else{
            view.foot.setVisibility(View.GONE);
            view.footLine.setVisibility(View.GONE);
        }
    }
}
