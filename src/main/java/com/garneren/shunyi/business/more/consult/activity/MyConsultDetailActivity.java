/*
 * Displays one consultation record, passed in through the launching Intent, as a read-only list of
 * rows. start puts the ConsultInfo into the Intent. onInit then finds the views, wires the back
 * and empty-list callbacks and calls initData, which turns the record into ConsultDetail rows in
 * consultList and hands that list to a new ConsultAdapter. The adapter picks a layout and holder
 * from each row's type, so the row builder and the adapter share the TYPE_ constants as their
 * contract. The replied flag, set while rows are built, later decides whether the no-reply
 * placeholder page is shown.
 */
package com.garneren.shunyi.business.more.consult.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.annotations.SerializedName;
import com.garneren.lib.base.util.DateUtils;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.widget.ICallBack;
import com.garneren.lib.widget.defaultpage.DefaultPageView;
import com.garneren.lib.widget.toolbar.PascToolbar;
import com.garneren.shunyi.business.common.view.EmptyRecyclerView;
import com.garneren.shunyi.business.more.R;
import com.garneren.shunyi.business.more.consult.net.resp.ConsultInfo;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one consultation as a flat list of rows: the question, its attachments, a spacer, then the
 * reply, the reply's attachments and a closing spacer when a reply exists.
 */
public class MyConsultDetailActivity extends BaseStatusBarActivity {
    private PascToolbar mToolbar;
    private EmptyRecyclerView mRecycleView;
    /**
     * Placeholder page, made visible by showConsultDetail only while replied is false.
     */
    private DefaultPageView mUnReplayDPV;
    private Context mContext;

    private static final String EXTRA_CONSULTINFO = "consultInfo";

    /**
     * Rows in display order, filled by initConsultData and read by the adapter through the same
     * list reference.
     */
    private List<ConsultDetail> consultList = new ArrayList<>();
    /**
     * Becomes true only when the record's reply state is 2. It stays false otherwise, including
     * when the record was missing.
     */
    private boolean replied;
    private static final String PATH_FILE_PRE = "/file/static/";

    /**
     * The record goes in as an extra under EXTRA_CONSULTINFO and is read back with
     * getSerializableExtra, so ConsultInfo has to travel as a Serializable.
     */
    public static void start(Context context, ConsultInfo consultInfo) {
        Intent intent = new Intent();
        intent.setClass(context, MyConsultDetailActivity.class);
        intent.putExtra(EXTRA_CONSULTINFO, consultInfo);
        context.startActivity(intent);
    }

    @Override
    protected int layoutResId() {
        return R.layout.pasc_activity_my_consult_detail;
    }

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
        // The activity itself is the Context used for the layout manager, the adapter and
        // inflating rows.
        mContext = this;
        // Order matters: the views must be found before listeners are set on them, and the adapter
        // is attached to mRecycleView in initData.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        mToolbar = findViewById(R.id.pasc_activity_my_consult_detail_toolbar);
        mRecycleView = findViewById(R.id.pasc_activity_my_consult_detail_rv);
        mUnReplayDPV = findViewById(R.id.pasc_activity_my_consult_detail_un_reply_dpv);
        // Vertical scrolling of the list itself is turned off.
        mRecycleView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    private void initListener() {
        mToolbar.setBackIconClickListener(new ICallBack() {
            @Override
            public void callBack() {
                finish();
            }
        });
        // Whenever the EmptyRecyclerView fires this callback, the rows are rebuilt by running
        // initData again.
        mRecycleView.setEmptyCallBack(new ICallBack() {
            @Override
            public void callBack() {
                initData();
            }
        });

    }

    private void initData() {
        initConsultData();
        showConsultDetail();
    }

