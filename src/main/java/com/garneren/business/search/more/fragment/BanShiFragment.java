package com.garneren.business.search.more.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garneren.business.search.R;
import com.garneren.business.search.customview.DropDownMenu;
import com.garneren.business.search.home.adapter.TextAdapter;
import com.garneren.business.search.more.presenter.BanShiPresenter;
import com.garneren.business.search.more.view.BanShiView;
import com.garneren.business.search.more.model.task.AreaBean;
import com.garneren.business.search.more.model.task.DeptBean;
import com.garneren.business.search.util.DropDownMenuHelper;
import com.garneren.lib.base.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * More results of the work guides (personal_work_guide) from the server, filtered by area and by
 * one of the area's departments or streets, picked in a DropDownMenu.
 */
public class BanShiFragment extends BaseMoreFragment implements BanShiView {

    private final BanShiPresenter banShiPresenter = new BanShiPresenter();
    private DropDownMenu dropDownMenu;
    private final TextAdapter areaAdapter = new TextAdapter();
    private final TextAdapter deptAdapter = new TextAdapter();
    private final TextAdapter streetAdapter = new TextAdapter();
    private List<AreaBean> areas = new ArrayList<>();
    private List<DeptBean> depts = new ArrayList<>();
    private List<DeptBean> streets = new ArrayList<>();
    private String areacode;
    private String deptCode;

    @Override
    protected String searchType() {
        return "personal_work_guide";
    }

    @Override
    protected Map<String, String> filters() {
        Map<String, String> filters = new HashMap<>();
        if (areacode != null) {
            filters.put("areacode", areacode);
        }
        if (deptCode != null) {
            filters.put("deptCode", deptCode);
        }
        return filters;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        dropDownMenu = view.findViewById(R.id.drop_down_menu);
        dropDownMenu.setVisibility(View.VISIBLE);
        dropDownMenu.setDropDownMenu(Arrays.asList(getString(R.string.search_tab_area), getString(R.string.search_tab_dept),
                getString(R.string.search_tab_street)), Arrays.asList(list(areaAdapter), list(deptAdapter), list(streetAdapter)));
        areaAdapter.setOnItemClickListener((adapter, v, position) -> {
            AreaBean area = areas.get(position);
            areacode = area.areacode;
            deptCode = null;
            dropDownMenu.setTabText(0, area.areaName);
            dropDownMenu.setTabText(1, getString(R.string.search_tab_dept));
            dropDownMenu.setTabText(2, getString(R.string.search_tab_street));
            dropDownMenu.closeMenu();
            banShiPresenter.getDeptByArea(areacode);
            banShiPresenter.getStreetByArea(areacode);
            search();
        });
        deptAdapter.setOnItemClickListener((adapter, v, position) -> pickDept(depts.get(position), 1));
        streetAdapter.setOnItemClickListener((adapter, v, position) -> pickDept(streets.get(position), 2));
        super.onViewCreated(view, savedInstanceState);
        banShiPresenter.onMvpAttachView(this, savedInstanceState);
        banShiPresenter.getAreaList();
    }

    /** A department (tab 1) or a street (tab 2) narrows the search; the other tab is reset. */
    private void pickDept(DeptBean dept, int tab) {
        deptCode = dept.deptCode;
        dropDownMenu.setTabText(tab, dept.deptName);
        dropDownMenu.setTabText(3 - tab, getString(tab == 1 ? R.string.search_tab_street : R.string.search_tab_dept));
        dropDownMenu.closeMenu();
        search();
    }

    private View list(TextAdapter adapter) {
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void getAreaList(List<AreaBean> response) {
        areas = response;
        List<String> names = new ArrayList<>();
        for (AreaBean area : response) {
            names.add(area.areaName);
        }
        areaAdapter.setNewData(names);
        new DropDownMenuHelper().fillDataIntoDropDownMenu(getContext(), response, dropDownMenu);
    }

    @Override
    public void getDeptByAreaData(List<DeptBean> response) {
        depts = response;
        deptAdapter.setNewData(names(response));
    }

    @Override
    public void getStreetByAreaData(List<DeptBean> response) {
        streets = response;
        streetAdapter.setNewData(names(response));
    }

    private static List<String> names(List<DeptBean> depts) {
        List<String> names = new ArrayList<>();
        for (DeptBean dept : depts) {
            names.add(dept.deptName);
        }
        return names;
    }

    @Override
    public void onError(String method, String errorCode, int type) {
        ToastUtils.toastMsg(R.string.search_load_failed);
    }

    @Override
    public void onDestroyView() {
        banShiPresenter.onMvpDetachView(false);
        super.onDestroyView();
    }
}
