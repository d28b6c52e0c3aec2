/*
 * Shows a three-column grid of twelve fixed personal tags and lets the user toggle any of them. On
 * confirm, it stores the whole tag list as JSON in SPUtils under the current user's mobile number.
 * The entry point show opens the page only when the value read for that key is empty. Selection
 * lives on each TagInfo's isSelect flag, and selectInfo mirrors the selected tags so the confirm
 * button can be enabled or disabled.
 */
package com.garneren.shunyi.business.user.tag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.activity.BaseActivity;
import com.garneren.lib.base.util.SPUtils;
import com.garneren.lib.base.util.StatusBarUtils;
import com.garneren.lib.widget.DensityUtils;
import com.garneren.shunyi.business.user.R;
import com.garneren.business.moreservice.all.GridSpacingItemDecoration;
import com.garneren.shunyi.business.user.tag.adapter.TagSelectAdapter;
import com.garneren.shunyi.business.user.tag.bean.TagAll;
import com.garneren.shunyi.business.user.tag.bean.TagInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 个人标签设置页面
 */
public class TagSelectAvtivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    /**
     * Kept in step with the isSelect flags in listTag; only its size is read, to enable or disable
     * the confirm button.
     */
    private List<TagInfo> selectInfo = new ArrayList<>();
    /**
     * Holds one TagInfo per entry of arr, in the same order, so an adapter position indexes both.
     */
    private List<TagInfo> listTag = new ArrayList<>();
    private TagSelectAdapter adapter;
    private TextView tvOk;
    private TextView tvCalce;
    /**
     * The grid shows these labels in this order, three per row, so the twelve labels fill four
     * rows.
     */
    private String[] arr = new String[]{"有车一族", "有房一族", "学生家长", "企业家", "外来务工",
            "租房一族", "上班族", "家庭主妇", "专业人才", "慢病患者", "低保人员", "热衷公益"};

    public static void show(Context context) {
        // Keying by mobile number gives each account on the device its own saved tags, and the ""
        // default makes a missing key read as empty.
        String tagJson = (String) SPUtils.getInstance().getParam(AppProxy.getInstance().getUserManager().getMobile(), "");
        if (TextUtils.isEmpty(tagJson)) {
            Intent intent = new Intent(context, TagSelectAvtivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_tag;
    }

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this,true);
        // Every tag starts unselected.
        for (int i = 0; i < arr.length; i++) {
            TagInfo info = new TagInfo(arr[i], false);
            listTag.add(info);
        }
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new TagSelectAdapter(listTag);
        tvOk = findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(this);
        tvCalce = findViewById(R.id.tv_calce);
        tvCalce.setOnClickListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles the tapped tag: a selected tag is cleared and dropped from selectInfo,
                // and an unselected one is flagged and added. The removal finds the same instance
                // that was added earlier.
                if (listTag.get(position).isSelect) {
                    listTag.get(position).isSelect = false;
                    selectInfo.remove(listTag.get(position));
                } else {
                    selectInfo.add(listTag.get(position));
                    listTag.get(position).isSelect = true;
                }
                // Hands the same list back to the adapter so the grid redraws with the new flags.
                adapter.setNewData(listTag);
                // Confirm is usable only while at least one tag is selected; otherwise it is
                // disabled and dimmed to 30% opacity.
                if (selectInfo.size() > 0) {
                    tvOk.setEnabled(true);
                    tvOk.setAlpha(1.0f);
                } else {
                    tvOk.setEnabled(false);
                    tvOk.setAlpha(0.3f);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // The spacing is 20dp converted to pixels for the current screen density, with a column
        // count matching the three-column span set above.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dip2px(this, 20), false));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok) {
            // Saves every tag with its isSelect flag, not only the chosen ones, wrapped in TagAll
            // and serialized by Gson.
            TagAll tagAll = new TagAll(listTag);
            SPUtils.getInstance().setParam(AppProxy.getInstance().getUserManager().getMobile(), new Gson().toJson(tagAll));
            finish();
        } else if (v.getId() == R.id.tv_calce) {
            // Cancel closes the page without writing anything, leaving the stored value under the
            // mobile key untouched.
            finish();
        }
    }
}
