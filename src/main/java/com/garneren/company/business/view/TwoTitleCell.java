/*
 * A Tangram cell for a two-tab switch. parseWith reads the two titles, two colours, the starting
 * selection and the ids of two cards. bindView passes these to a TwoTitleView. When a tab is
 * tapped, the cell records the choice in firstSelect, stores it in extras and forwards the click
 * to SimpleClickSupport. clickCallback uses firstSelect to show the cells of the selected tab's
 * card, hide the other card's cells and refresh the engine.
 */
package com.garneren.company.business.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garneren.lib.widget.tangram.BaseCardCell;
import com.garneren.lib.widget.tangram.BasePascCell;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.support.SimpleClickSupport;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TwoTitleCell extends BaseCardCell<TwoTitleView> {
    private String mFirstTitle;
    private String mSecondTitle;
    private boolean firstSelect;
    private String normalTextColor;
    private String selectTextColor;
    private String firstItemID;
    private String secondItemID;
    @Override
    public void parseWith(@NonNull JSONObject data, @NonNull MVHelper resolver) {
        super.parseWith(data, resolver);
        mFirstTitle = data.optString("firstTitle");
        mSecondTitle = data.optString("secondTitle");
        normalTextColor = data.optString("normalTextColor");
        selectTextColor = data.optString("selectTextColor");
        firstItemID = data.optString("firstItemID");
        secondItemID = data.optString("secondItemID");
        // optBoolean gives false when the key is absent, so the second tab starts selected unless
        // the JSON says otherwise. This overrides the true default in TwoTitleData.
        firstSelect = data.optBoolean("firstSelect");
    }

    @Override
    public void parseStyle(@Nullable JSONObject data) {
        super.parseStyle(data);
    }

    @Override
    public void bindView(@NonNull TwoTitleView view) {
        super.bindView(view);
        // A fresh data object is built on every bind from the cell's own firstSelect. Because the
        // listener keeps that field updated, binding again after a tap keeps the tapped tab
        // selected.
        TwoTitleView.TwoTitleData data = new TwoTitleView.TwoTitleData();
        data.title1 = mFirstTitle;
        data.title2 = mSecondTitle;
        data.normalTextColor = normalTextColor;
        data.selectTextColor = selectTextColor;
        data.firstSelect = firstSelect;
        view.setData(data);
        view.setItemClick(new TwoTitleView.ItemClick() {
            @Override
            public void onItemClick(boolean fSelect) {
                // The service is looked up at tap time. firstSelect is updated before the null
                // check. Without a SimpleClickSupport, the choice is still remembered, but extras
                // is not written and no click is forwarded.
                SimpleClickSupport clickSupport = serviceManager.getService(SimpleClickSupport.class);
                firstSelect = fSelect;
                if (clickSupport != null) {
                    try {
                        // A JSONException here is only logged; the click is still forwarded.
                        extras.put("firstSelect",firstSelect);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The position tells the click handler which tab was chosen: 0 for the first
                    // tab, 1 for the second.
                    clickSupport.onClick(view, TwoTitleCell.this,firstSelect ? 0 : 1);
                }
            }
        });
    }

    /**
     * Both card ids must resolve to cards in the engine, and each of their cells must be a
     * BasePascCell; otherwise this throws. For example, with firstSelect true, the cells of
     * firstItemID become visible and those of secondItemID are hidden; with false, the reverse
     * happens.
     */
    public void clickCallback(TangramEngine tem){
        if(firstSelect) {
            List<BaseCell> selectCells = tem.getCardById(firstItemID).getCells();
            for (BaseCell selectCell : selectCells) {
                ((BasePascCell) selectCell).setVisible(true);
            }
            List<BaseCell> cancelCells = tem.getCardById(secondItemID).getCells();
            for (BaseCell cancelCell : cancelCells) {
                ((BasePascCell) cancelCell).setVisible(false);
            }
        }else{
            List<BaseCell> selectCells = tem.getCardById(firstItemID).getCells();
            for (BaseCell selectCell : selectCells) {
                ((BasePascCell) selectCell).setVisible(false);
            }
            List<BaseCell> cancelCells = tem.getCardById(secondItemID).getCells();
            for (BaseCell cancelCell : cancelCells) {
                ((BasePascCell) cancelCell).setVisible(true);
            }
        }
        // The refresh is needed so the engine lays the cards out again with the new visibility.
        tem.refresh();
    }
}
