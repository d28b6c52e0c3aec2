package com.garneren.business.search.net;

import android.text.TextUtils;

import com.garneren.business.search.more.model.SearchListResp;
import com.garneren.business.search.more.model.TotalCountResponse;
import com.garneren.business.search.more.model.param.task.DeptParam;
import com.garneren.business.search.more.model.param.task.StreetParam;
import com.garneren.business.search.more.model.policy.UnitSearchBean;
import com.garneren.business.search.more.model.task.AreaBean;
import com.garneren.business.search.more.model.task.DeptBean;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.transform.RespV2Transformer;
import com.garneren.lib.search.ISearchItem;
import com.garneren.lib.search.db.SearchSourceItem;
import com.garneren.lib.search.db.SearchSourceItem_Table;
import com.garneren.lib.search.db.history.HistoryBean;
import com.garneren.lib.search.db.history.HistoryBean_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * The global search's data: the local search source (SearchSourceDB, filled from the server per
 * entrance), the server's searches by type, the filters, and the keyword history. The Singles run
 * on the thread they are subscribed on.
 */
public class SearchBiz {

    public static final int PAGE_SIZE = 10;

    private static SearchApi api() {
        return ApiGenerator.createApi(SearchApi.class);
    }

    /** Replaces the entrance's local search source with the server's. */
    public static Completable syncSource(final String entranceLocation) {
        return api().getSearchSource(Collections.singletonMap("entranceLocation", entranceLocation))
                .compose(RespV2Transformer.<List<SearchSourceItem>>newInstance())
                .doOnSuccess(items -> {
                    SQLite.delete().from(SearchSourceItem.class)
                            .where(SearchSourceItem_Table.entranceLocation.eq(entranceLocation)).execute();
                    for (SearchSourceItem item : items) {
                        item.entranceLocation = entranceLocation;
                        item.insert();
                    }
                })
                .ignoreElement();
    }

    /** The entrance's local entries of the type whose name, content, pinyin or initials hold the keyword. */
    public static Single<List<ISearchItem>> searchLocal(final String entranceLocation, final String type, final String keyword) {
        return Single.fromCallable(() -> {
            String key = keyword.toLowerCase(Locale.ROOT);
            List<ISearchItem> found = new ArrayList<>();
            for (SearchSourceItem item : SQLite.select().from(SearchSourceItem.class)
                    .where(SearchSourceItem_Table.entranceLocation.eq(entranceLocation))
                    .and(SearchSourceItem_Table.type.eq(type)).queryList()) {
                if (holds(item.name, key) || holds(item.content, key) || holds(item.pinyins, key) || holds(item.firstChars, key)) {
                    found.add(item);
                }
            }
            return found;
        });
    }

    private static boolean holds(String text, String key) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(key);
    }

    /** A page (from 1) of the server's hits of the type; filters are the type's (areacode, deptCode, unitCode). */
    public static Single<TotalCountResponse> searchNet(String type, String keyword, int pageNum, Map<String, String> filters) {
        Map<String, Object> param = new HashMap<>();
        if (filters != null) {
            param.putAll(filters);
        }
        param.put("type", type);
        param.put("keyword", keyword);
        param.put("pageNum", pageNum);
        param.put("pageSize", PAGE_SIZE);
        return api().search(param).compose(RespV2Transformer.<SearchListResp>newInstance())
                .map(SearchListResp::toTotalCount);
    }

    public static Single<List<AreaBean>> getAreaList() {
        return api().getAreaList().compose(RespV2Transformer.<List<AreaBean>>newInstance());
    }

    public static Single<List<DeptBean>> getDeptByArea(String areacode) {
        return api().getDeptByArea(new DeptParam(areacode)).compose(RespV2Transformer.<List<DeptBean>>newInstance());
    }

    public static Single<List<DeptBean>> getStreetByArea(String areacode) {
        return api().getStreetByArea(new StreetParam(areacode)).compose(RespV2Transformer.<List<DeptBean>>newInstance());
    }

    /** The units that issue policies, those whose name holds the keyword. */
    public static Single<UnitSearchBean> getPolicyUnitSearch(String keyword) {
        return api().getPolicyUnitSearch(Collections.singletonMap("keyword", keyword))
                .compose(RespV2Transformer.<UnitSearchBean>newInstance());
    }

    /** Puts the keyword first in the history of storeType (once). */
    public static void saveHistory(String storeType, String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        SQLite.delete().from(HistoryBean.class).where(HistoryBean_Table.storeType.eq(storeType))
                .and(HistoryBean_Table.keyword.eq(keyword)).execute();
        HistoryBean bean = new HistoryBean();
        bean.storeType = storeType;
        bean.keyword = keyword;
        bean.date = System.currentTimeMillis();
        bean.insert();
    }

    /** The keywords of storeType, the latest first. */
    public static List<String> getHistory(String storeType) {
        List<HistoryBean> beans = SQLite.select().from(HistoryBean.class).where(HistoryBean_Table.storeType.eq(storeType)).queryList();
        Collections.sort(beans, (a, b) -> Long.compare(b.date, a.date));
        List<String> keywords = new ArrayList<>();
        for (HistoryBean bean : beans) {
            keywords.add(bean.keyword);
        }
        return keywords;
    }

    public static void clearHistory(String storeType) {
        SQLite.delete().from(HistoryBean.class).where(HistoryBean_Table.storeType.eq(storeType)).execute();
    }
}
