package com.garneren.lib.widget.tangram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garneren.lib.widget.tangram.model.DataSourceItem;
import com.pingan.smt.SmtApplication;
import com.pingan.smt.view.ImgTextExtraCell;
import com.pingan.smt.view.TwoTitleCell;
import com.pingan.smt.view.TwoTitleView;
import com.tmall.wireless.tangram.TangramEngine;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TangramPageTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private RecyclerView page;

    @Test
    public void pageFromJsonConfigShowsRegisteredCellWithItsData() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SmtApplication);
        TangramEngineBuilder builder = new TangramEngineBuilder(activity);
        builder.registerCell("component-imgTextExtra", ImgTextExtraCell.class, ImgTextView.class);
        show(builder.build(), card("c", "{\"type\":\"component-imgTextExtra\",\"id\":\"social\","
                + "\"title\":\"社保查询\",\"titleLeftMargin\":12}"));

        ImgTextView cell = (ImgTextView) page.getChildAt(0);
        assertEquals("社保查询", cell.getTitle().getText().toString());
        assertEquals(12, ((FrameLayout.LayoutParams) cell.getTitle().getLayoutParams()).leftMargin);
    }

    /** The mine page sets the header's data source and the auth title colour, then updates the cell. */
    @Test
    public void personalHeaderShowsItsDataSourceAndAuthColourAfterUpdate() throws Exception {
        TangramEngine engine = show(new TangramEngineBuilder(activity).build(), card("c",
                "{\"type\":\"component-personalHeader\",\"id\":\"personal_header\",\"auth\":{\"title\":\"去认证\"}}"));
        PersonalHeaderCell header = (PersonalHeaderCell) engine.findCellById("personal_header");
        header.setDataSource(Collections.singletonList(new DataSourceItem() {
            @Override
            public Object optValue(String key) {
                return "personName".equals(key) ? "张三" : "authTitle".equals(key) ? "已实名" : null;
            }
        }));
        header.getAuthCell().getTitleAttr().setColor(0xFFBD1A2D);
        engine.update(header);
        layout();

        PersonalHeaderView view = (PersonalHeaderView) page.getChildAt(0);
        assertEquals("张三", view.name.getText().toString());
        TextView auth = view.authView.title;
        assertEquals("已实名", auth.getText().toString());
        assertEquals(0xFFBD1A2D, auth.getCurrentTextColor());
        assertEquals(View.GONE, view.authView.rightIcon.getVisibility());
    }

    /** A two-title tab shows the cells of the selected tab's card and collapses the other card's. */
    @Test
    public void twoTitleTabCollapsesTheOtherCard() throws Exception {
        TangramEngineBuilder builder = new TangramEngineBuilder(activity);
        builder.registerCell("component-twoTitle", TwoTitleCell.class, TwoTitleView.class);
        builder.registerCell("component-imgTextExtra", ImgTextExtraCell.class, ImgTextView.class);
        TangramEngine engine = show(builder.build(), card("tabs", "{\"type\":\"component-twoTitle\",\"id\":\"tab\","
                + "\"firstItemID\":\"a\",\"secondItemID\":\"b\",\"firstSelect\":true}") + ","
                + card("a", "{\"type\":\"component-imgTextExtra\",\"title\":\"A\"}") + ","
                + card("b", "{\"type\":\"component-imgTextExtra\",\"title\":\"B\"}"));

        ((TwoTitleCell) engine.findCellById("tab")).clickCallback(engine);
        layout();

        assertTrue(((ImgTextView) page.getChildAt(1)).getHeight() > 0);
        assertEquals(0, ((ImgTextView) page.getChildAt(2)).getHeight());
    }

    private static String card(String id, String item) {
        return "{\"type\":\"container-oneColumn\",\"id\":\"" + id + "\",\"items\":[" + item + "]}";
    }

    private TangramEngine show(TangramEngine engine, String cards) throws Exception {
        page = new RecyclerView(activity);
        activity.setContentView(page);
        engine.bindView(page);
        engine.setData(new JSONArray("[" + cards + "]"));
        layout();
        return engine;
    }

    private void layout() {
        page.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