    /**
     * Builds the rows in this order: question, question attachments, spacer, reply, reply
     * attachments, spacer. For example, a replied record with two question attachments and one
     * reply attachment gives 7 rows.
     */
    private void initConsultData() {
        ConsultInfo consultInfo = (ConsultInfo) getIntent().getSerializableExtra(EXTRA_CONSULTINFO);
        // With no record the screen toasts and finishes, and no rows are added.
        if (consultInfo == null) {
            ToastUtils.toastMsg(R.string.pasc_consult_detail_null);
            finish();
            return;
        }
        ConsultDetail consultDetail = new ConsultDetail();
        consultDetail.content = consultInfo.getConsultContent();
        consultDetail.type = ConsultDetail.TYPE_ISSUE;
        consultDetail.time = consultInfo.getConsultDate();
        consultList.add(consultDetail);

        // Attachment names and their URLs arrive as two parallel comma-separated strings. Both
        // must be non-empty for any attachment row to be added.
        if (!TextUtils.isEmpty(consultInfo.getConsultAttachment())
            && !TextUtils.isEmpty(consultInfo.getConsultAttachmentUrl())
        ) {
            // The list is split only when both strings contain a comma. If just one of them does,
            // the whole of both strings becomes a single row.
            if (consultInfo.getConsultAttachment().contains(",")
                && consultInfo.getConsultAttachmentUrl().contains(",")
            ) {
                String[] accessorys = consultInfo.getConsultAttachment().split(",");
                String[] accessoryUrls = consultInfo.getConsultAttachmentUrl().split(",");
                // Names and URLs are paired by index, so the counts must match, or no attachment
                // rows are added. For example, "a,b," with "u1,u2,u3" splits to 2 and 3 items,
                // because split drops trailing empty strings, and nothing is added.
                if (accessorys.length == accessoryUrls.length) {
                    for (int i = 0; i < accessorys.length; i++) {
                        ConsultDetail accessory = new ConsultDetail();
                        accessory.accessoryName = accessorys[i];
                        accessory.accessoryPath = accessoryUrls[i];
                        accessory.type = ConsultDetail.TYPE_ACCESSORY;
                        // Every row except the last draws a divider. For "a.png,b.pdf" the first
                        // row shows its divider and the second hides it.
                        if (i == accessorys.length - 1) {
                            accessory.showDevider = false;
                        } else {
                            accessory.showDevider = true;
                        }
                        consultList.add(accessory);
                    }
                }
            } else {
                // A single attachment is the only one in its group, so it draws no divider.
                ConsultDetail accessory = new ConsultDetail();
                accessory.accessoryName = consultInfo.getConsultAttachment();
                accessory.accessoryPath = consultInfo.getConsultAttachmentUrl();
                accessory.type = ConsultDetail.TYPE_ACCESSORY;
                accessory.showDevider = false;
                consultList.add(accessory);
            }
        }
        // This spacer separates the question group from whatever follows.
        ConsultDetail consultEmptyCD = new ConsultDetail();
        consultEmptyCD.type = ConsultDetail.TYPE_EMPTY;
        consultList.add(consultEmptyCD);
        // The reply row is added only for reply state 2, and that same check sets the flag read by
        // showConsultDetail.
        if (consultInfo.getReplyState() == 2) {
            replied = true;
            ConsultDetail replyCD = new ConsultDetail();
            replyCD.name = consultInfo.getReplyUser();
            replyCD.content = consultInfo.getReplyContent();
            replyCD.type = ConsultDetail.TYPE_REPLY;
            replyCD.time = consultInfo.getReplyDate();
            consultList.add(replyCD);
        }
        // The reply's own attachments, by the same rule as the question's, after the reply row.
        if (!TextUtils.isEmpty(consultInfo.getReplyAttachment())
            && !TextUtils.isEmpty(consultInfo.getReplyAttachmentUrl())) {
            if (consultInfo.getReplyAttachment().contains(",")
                && consultInfo.getReplyAttachmentUrl().contains(",")
            ) {
                String[] accessorys = consultInfo.getReplyAttachment().split(",");
                String[] accessoryUrls = consultInfo.getReplyAttachmentUrl().split(",");
                if (accessorys.length == accessoryUrls.length) {
                    for (int i = 0; i < accessorys.length; i++) {
                        ConsultDetail accessory = new ConsultDetail();
                        accessory.accessoryName = accessorys[i];
                        accessory.accessoryPath = accessoryUrls[i];
                        accessory.type = ConsultDetail.TYPE_ACCESSORY;
                        if (i == accessorys.length - 1) {
                            accessory.showDevider = false;
                        } else {
                            accessory.showDevider = true;
                        }
                        consultList.add(accessory);
                    }
                }
            } else {
                ConsultDetail accessory = new ConsultDetail();
                accessory.accessoryName = consultInfo.getReplyAttachment();
                accessory.accessoryPath = consultInfo.getReplyAttachmentUrl();
                accessory.type = ConsultDetail.TYPE_ACCESSORY;
                accessory.showDevider = false;
                consultList.add(accessory);
            }
        }
        // The closing spacer uses the same state check as the reply row, so it appears only when a
        // reply row was added.
        if (consultInfo.getReplyState() == 2) {
            ConsultDetail replyEmptyCD = new ConsultDetail();
            replyEmptyCD.type = ConsultDetail.TYPE_EMPTY;
            consultList.add(replyEmptyCD);
        }
    }

