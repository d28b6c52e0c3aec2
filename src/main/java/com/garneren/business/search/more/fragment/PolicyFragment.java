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
import com.garneren.business.search.more.model.policy.UnitSearchBean;
import com.garneren.business.search.more.presenter.PolicyPresenter;
import com.garneren.business.search.more.view.PolicyDetailSearchView;
import com.garneren.business.search.util.DropDownMenuHelper;
import com.garneren.lib.base.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * More results of the policies (personal_policy_rule) from the server, filtered by the unit that
 * issued them, picked in a DropDownMenu among the units of the keyword's policies.
 */
public class PolicyFragment extends BaseMoreFragment implements PolicyDetailSearchView {

    private final PolicyPresenter policyPresenter = new PolicyPresenter();
    private DropDownMenu dropDownMenu;
    private final TextAdapter unitAdapter = new TextAdapter();
    private List<UnitSearchBean.DataBean> units = new ArrayList<>();
    private String unitCode;

    @Override
    protected String searchType() {
        return "personal_policy_rule";
    }

    @Override
    protected Map<String, String> filters() {
        return unitCode == null ? null : Collections.singletonMap("unitCode", unitCode);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        dropDownMenu = view.findViewById(R.id.drop_down_menu);
        dropDownMenu.setVisibility(View.VISIBLE);
        RecyclerView list = new RecyclerView(view.getContext());
        list.setLayoutManager(new LinearLayoutManager(view.getContext()));
        list.setAdapter(unitAdapter);
        dropDownMenu.setDropDownMenu(Collections.singletonList(getString(R.string.search_tab_unit)),
                Collections.<View>singletonList(list));
        unitAdapter.setOnItemClickListener((adapter, v, position) -> {
            UnitSearchBean.DataBean unit = units.get(position);
            unitCode = unit.code;
            dropDownMenu.setTabText(0, unit.unitName);
            dropDownMenu.closeMenu();
            search();
        });
        super.onViewCreated(view, savedInstanceState);
        policyPresenter.onMvpAttachView(this, savedInstanceState);
        Bundle args = getArguments() == null ? Bundle.EMPTY : getArguments();
        policyPresenter.getPolicyUnitSearch(args.getString("keyword", ""));
    }

    @Override
    public void getPolicyUnitSearch(UnitSearchBean policyBean) {
        units = policyBean.list == null ? new ArrayList<>() : policyBean.list;
        List<String> names = new ArrayList<>();
        for (UnitSearchBean.DataBean unit : units) {
            names.add(unit.unitName);
        }
        unitAdapter.setNewData(names);
        new DropDownMenuHelper().fillDataIntoDropDownMenu(getContext(), policyBean, dropDownMenu);
    }

    @Override
    public void onError(String method, String errorCode) {
        ToastUtils.toastMsg(R.string.search_load_failed);
    }

    @Override
    public void onDestroyView() {
        policyPresenter.onMvpDetachView(false);
        super.onDestroyView();
    }
}
