/*
 * Card cell for a two-tab header. parseWith reads both titles, both colors, the selected tab and
 * two card ids from JSON. bindView hands these to a TwoTitleView and registers a click callback. A
 * tab click stores the new selection in firstSelect and in extras, then forwards the click to the
 * SimpleClickSupport service. clickCallback uses firstSelect to show the cells of one linked card
 * and hide the other's, then refreshes the engine.
 */
package com.pingan.smt.view;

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
    private String normalTextColor;
    private String selectTextColor;
    private boolean firstSelect;
    private String firstItemID;
    private String secondItemID;

    @Override
    public void parseWith(@NonNull JSONObject data, @NonNull MVHelper resolver) {
        super.parseWith(data, resolver);
        mFirstTitle = data.optString("firstTitle");
        mSecondTitle=data.optString("secondTitle");
        normalTextColor=data.optString("normalTextColor");
        selectTextColor=data.optString("selectTextColor");
        firstItemID=data.optString("firstItemID");
        secondItemID=data.optString("secondItemID");
        firstSelect=data.optBoolean("firstSelect");
    }

    @Override
    public void parseStyle(@Nullable JSONObject data) {
        super.parseStyle(data);
    }

    @Override
    public void bindView(@NonNull final TwoTitleView view) {
        super.bindView(view);
        // A new TwoTitleData is built on each bind, so the view's selection starts from this
        // cell's firstSelect. That field keeps the last clicked tab across rebinds.
        TwoTitleView.TwoTitleData data=new TwoTitleView.TwoTitleData();
        data.title1=mFirstTitle;
        data.title2=mSecondTitle;
        data.normalTextColor=normalTextColor;
        data.selectTextColor=selectTextColor;
        data.firstSelect=firstSelect;
        view.setData(data);
        view.setItemClick(new TwoTitleView.ItemClick() {
            @Override
            public void onItemClick(boolean fSelect) {
                SimpleClickSupport service = serviceManager.getService(SimpleClickSupport.class);
                // The selection is stored before the service check, so firstSelect is updated even
                // when no click service is registered.
                firstSelect=fSelect;
                if(service != null){
                    try {
                        extras.put("firstSelect",firstSelect);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The event type passed to the service encodes the tab: 0 for the first tab, 1
                    // for the second.
                    service.onClick(view,TwoTitleCell.this,firstSelect?0:1);
                }
            }
        });
    }

    /**
     * Both ids must name cards that the engine holds, and every cell in them must be a
     * BasePascCell. Example: with firstSelect true, every cell of the firstItemID card is shown
     * and every cell of the secondItemID card is hidden.
     */
    public void clickCallback(TangramEngine engine){
        if(firstSelect){
            List<BaseCell> firstCells= engine.getCardById(firstItemID).getCells();
            for (BaseCell baseCell:firstCells){
                ((BasePascCell)baseCell).setVisible(true);
            }
            List<BaseCell> secondCells= engine.getCardById(secondItemID).getCells();
            for (BaseCell baseCell:secondCells){
                ((BasePascCell)baseCell).setVisible(false);
            }
        }else{
            List<BaseCell> firstCells= engine.getCardById(firstItemID).getCells();
            for (BaseCell baseCell:firstCells){
                ((BasePascCell)baseCell).setVisible(false);
            }
            List<BaseCell> secondCells= engine.getCardById(secondItemID).getCells();
            for (BaseCell baseCell:secondCells){
                ((BasePascCell)baseCell).setVisible(true);
            }
        }
        engine.refresh();
    }

}
