package com.garneren.business.search;

import static com.pingan.smt.Screens.findText;
import static com.pingan.smt.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.iflytek.aipsdk.asr.SpeechRecognizer;
import com.garneren.business.search.home.SearchHomeActivity;
import com.garneren.business.search.home.adapter.SearchResultAdapter;
import com.garneren.business.search.more.fragment.ServiceLocalFragment;
import com.garneren.business.search.more.fragment.ServiceNetFragment;
import com.garneren.business.search.more.view.MoreSearchActivity;
import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.garneren.lib.router.RouterTestSupport;
import com.garneren.lib.search.ISearchGroup;
import com.pingan.smt.R;
import com.pingan.smt.ui.activity.MainActivity;
import com.pingan.smt.ui.activity.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.StubServer;

/**
 * The search home from the home tab's search box (stubs/server/data/search/): grouped results with
 * the keyword marked, the history, a group's "more", a tap on a hit, a search without hits, and
 * voice.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHomeTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    private SearchHomeActivity openFromHome() throws Exception {
        RouterTestSupport.rebindARouter();
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.workspace_search).performClick();
        Intent search = RouterTestSupport.nextStartedActivity();
        assertNotNull(search);
        return Robolectric.buildActivity(SearchHomeActivity.class, search).setup().get();
    }

    /** Searches for keyword and waits for the answer; the rows shown. */
    private static List<MultiItemEntity> search(SearchHomeActivity home, String keyword) throws Exception {
        EditText box = home.findViewById(R.id.et_search);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = home.findViewById(R.id.rv_result);
        View empty = home.findViewById(R.id.tv_empty);
        assertTrue(settle(() -> results.getAdapter().getItemCount() > 0 || empty.getVisibility() == View.VISIBLE));
        return ((SearchResultAdapter) results.getAdapter()).getData();
    }

    @Test
    public void aSearchShowsGroupedHitsWithTheKeywordMarkedAndKeepsTheKeyword() throws Exception {
        SearchHomeActivity home = openFromHome();
        View root = home.getWindow().getDecorView();
        EditText box = home.findViewById(R.id.et_search);
        assertTrue(settle(() -> "搜索服务，如“社保”".contentEquals(box.getHint())));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_voice).getVisibility());

        List<String> groups = new ArrayList<>();
        int services = 0;
        for (MultiItemEntity row : search(home, "社保")) {
            if (row instanceof ISearchGroup) {
                groups.add(((ISearchGroup) row).groupName());
            } else if (groups.size() == 1) {
                services++;
            }
        }
        // services and unions from the phone's search source, the rest from the server; 工会服务 has no hit
        assertEquals(Arrays.asList("服务", "工会", "办事指南", "政策法规"), groups);
        assertEquals(3, services);
        Spanned title = (Spanned) ((TextView) findText(root, "社保查询")).getText();
        ForegroundColorSpan[] marks = title.getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        assertEquals(0, title.getSpanStart(marks[0]));
        assertEquals(2, title.getSpanEnd(marks[0]));

        box.setText("");
        View history = home.findViewById(R.id.ll_history);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertTrue(settle(() -> findText(home.findViewById(R.id.rv_history), "社保") != null));
        home.findViewById(R.id.tv_clear_history).performClick();
        assertEquals(View.GONE, history.getVisibility());
    }

    @Test
    public void moreOpensTheGroupsTypeWithAllItsHits() throws Exception {
        SearchHomeActivity home = openFromHome();
        search(home, "社保");
        View root = home.getWindow().getDecorView();
        assertTrue(settle(() -> findText(root, "更多") != null));
        findText(root, "更多").performClick();

        Intent more = RouterTestSupport.nextStartedActivity();
        assertNotNull(more);
        assertEquals("personal_service", more.getStringExtra("key_search_type"));
        // the five services of the personal entrance that hold 社保, where the home showed three
        assertHits(more, ServiceLocalFragment.class, 5);
    }

    /** Opens the more-results page of the intent and waits for its fragment's count of hits. */
    private static void assertHits(Intent more, Class<? extends Fragment> type, int count) throws Exception {
        MoreSearchActivity page = Robolectric.buildActivity(MoreSearchActivity.class, more).setup().get();
        assertTrue(settle(() -> page.getSupportFragmentManager().findFragmentById(R.id.flContainer) != null));
        Fragment fragment = page.getSupportFragmentManager().findFragmentById(R.id.flContainer);
        assertEquals(type, fragment.getClass());
        RecyclerView hits = fragment.getView().findViewById(R.id.rv_result);
        assertTrue(settle(() -> hits.getAdapter().getItemCount() == count));
    }

    @Test
    public void voiceSearchesTheRecognisedTextOnline() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SearchHomeActivity home = openFromHome();
        View voice = home.findViewById(R.id.tv_voice);
        // usable once the speech SDK has read its config from the server
        assertTrue(settle(voice::isEnabled));
        long down = SystemClock.uptimeMillis();
        voice.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Thread.sleep(300);
        voice.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, 0, 0, 0));
        // the engine stand-in recognises nothing by itself: the words are fed as its result
        SpeechRecognizer.getRecognizer().deliverResult("社保", true);

        Intent more = RouterTestSupport.nextStartedActivity();
        assertNotNull(more);
        assertEquals("社保", more.getStringExtra("keyword"));
        // every entrance's services that hold 社保, where the phone's search source has five
        assertHits(more, ServiceNetFragment.class, 6);
    }

    @Test
    public void aTapOnAHitOpensItThroughTheCellDispatcher() throws Exception {
        SearchHomeActivity home = openFromHome();
        search(home, "社保");
        View root = home.getWindow().getDecorView();
        assertTrue(settle(() -> findText(root, "社保查询") != null));
        ((View) findText(root, "社保查询").getParent()).performClick();

        Intent web = RouterTestSupport.nextStartedActivity();
        assertNotNull(web);
        assertEquals(PascWebviewActivity.class.getName(), web.getComponent().getClassName());
        WebStrategy strategy = (WebStrategy) web.getSerializableExtra(PascWebviewActivity.EXTRA_WEB_STRATEGY);
        assertEquals("https://service.example/shebao/query", strategy.url);
    }

    @Test
    public void aSearchThatFindsNothingShowsTheEmptyView() throws Exception {
        SearchHomeActivity home = openFromHome();
        assertTrue(search(home, "没有这样的服务").isEmpty());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_empty).getVisibility());
    }
}
