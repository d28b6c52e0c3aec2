package com.garneren.business.search;

import static com.pingan.smt.Screens.findText;
import static com.pingan.smt.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garneren.business.search.more.fragment.BanShiFragment;
import com.garneren.business.search.more.fragment.PolicyFragment;
import com.garneren.business.search.more.fragment.ZQHServiceFragment;
import com.garneren.business.search.more.view.MoreSearchActivity;
import com.garneren.business.search.net.SearchBiz;
import com.pingan.smt.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/**
 * The more-results page's choice of fragment and the filters of the work guides and policies
 * (stubs/server/data/search/).
 */
@RunWith(RobolectricTestRunner.class)
public class MoreSearchTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    private static MoreSearchActivity open(String type, String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreSearchActivity.class)
                .putExtra("key_search_type", type).putExtra("keyword", keyword);
        return Robolectric.buildActivity(MoreSearchActivity.class, intent).setup().get();
    }

    private static Fragment shown(MoreSearchActivity page) throws Exception {
        assertTrue(settle(() -> page.getSupportFragmentManager().findFragmentById(R.id.flContainer) != null));
        return page.getSupportFragmentManager().findFragmentById(R.id.flContainer);
    }

    private static RecyclerView hits(Fragment fragment) {
        return fragment.getView().findViewById(R.id.rv_result);
    }

    @Test
    public void theServersHitsComePageByPage() throws Exception {
        Fragment fragment = shown(open("personal_union_service", ""));
        assertEquals(ZQHServiceFragment.class, fragment.getClass());
        RecyclerView hits = hits(fragment);
        // the first page's rows, then the load-more footer, whose binding asks for the next page: the last of the 11
        assertTrue(settle(() -> hits.getAdapter().getItemCount() == SearchBiz.PAGE_SIZE + 1));
        hits.scrollToPosition(SearchBiz.PAGE_SIZE);
        assertTrue(settle(() -> hits.getAdapter().getItemCount() == 11));
        hits.scrollToPosition(10);
        assertTrue(settle(() -> findText(fragment.getView(), "职工婚恋交友") != null));
        assertEquals(11, hits.getAdapter().getItemCount());
    }

    @Test
    public void anUnknownTypeClosesThePage() {
        MoreSearchActivity page = open("personal_weather", "");
        assertTrue(page.isFinishing());
        assertNull(page.getSupportFragmentManager().findFragmentById(R.id.flContainer));
    }

    @Test
    public void choosingAnAreaLoadsItsDepartmentsAndFiltersTheGuides() throws Exception {
        Fragment fragment = shown(open("personal_work_guide", ""));
        assertEquals(BanShiFragment.class, fragment.getClass());
        View root = fragment.getView();
        assertTrue(settle(() -> hits(fragment).getAdapter().getItemCount() == 5));

        findText(root, "区域").performClick();
        assertTrue(settle(() -> findText(root, "朝阳区") != null));
        findText(root, "朝阳区").performClick();
        assertTrue(settle(() -> hits(fragment).getAdapter().getItemCount() == 3));

        findText(root, "部门").performClick();
        assertTrue(settle(() -> findText(root, "朝阳区人力社保局") != null));
        assertNull(findText(root, "海淀区人力社保局"));
        findText(root, "朝阳区人力社保局").performClick();
        assertTrue(settle(() -> hits(fragment).getAdapter().getItemCount() == 1));
        assertTrue(settle(() -> findText(root, "社保登记办事指南") != null));
    }

    @Test
    public void choosingAUnitFiltersThePolicies() throws Exception {
        Fragment fragment = shown(open("personal_policy_rule", "社保"));
        assertEquals(PolicyFragment.class, fragment.getClass());
        View root = fragment.getView();
        assertTrue(settle(() -> hits(fragment).getAdapter().getItemCount() == 2));

        findText(root, "发文单位").performClick();
        // the units of the policies that hold 社保
        assertTrue(settle(() -> findText(root, "财政局") != null));
        assertNull(findText(root, "住房公积金管理中心"));
        findText(root, "财政局").performClick();
        assertTrue(settle(() -> hits(fragment).getAdapter().getItemCount() == 1));
    }
}
