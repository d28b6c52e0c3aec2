/*
 * Lets the user choose which tags are their own, reorder them and store the result under their
 * mobile number through SPUtils. Tags sit in one of two lists, mMyData for chosen ones and allData
 * for the pool, and each move sets the tag's isSelect flag to match. Three grids show them: a
 * read-only grid of chosen tags, a draggable grid of the same tags used while editing, and the
 * pool. The edit button switches modes, and leaving edit mode writes both lists as one JSON
 * document. Pressing back while editing asks the user to confirm before discarding changes.
 */
package com.garneren.shunyi.business.user.tag;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.activity.BaseActivity;
import com.garneren.lib.base.util.SPUtils;
import com.garneren.lib.base.util.StatusBarUtils;
import com.garneren.lib.widget.dialog.OnCloseListener;
import com.garneren.lib.widget.dialog.OnConfirmListener;
import com.garneren.lib.widget.dialog.common.ConfirmDialogFragment;
import com.garneren.lib.widget.toolbar.PascToolbar;
import com.garneren.shunyi.business.user.R;
import com.garneren.shunyi.business.user.tag.adapter.EditDragAdapter;
import com.garneren.business.moreservice.all.GridSpacingItemDecoration;
import com.garneren.shunyi.business.user.tag.adapter.ItemDragCallback;
import com.garneren.shunyi.business.user.tag.adapter.TagEditAdapter;
import com.garneren.shunyi.business.user.tag.bean.TagAll;
import com.garneren.shunyi.business.user.tag.bean.TagInfo;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter path by which other modules open this screen without referring to the class.
 */
@Route(path = "/shunyiUser/tagEdit")
public class TagTabEditActivity extends BaseActivity implements View.OnClickListener {

    TextView myChannelTips;
    TextView edit;
    TextView editTips;
    RecyclerView myRecyclerView;
    RecyclerView myEditRecyclerView;
    TagEditAdapter myAdapter;
    TagEditAdapter allAdapter;
    RecyclerView allRecyclerView;
    PascToolbar toolbar;
    TextView tv_no_info;

    /**
     * True while the draggable grid is shown; onBackPressed reads it to decide whether to ask for
     * confirmation.
     */
    private boolean isEdit;
    private boolean isSaved;
    private EditDragAdapter editDragAdapter;

    private CompositeDisposable disposables = new CompositeDisposable();

