package com.garneren.business.search.home;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.garneren.business.search.R;
import com.garneren.business.search.SearchManager;
import com.garneren.business.search.home.adapter.SearchResultAdapter;
import com.garneren.business.search.home.adapter.TextAdapter;
import com.garneren.business.search.home.model.SearchGroup;
import com.garneren.business.search.net.SearchBiz;
import com.garneren.lib.search.ISearchGroup;
import com.garneren.lib.base.permission.PermissionUtils;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.search.ISearchItem;
import com.garneren.lib.voice.BaseSpeechListener;
import com.garneren.lib.voice.ISpeechEngine;
import com.garneren.lib.voice.PASpeechEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The search home: a keyword box with the entrance's hint, the keyword history, and the hits of a
 * search grouped by type: services and unions from the phone's search source, the others from the
 * server. Each group's "more" opens /global_search/more/main for its type; a hit opens through the
 * app's cell-click dispatcher. When SearchManager shows voice, the voice button listens while held
 * and searches the recognised text online (key_content_search_type "1"). Extra entranceLocation:
 * "1" the personal home (default), "2" the company's.
 */
@Route(path = "/global_search/home/main")
public class SearchHomeActivity extends AppCompatActivity {

    /** The types searched, in the order their groups show; the first ones are searched on the phone. */
    private static final String[] TYPES = {"personal_service", "personal_union", "personal_union_service",
            "personal_work_guide", "personal_policy_rule"};
    private static final int[] GROUP_NAMES = {R.string.search_type_personal_service, R.string.search_type_personal_union,
            R.string.search_type_personal_union_service, R.string.search_type_personal_work_guide,
            R.string.search_type_personal_policy_rule};
    private static final int LOCAL_TYPES = 2;
    /** The hits a group shows here; its "more" page has them all. */
    private static final int GROUP_SIZE = 3;

