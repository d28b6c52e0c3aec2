package com.garneren.business.search;

import com.garneren.business.search.net.SearchHintApi;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.transform.RespV2Transformer;

import java.util.Collections;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Entry to the global search: the search box's hint, and whether the search page offers voice.
 */
public class SearchManager {

    private static final SearchManager INSTANCE = new SearchManager();

    private boolean showVoice;

    public static SearchManager instance() {
        return INSTANCE;
    }

    /**
     * The hint for the entrance (e.g. "personal_home_page"), on the main thread; "" when the
     * server has none or cannot be reached.
     */
    public Observable<String> getSearchHint(String entrance) {
        RespV2Transformer<String> transformer = RespV2Transformer.newInstance();
        return ApiGenerator.createApi(SearchHintApi.class)
                .getSearchHint(Collections.singletonMap("entrance", entrance))
                .compose(transformer)
                .toObservable()
                .onErrorReturnItem("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void setShowVoice(boolean showVoice) {
        this.showVoice = showVoice;
    }

    public boolean isShowVoice() {
        return showVoice;
    }
}