    private ConfirmDialogFragment dialogFragmentCert;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TagTabEditActivity.class);
        context.startActivity(intent);
    }

    /**
     * Default tag names, used only when no JSON is cached for the current user; all twelve start
     * unselected.
     */
    private String arr[] = new String[]{"有车一族", "有房一族", "学生家长", "企业家", "外来务工", "租房一族", "上班族", "家庭主妇", "专业人才", "慢病患者", "低保人员", "热衷公益"};

    /**
     * Chosen tags in display order; together with allData these hold every tag, and a tag is moved
     * between them, never copied.
     */
    private List<TagInfo> mMyData = new ArrayList<>();
    private List<TagInfo> allData = new ArrayList<>();

    @Override
    protected int layoutResId() {
        return R.layout.activity_edit_tag;
    }

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, true);
        toolbar = findViewById(R.id.edit_title);
        myRecyclerView = findViewById(R.id.my_recyclerview);
        myEditRecyclerView = findViewById(R.id.edit_rv);
        allRecyclerView = findViewById(R.id.custom_all_rv);
        tv_no_info = findViewById(R.id.tv_no_info);

        // All three grids use three columns so the chosen, edit and pool views line up.
        myRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        myEditRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        allRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        edit = findViewById(R.id.tv_edit);
        editTips = findViewById(R.id.edit_my_tab_tips);
        edit.setOnClickListener(this);
        myChannelTips = findViewById(R.id.edit_my_tab_tips);
        toolbar.addCloseImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Tapping a tag in the edit grid deselects it and moves it to the end of the pool; the
        // edit grid is rebound with a subList view spanning all of mMyData.
        editDragAdapter = new EditDragAdapter(this, new EditDragAdapter.OnEditListener() {
            @Override
            public void onItemClick(TagInfo bean, int pos) {
                bean.isSelect = false;
                allData.add(bean);
                mMyData.remove(pos);
                editDragAdapter.setNewData(mMyData.subList(0, mMyData.size()));
                myAdapter.notifyDataSetChanged();
                allAdapter.notifyDataSetChanged();
            }
        });
        // When a drag ends, the adapter's new order is copied into mMyData, so the read-only grid
        // and the next save follow the order the user set.
        ItemDragCallback callback = new ItemDragCallback(editDragAdapter, new ItemDragCallback.OnDragEndListener() {
            @Override
            public void onEnd() {
                mMyData.clear();
                mMyData.addAll(editDragAdapter.getData());
                myAdapter.notifyDataSetChanged();
            }
        });
        // Dragging is attached only to the edit grid; the read-only grid cannot be reordered.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(myEditRecyclerView);
        myEditRecyclerView.setAdapter(editDragAdapter);


        // isEdit is still false here, so the chosen-tag grid starts in its non-edit style, while
        // the pool adapter below is created with true.
        myAdapter = new TagEditAdapter(mMyData, isEdit);
        allAdapter = new TagEditAdapter(allData, true);
        myRecyclerView.setAdapter(myAdapter);
        allRecyclerView.setAdapter(allAdapter);
        allRecyclerView.setHasFixedSize(true);
        allRecyclerView.setNestedScrollingEnabled(false);
        // 20 dp spacing converted to pixels for the current screen density, applied equally to all
        // three grids.
        myEditRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, dip2px(TagTabEditActivity.this, 20), false));
        allRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, dip2px(TagTabEditActivity.this, 20), false));
        myRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, dip2px(TagTabEditActivity.this, 20), false));

        myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        allAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Adding a tag from the pool counts as a change and puts the screen straight into
                // edit mode. The position indexes allData, because allAdapter is bound to that
                // list.
                isSaved = true;
                TagInfo item = allData.get(position);
                item.isSelect = true;
                mMyData.add(item);
                allData.remove(position);
                editDragAdapter.setNewData(mMyData.subList(0, mMyData.size()));

                isEdit = true;
                edit.setText("完成");
                myRecyclerView.setVisibility(View.GONE);
                myEditRecyclerView.setVisibility(View.VISIBLE);
                myAdapter.notifyDataSetChanged();
                allAdapter.notifyDataSetChanged();
            }
        });

        // Must run after the adapters are created, since refreshUI hands the loaded lists to them.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.clear();
            disposables = null;
        }
    }

    private void initData() {
        // Cached tags are keyed by the logged-in user's mobile number; a missing value yields ""
        // and falls into the default branch.
        String json = (String) SPUtils.getInstance().getParam(AppProxy.getInstance().getUserManager().getMobile(), "");
        if (TextUtils.isEmpty(json)) {
            //没有缓存数据
            for (int i = 0; i < arr.length; i++) {
                TagInfo info = new TagInfo(arr[i], false);
                allData.add(i, info);
            }
        } else {

            // Each saved tag goes back to its list by its isSelect flag; because onClick writes
            // chosen tags first, their saved order is kept.
            TagAll tagAll = new Gson().fromJson(json, TagAll.class);
            for (int i = 0; i < tagAll.list.size(); i++) {
                if (tagAll.list.get(i).isSelect) {
                    mMyData.add(tagAll.list.get(i));
                    curretData.add(tagAll.list.get(i));
                } else {
                    allData.add(tagAll.list.get(i));
                }
            }
        }
        // refreshUI shows both chosen-tag grids when any tag is chosen and hides both when none
        // is. The next two lines then force view mode, so the read-only grid appears even when it
        // is empty.
        refreshUI();
        myRecyclerView.setVisibility(View.VISIBLE);
        myEditRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back, including the toolbar close button, which calls this method, opens
        // the discard dialog instead of leaving.
        if (isEdit) {
            showCertDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    private boolean updateItem;

    private void refreshUI() {

        // With no chosen tags, both chosen-tag grids are hidden so only the pool is visible.
        if(mMyData.size() == 0){
            myRecyclerView.setVisibility(View.GONE);
            myEditRecyclerView.setVisibility(View.GONE);
        }else {
            myRecyclerView.setVisibility(View.VISIBLE);
            myEditRecyclerView.setVisibility(View.VISIBLE);
        }

        // Rebinds all three adapters to the current lists after a load.
        allAdapter.setNewData(allData);
        editDragAdapter.setNewData(mMyData.subList(0, mMyData.size()));
        myAdapter.setNewData(mMyData);
    }

    /**
     * Receives the chosen tags read from the cache in initData.
     */
    private List<TagInfo> curretData = new ArrayList<>();

    private boolean tagInList(TagInfo tag, List<TagInfo> data) {
        for (int i = 0; i < data.size(); i++) {
            if (tag.name.endsWith(data.get(i).name)) {
                curretData.add(tag);
                allData.remove(i);
                data.remove(i);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Both branches mark the screen as changed; which branch runs depends on the current mode.
        isSaved = true;
        // Finishing an edit saves chosen tags followed by pool tags as one TagAll list; the
        // isSelect flags separate them again on the next load.
        if (isEdit){
            //当前是编辑的时候
            List<TagInfo> alls = new ArrayList<>();
            alls.addAll(mMyData);
            alls.addAll(allData);
            TagAll all = new TagAll(alls);
            SPUtils.getInstance().setParam(AppProxy.getInstance().getUserManager().getMobile(), new Gson().toJson(all));
            edit.setText("编辑");
            isEdit = false;
            myRecyclerView.setVisibility(View.VISIBLE);
            myEditRecyclerView.setVisibility(View.GONE);
            // mMyData is refilled from the drag adapter so the read-only grid shows the order left
            // in the edit grid.
            mMyData.clear();
            mMyData.addAll(editDragAdapter.getData());
            myAdapter.notifyDataSetChanged();

        }else {
            edit.setText("完成");
            isEdit = true;
            myRecyclerView.setVisibility(View.GONE);
            myEditRecyclerView.setVisibility(View.VISIBLE);
            // Stores a global "isEdit" flag, not keyed by user, each time edit mode is entered.
            SPUtils.getInstance().setParam("isEdit", true);
        }

    }

    /**
     * Converts dp to pixels by scaling with the screen density and adding 0.5 before the int cast,
     * which rounds to the nearest pixel. At density 3.0, 20 dp gives 60.5, truncated to 60; at
     * density 1.5 it gives 30.5, truncated to 30.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    public void showCertDialog() {
        // Skips the dialog once the activity is already closing.
        if (isFinishing()) {
            return;
        }
        // The dialog is built once and reused. Closing it only dismisses it and keeps the
        // instance, while confirming discards the edits, clears the field and finishes the
        // activity without saving.
        if (dialogFragmentCert == null) {
            dialogFragmentCert = new ConfirmDialogFragment.Builder()
                    .setDesc("标签已修改" + "\n" + "是否放弃已修改的内容？")
                    .setCloseText("取消")
                    .setConfirmText("放弃")
                    .setCloseTextColor(Color.parseColor("#BD1A2D"))
                    .setConfirmTextColor(Color.parseColor("#666666"))
                    .setCancelable(true)
                    .setOnConfirmListener(new OnConfirmListener<ConfirmDialogFragment>() {
                        @Override
                        public void onConfirm(ConfirmDialogFragment confirmDialogFragment) {
                            dialogFragmentCert.dismiss();
                            dialogFragmentCert.onDestroy();
                            dialogFragmentCert = null;
                            finish();
                        }
                    }).setOnCloseListener(new OnCloseListener<ConfirmDialogFragment>() {
                        @Override
                        public void onClose(ConfirmDialogFragment confirmDialogFragment) {
                            dialogFragmentCert.dismiss();
                        }
                    })
                    .build();
        }
        // The fixed tag names this dialog within the fragment manager.
        dialogFragmentCert.show(getSupportFragmentManager(), "ConfirmDialogFragment");
    }

}