    private String entranceLocation;
    private EditText searchView;
    private View historyView;
    private TextAdapter historyAdapter;
    private RecyclerView resultView;
    private View emptyView;
    private SearchResultAdapter resultAdapter;
    private Completable sourceSynced;
    private Disposable searching;
    private ISpeechEngine speechEngine;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pasc_search_home_activity);
        entranceLocation = getIntent().getStringExtra("entranceLocation");
        if (TextUtils.isEmpty(entranceLocation)) {
            entranceLocation = "1";
        }
        searchView = findViewById(R.id.et_search);
        historyView = findViewById(R.id.ll_history);
        resultView = findViewById(R.id.rv_result);
        emptyView = findViewById(R.id.tv_empty);
        findViewById(R.id.tv_voice).setVisibility(SearchManager.instance().isShowVoice() ? View.VISIBLE : View.GONE);
        if (SearchManager.instance().isShowVoice()) {
            initVoice(findViewById(R.id.tv_voice));
        }

        historyAdapter = new TextAdapter();
        RecyclerView historyList = findViewById(R.id.rv_history);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyList.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener((adapter, view, position) -> {
            searchView.setText(historyAdapter.getItem(position));
            search();
        });
        findViewById(R.id.tv_clear_history).setOnClickListener(v -> {
            SearchBiz.clearHistory(entranceLocation);
            showHistory();
        });

        resultAdapter = new SearchResultAdapter();
        resultView.setLayoutManager(new LinearLayoutManager(this));
        resultView.setAdapter(resultAdapter);
        resultAdapter.setOnItemClickListener((adapter, view, position) -> {
            MultiItemEntity item = resultAdapter.getItem(position);
            if (item instanceof ISearchItem) {
                SearchResultAdapter.open(this, (ISearchItem) item);
            }
        });
        resultAdapter.setOnItemChildClickListener((adapter, view, position) -> more((ISearchGroup) resultAdapter.getItem(position)));

        searchView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    showHistory();
                }
            }
        });

        disposables.add(SearchManager.instance().getSearchHint("2".equals(entranceLocation) ? "business_home_page" : "personal_home_page")
                .subscribe(hint -> {
                    if (!TextUtils.isEmpty(hint)) {
                        searchView.setHint(hint);
                    }
                }));
        // Searches wait for the phone's search source; without the server they search what it holds.
        sourceSynced = SearchBiz.syncSource(entranceLocation).onErrorComplete().subscribeOn(Schedulers.io()).cache();
        disposables.add(sourceSynced.subscribe());
        showHistory();
    }

    /** The voice button works once the speech engine is ready: held, it listens; released, it stops. */
    private void initVoice(View voice) {
        voice.setEnabled(false);
        speechEngine = new PASpeechEngine();
        speechEngine.init(this, (isSuccess, data) -> voice.setEnabled(isSuccess), true);
        speechEngine.setSpeechListener(new BaseSpeechListener() {
            @Override
            public void onResult(String text) {
                if (!TextUtils.isEmpty(text)) {
                    searchOnline(text);
                }
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.toastMsg(message);
            }
        });
        voice.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    speechEngine.start();
                } else {
                    disposables.add(PermissionUtils.requestWithDialog(this, Manifest.permission.RECORD_AUDIO).subscribe());
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                speechEngine.stop();
            }
            return true;
        });
    }

    private void searchOnline(String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        bundle.putString("entranceLocation", entranceLocation);
        bundle.putString("key_search_type", "personal_service");
        bundle.putString("key_content_search_type", "1");
        ARouter.getInstance().build("/global_search/more/main").with(bundle).navigation(this);
    }

    private void showHistory() {
        List<String> history = SearchBiz.getHistory(entranceLocation);
        historyAdapter.setNewData(history);
        historyView.setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
        resultAdapter.setNewData(new ArrayList<>());
        emptyView.setVisibility(View.GONE);
    }

    private void search() {
        final String keyword = searchView.getText().toString().trim();
        if (keyword.isEmpty()) {
            return;
        }
        SearchBiz.saveHistory(entranceLocation, keyword);
        historyView.setVisibility(View.GONE);
        List<Single<SearchGroup>> searches = new ArrayList<>();
        for (int i = 0; i < TYPES.length; i++) {
            final String type = TYPES[i];
            final int priority = i;
            Single<List<ISearchItem>> hits = i < LOCAL_TYPES
                    ? sourceSynced.andThen(SearchBiz.searchLocal(entranceLocation, type, keyword))
                    : SearchBiz.searchNet(type, keyword, 1, null).map(response -> response.iSearchItems);
            searches.add(hits.onErrorReturnItem(Collections.emptyList())
                    .map(items -> group(type, priority, keyword, items)));
        }
        if (searching != null) {
            searching.dispose();
        }
        searching = Single.merge(searches).toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(groups -> show(keyword, groups));
        disposables.add(searching);
    }

    private SearchGroup group(String type, int priority, String keyword, List<ISearchItem> items) {
        Map<String, String> extra = new HashMap<>();
        extra.put("keyword", keyword);
        extra.put("entranceLocation", entranceLocation);
        return new SearchGroup(getString(GROUP_NAMES[priority]), type, priority, items, extra);
    }

    private void show(String keyword, List<SearchGroup> groups) {
        Collections.sort(groups, (a, b) -> a.priority() - b.priority());
        List<MultiItemEntity> rows = new ArrayList<>();
        for (SearchGroup group : groups) {
            if (!group.data().isEmpty()) {
                rows.add(group);
                rows.addAll(group.data().subList(0, Math.min(GROUP_SIZE, group.data().size())));
            }
        }
        resultAdapter.setKeyword(keyword);
        resultAdapter.setNewData(rows);
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void more(ISearchGroup<?> group) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : group.extraData().entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        bundle.putString("key_search_type", group.searchType());
        ARouter.getInstance().build("/global_search/more/main").with(bundle).navigation(this);
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        if (speechEngine != null) {
            speechEngine.destroy();
        }
        super.onDestroy();
    }
}
