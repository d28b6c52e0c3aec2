/*
 * Test screen that lists every stored service pool entry by the name decoded from its route, and
 * on a tap shows the raw route in a toast and sends the entry's identifier through
 * RouterUtil.routerParse, which runs the full interceptor chain. Loading the list through
 * queryServicePoolAll also fills the manager's map, so later route lookups are read from memory.
 */
package com.pingan.smt.servicepool;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garneren.lib.base.activity.BaseActivity;
import com.garneren.lib.widget.ICallBack;
import com.garneren.lib.widget.toolbar.PascToolbar;
import com.pingan.smt.servicepool.net.data.ServicePoolBean;
import com.pingan.smt.servicepool.widget.SimpleDividerDecoration;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class ServicePoolTestActivity extends BaseActivity {

    private PascToolbar mPascToolbar;
    private RecyclerView mRecyclerView;
    private ServicePoolTestAdapter mAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, ServicePoolTestActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets start be called with a non-Activity context, such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int layoutResId() {
        return R.layout.temp_activity_service_pool_test;
    }

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        mPascToolbar = findViewById(R.id.temp_view_title);
        mRecyclerView = findViewById(R.id.temp_rv_service_pool);
        mPascToolbar.setBackIconClickListener(new ICallBack() {
            @Override
            public void callBack() {
                onBackPressed();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SimpleDividerDecoration(this, 1, R.color.gray_dddddd));
        // The database query runs synchronously while the view is being set up.
        mAdapter = new ServicePoolTestAdapter(ServicePoolManager.getInstance().queryServicePoolAll());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ServicePoolBean servicePoolBean = (ServicePoolBean) adapter.getItem(position);
                if (servicePoolBean == null) {
                    return;
                }
                Toast.makeText(ServicePoolTestActivity.this, servicePoolBean.route, Toast.LENGTH_LONG).show();
                // Passing this Activity matters because RouterUtil and the interceptors cast the
                // context to Activity for location requests and native services.
                RouterUtil.routerParse(ServicePoolTestActivity.this, servicePoolBean.identifier);
            }
        });
    }

    /**
     * Binds one row per ServicePoolBean and shows only the decoded name parameter of its route.
     */
    public static class ServicePoolTestAdapter extends BaseQuickAdapter<ServicePoolBean, BaseViewHolder> {

        public ServicePoolTestAdapter(@Nullable List<ServicePoolBean> data) {
            super(R.layout.temp_item_service_pool_test, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ServicePoolBean item) {
            try {
                // When the route has no name parameter, decode receives null and throws
                // NullPointerException; the catch below handles it and leaves the row text as the
                // layout default.
                String nameTitle = URLDecoder.decode(Uri.parse(item.route).getQueryParameter("name"), "UTF-8");

                helper.setText(R.id.temp_tv_service_name, nameTitle);
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
