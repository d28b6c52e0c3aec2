/*
 * Tangram cell for a two-column text grid. parseWith maps each object in the card JSON's "items"
 * array to a GridImgTextInfo with Gson, and bindView hands the resulting list to a GridTextView.
 * Unlike GridImgTextCell, it reads no footer flag.
 */
package com.garneren.company.business.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.garneren.company.business.bean.GridImgTextInfo;
import com.garneren.lib.widget.tangram.BaseCardCell;
import com.tmall.wireless.tangram.MVHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GridTextCell extends BaseCardCell<GridTextView> {
    public List<GridImgTextInfo> datas = new ArrayList<>();

    public GridTextCell(){
    }

    @Override
    public void parseWith(@NonNull JSONObject data, @NonNull MVHelper resolver) {
        super.parseWith(data, resolver);
        // optJSONArray returns null when "items" is missing or is not an array, and the list is
        // then left as it was.
        JSONArray infoJsons = data.optJSONArray("items");
        if (infoJsons != null) {
            int length = infoJsons.length();
            for (int i = 0; i < length; i++) {
                try {
                    Gson gson = new Gson();
                    GridImgTextInfo info = gson.fromJson(infoJsons.getJSONObject(i).toString(), GridImgTextInfo.class);
                    // An entry that is not a JSON object throws JSONException and is skipped; the
                    // other entries are still added in order.
                    datas.add(info);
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
