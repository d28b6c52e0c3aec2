package com.garneren.business.search.more.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.garneren.business.search.R;
import com.garneren.business.search.home.adapter.SearchResultAdapter;
import com.garneren.business.search.more.presenter.MoreSearchPresenter;
import com.garneren.business.search.more.view.MoreSearchView;
import com.garneren.lib.search.ISearchItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A "more results" page of one search type: a keyword box over the hits, from the phone's search
 * source or page by page from the server. Arguments: key_search_type, keyword, entranceLocation.
 */
public abstract class BaseMoreFragment extends Fragment implements MoreSearchView {

    protected final MoreSearchPresenter presenter = new MoreSearchPresenter();
    private EditText searchView;
    private RecyclerView resultView;
    private View emptyView;
    protected SearchResultAdapter adapter;
    private String keyword;
    private String entranceLocation;
    private int pageNum = 1;

    protected abstract String searchType();

    /** true: search the phone's search source; false: the server's, page by page. */
    protected boolean isLocal() {
        return false;
    }

    /** The server search's filters of this type; null for none. */
    protected Map<String, String> filters() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pasc_search_more_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() == null ? Bundle.EMPTY : getArguments();
        keyword = args.getString("keyword", "");
        entranceLocation = args.getString("entranceLocation", "1");
        searchView = view.findViewById(R.id.et_search);
        resultView = view.findViewById(R.id.rv_result);
        emptyView = view.findViewById(R.id.tv_empty);
        adapter = new SearchResultAdapter();
        resultView.setLayoutManager(new LinearLayoutManager(getContext()));
        resultView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, v, position) -> SearchResultAdapter.open(getContext(), (ISearchItem) adapter.getItem(position)));
        if (!isLocal()) {
            adapter.setOnLoadMoreListener(() -> load(pageNum + 1), resultView);
        }
        searchView.setText(keyword);
        searchView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyword = searchView.getText().toString().trim();
                search();
                return true;
            }
            return false;
        });
        presenter.onMvpAttachView(this, savedInstanceState);
        search();
    }

    /** Searches again from the first page. */
    protected void search() {
        load(1);
    }

    private void load(int page) {
        pageNum = page;
        adapter.setKeyword(keyword);
        if (isLocal()) {
            presenter.searchLocal(entranceLocation, searchType(), keyword);
        } else {
            presenter.searchNet(searchType(), keyword, page, filters());
        }
    }

    @Override
    public void showContentView(boolean show) {
        resultView.setVisibility(show ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void localData(List<? extends ISearchItem> iSearchs) {
        adapter.setNewData(new ArrayList<MultiItemEntity>(iSearchs));
    }

    @Override
    public void netData(List<? extends ISearchItem> iSearchs, int totalCount) {
        List<MultiItemEntity> rows = pageNum == 1 ? new ArrayList<>() : new ArrayList<>(adapter.getData());
        rows.addAll(iSearchs);
        adapter.setEnableLoadMore(!iSearchs.isEmpty() && rows.size() < totalCount);
        adapter.setNewData(rows);
    }

    @Override
    public void onSearchError(String method, String errorCode) {
        if (pageNum == 1) {
            adapter.setNewData(new ArrayList<>());
            showContentView(false);
        }
    }

    @Override
    public void onDestroyView() {
        presenter.onMvpDetachView(false);
        super.onDestroyView();
    }
}
