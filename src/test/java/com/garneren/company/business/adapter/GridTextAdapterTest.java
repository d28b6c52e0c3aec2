package com.garneren.company.business.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garneren.company.business.bean.GridImgTextInfo;
import com.garneren.shunyi.company.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GridTextAdapterTest {

    private static GridImgTextInfo info(String title, boolean rightLine) {
        GridImgTextInfo info = new GridImgTextInfo();
        info.title = title;
        info.rightLine = rightLine;
        return info;
    }

    @Test
    public void bindsTitlesAndDividersInARecyclerView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        List<GridImgTextInfo> items = new ArrayList<>();
        items.add(info("办事", true));
        items.add(info("缴费", false));
        list.setAdapter(new GridTextAdapter(items));
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        assertEquals("办事", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.view_line).getVisibility());
        assertEquals("缴费", ((TextView) second.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.view_line).getVisibility());
    }
}