    private void showConsultDetail() {
        // A new adapter is built over the shared consultList on each call.
        ConsultAdapter adapter = new ConsultAdapter(mContext, consultList);
        mRecycleView.setAdapter(adapter);
        // The placeholder page shows while the consultation has no reply. Otherwise it is hidden.
        if (consultList != null && !replied) {
            mUnReplayDPV.setVisibility(View.VISIBLE);
            mUnReplayDPV.setImg(R.drawable.pasc_ic_consult_un_replay);
            mUnReplayDPV.setDesc(getString(R.string.pasc_consult_un_replay));
            mUnReplayDPV.setSecondaryButtonBackground(null);
            mUnReplayDPV.setPrimaryButtonVisibility(false);
        } else {
            mUnReplayDPV.setVisibility(View.GONE);
        }
    }

    /**
     * Maps each ConsultDetail row to one of three holder classes. Question and reply rows share
     * one layout, and unknown types fall back to the spacer layout.
     */
    class ConsultAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<ConsultDetail> itemDataList;

        public ConsultAdapter(Context context, List<ConsultDetail> itemDataList) {
            this.context = context;
            this.itemDataList = itemDataList;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            // Each branch here must return the holder class that the matching branch in
            // onBindViewHolder casts to, or binding throws ClassCastException.
            switch (viewType) {
                case ConsultDetail.TYPE_ISSUE:
                case ConsultDetail.TYPE_REPLY:
                    view = LayoutInflater.from(context).inflate(R.layout.pasc_item_consult_detail, null);
                    return new ItemContentViewHolder(view);
                case ConsultDetail.TYPE_ACCESSORY:
                    view = LayoutInflater.from(context).inflate(R.layout.pasc_item_consult_detail_accessory, null);
                    return new ItemAccesoryViewHolder(view);
                case ConsultDetail.TYPE_EMPTY:
                    view = LayoutInflater.from(context).inflate(R.layout.pasc_item_consult_detail_empty, null);
                    return new ItemEmptyViewHolder(view);
                default:
                    view = LayoutInflater.from(context).inflate(R.layout.pasc_item_consult_detail_empty, null);
                    return new ItemEmptyViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ConsultDetail itemData = itemDataList.get(position);
            // The view type is read from the row itself, so it always matches the type the holder
            // was created for.
            int viewType = getItemViewType(position);
            switch (viewType) {
                case ConsultDetail.TYPE_ISSUE:
                case ConsultDetail.TYPE_REPLY:
                    ((ItemContentViewHolder) holder).bindHolder(itemData);
                    break;
                case ConsultDetail.TYPE_ACCESSORY:
                    ((ItemAccesoryViewHolder) holder).bindHolder(itemData);
                    break;
                case ConsultDetail.TYPE_EMPTY:
                    ((ItemEmptyViewHolder) holder).bindHolder(itemData);
                    break;
                default:
                    ((ItemEmptyViewHolder) holder).bindHolder(itemData);
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The row's TYPE_ constant is used directly as the RecyclerView view type.
            return itemDataList.get(position).type;
        }

        @Override
        public int getItemCount() {
            // A null list counts as no rows rather than failing.
            if (itemDataList == null)
                return 0;
            return itemDataList.size();
        }

        /**
         * Common base for the holders, so each layout binds its own fields from a ConsultDetail.
         */
        abstract class TypeViewHolder extends RecyclerView.ViewHolder {
            public TypeViewHolder(View itemView) {
                super(itemView);
            }

            abstract void bindHolder(ConsultDetail itemData);
        }

        class ItemContentViewHolder extends TypeViewHolder {
            protected ImageView iconIV;
            protected TextView contentTV;
            protected TextView nameTV;
            protected TextView timeTV;

            public ItemContentViewHolder(View itemView) {
                super(itemView);
                iconIV = itemView.findViewById(R.id.pasc_item_consult_detail_icon);
                contentTV = itemView.findViewById(R.id.pasc_item_consult_detail_content);
                nameTV = itemView.findViewById(R.id.pasc_item_consult_detail_name);
                timeTV = itemView.findViewById(R.id.pasc_item_consult_detail_time);
            }

            @Override
            void bindHolder(ConsultDetail itemData) {
                // The same holder serves both question and reply rows, so each bind resets the
                // icon, size, color and spacing. Otherwise a recycled holder would keep the other
                // type's style.
                if (itemData.type == ConsultDetail.TYPE_ISSUE) {
                    iconIV.setImageResource(R.drawable.pasc_ic_consult_issue);
                    // setTextSize with a plain number is in scaled pixels, so the question shows
                    // at 16sp and the reply at 14sp.
                    contentTV.setTextSize(16);
                    contentTV.setTextColor(getResources().getColor(R.color.pasc_secondary_text));
                    // Adds extra line spacing with a multiplier of 1: 8 for the question and 15
                    // for the reply.
                    contentTV.setLineSpacing(8, 1);
                } else {
                    iconIV.setImageResource(R.drawable.pasc_ic_consult_reply);
                    contentTV.setTextSize(14);
                    contentTV.setTextColor(getResources().getColor(R.color.pasc_primary_text));
                    contentTV.setLineSpacing(15, 1);
                }
                contentTV.setText(itemData.content);
                nameTV.setText(itemData.name);
                timeTV.setText(DateUtils.dateFormat(itemData.time));
            }


        }

        class ItemAccesoryViewHolder extends TypeViewHolder {
            protected ImageView iconIV;
            protected TextView nameTV;
            protected TextView detailTV;
            protected View deviderView;

            public ItemAccesoryViewHolder(View itemView) {
                super(itemView);
                iconIV = itemView.findViewById(R.id.pasc_item_consult_detail_accesory_icon);
                nameTV = itemView.findViewById(R.id.pasc_item_consult_detail_accesory_name);
                detailTV = itemView.findViewById(R.id.pasc_item_consult_detail_accesory_detail);
                deviderView = itemView.findViewById(R.id.pasc_item_consult_detail_accesory_devider);
            }

            @Override
            void bindHolder(final ConsultDetail itemData) {
                nameTV.setText(itemData.accessoryName);
                // file type by extension: 1 image, 2 doc, 3 pdf, 4 xls, 0 other
                int type = 0;
                // A null path leaves type at 0, so the row gets the generic attachment icon.
                if (itemData.accessoryPath != null) {
                    // The path is lower-cased before matching, so "report.PDF" becomes type 3 and
                    // shows the pdf icon.
                    if (itemData.accessoryPath.toLowerCase().endsWith(".jpg")
                        || itemData.accessoryPath.toLowerCase().endsWith(".jpeg")
                        || itemData.accessoryPath.toLowerCase().endsWith(".png")
                    ) {
                        type = 1;
                    } else if (itemData.accessoryPath.toLowerCase().endsWith(".doc")
                            || itemData.accessoryPath.toLowerCase().endsWith(".docx")
                    ) {
                        type = 2;
                    } else if (itemData.accessoryPath.toLowerCase().endsWith(".pdf")) {
                        type = 3;
                    } else if (itemData.accessoryPath.toLowerCase().endsWith(".xls")
                            || itemData.accessoryPath.toLowerCase().endsWith(".xlsx")
                    ) {
                        type = 4;
                    } else {
                        type = 0;
                    }

                }
                switch (type) {
                    case 1:
                        iconIV.setImageResource(R.drawable.pasc_ic_accessory_img);
                        break;
                    case 2:
                        iconIV.setImageResource(R.drawable.pasc_ic_accessory_doc);
                        break;
                    case 3:
                        iconIV.setImageResource(R.drawable.pasc_ic_accessory_pdf);
                        break;
                    case 4:
                        iconIV.setImageResource(R.drawable.pasc_ic_accessory_xls);
                        break;
                    default:
                        iconIV.setImageResource(R.drawable.pasc_ic_accessory);
                        break;
                }
                // The visibility is set in both branches because a recycled holder may carry the
                // previous row's divider state.
                if (itemData.showDevider) {
                    deviderView.setVisibility(View.VISIBLE);
                } else {
                    deviderView.setVisibility(View.GONE);
                }
                // Only the detail text opens the file. The click passes this row's accessoryPath
                // to FileBrowseActivity.show.
                detailTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = itemData.accessoryPath;
                        FileBrowseActivity.show(MyConsultDetailActivity.this, url, 0);
                    }
                });
            }


        }

        /**
         * Spacer rows have nothing to bind. Their layout alone provides the gap.
         */
        class ItemEmptyViewHolder extends TypeViewHolder {
            public ItemEmptyViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            void bindHolder(ConsultDetail itemData) {
            }
        }
    }

    /**
     * One display row. Which fields are used depends on type: question and reply rows use content,
     * name and time, and attachment rows use accessoryName, accessoryPath and showDevider.
     */
    class ConsultDetail {
        /**
         * These values serve both as the row kind and as the adapter's view type, so they must
         * stay distinct.
         */
        public static final int TYPE_ISSUE = 0;
        public static final int TYPE_REPLY = 1;
        public static final int TYPE_ACCESSORY = 2;
        public static final int TYPE_EMPTY = 3;

        @SerializedName("content")
        public String content;
        @SerializedName("name")
        public String name;
        @SerializedName("time")
        public String time;


        @SerializedName("accessoryName")
        public String accessoryName;
        @SerializedName("accessoryPath")
        public String accessoryPath;

        /**
         * Private, but still set by the activity and read by the adapter, since all three classes
         * are nested in the same outer class.
         */
        private int type;

        /**
         * Defaults to true. initConsultData sets it explicitly on each attachment row it creates.
         */
        public boolean showDevider = true;
    }
}
