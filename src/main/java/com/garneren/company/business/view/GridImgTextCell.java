/*
 * Tangram cell for a two-column grid of image-and-text entries. parseWith maps the card JSON's
 * "items" array to GridImgTextInfo objects with Gson and reads a "footShow" flag. bindView hands
 * the list to a GridImgTextView and shows or hides its footer text and divider, so it depends on
 * parseWith having filled both fields.
 */
package com.garneren.company.business.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.gson.Gson;
import com.garneren.company.business.bean.GridImgTextInfo;
import com.garneren.lib.widget.tangram.BaseCardCell;
import com.tmall.wireless.tangram.MVHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GridImgTextCell extends BaseCardCell<GridImgTextView> {
    /**
     * Entries parsed by parseWith; bindView passes this list to the view's setData.
     */
    public List<GridImgTextInfo> datas = new ArrayList<>();
    public boolean foot;

    public GridImgTextCell(){
    }

    @Override
    public void parseWith(@NonNull JSONObject data, @NonNull MVHelper resolver) {
        super.parseWith(data, resolver);
        JSONArray infoJsons = data.optJSONArray("items");
        try {
            // getBoolean throws when "footShow" is missing or not a boolean, and the catch then
            // leaves foot unchanged (false on a new cell), hiding the footer.
            foot = data.getBoolean("footShow");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (infoJsons != null) {
            int length = infoJsons.length();
            for (int i = 0; i < length; i++) {
                try {
                    Gson gson = new Gson();
                    // Each entry is turned back into a string and mapped by Gson. An entry that is
                    // not a JSON object throws JSONException and is skipped, so the list can be
                    // shorter than the array.
                    GridImgTextInfo info = gson.fromJson(infoJsons.getJSONObject(i).toString(), GridImgTextInfo.class);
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
    public void bindView(@NonNull GridImgTextView view) {
        super.bindView(view);
        view.setData(datas);

        if (foot) {
            view.foot.setVisibility(View.VISIBLE);
            view.footLine.setVisibility(View.VISIBLE);
        } else {
            view.foot.setVisibility(View.GONE);
            view.footLine.setVisibility(View.GONE);
        }
    }
}
