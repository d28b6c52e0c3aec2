/*
 * Wraps the CompanyApi calls as Flowables that run the request on the io scheduler and deliver on
 * the Android main thread. Each BaseV2Resp is unwrapped through a response transformer. Calls that
 * need a session read the token from CompanyLoginManager, and the cached-message path also reads
 * the legalId there, so these calls expect a logged-in company. getMsgDetailFromNet does the most
 * work: it reports receipt, merges server items with rows cached through DBFlow, sorts them newest
 * first, stores new rows and filters by type.
 */
package com.garneren.company.business.net;

import android.text.TextUtils;
import android.util.Log;

import com.garneren.business.push.PascPushManager;
import com.garneren.business.push.bean.MessageListItem;
import com.garneren.business.push.bean.MessageListItem_Table;
import com.garneren.business.push.net.PushApi;
import com.garneren.business.push.param.MessageAckCode;
import com.garneren.business.push.resp.MessageBean;
import com.garneren.business.push.resp.MessageListItemResp;
import com.garneren.company.business.CompanyLoginManager;
import com.garneren.company.business.bean.CompanyInfo;
import com.garneren.company.business.net.pamars.LoginPamars;
import com.garneren.company.business.net.pamars.LogoutCleanPamars;
import com.garneren.company.business.net.pamars.MessagePamars;
import com.garneren.company.business.net.resp.LoginH5Resp;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.resp.BaseV2Resp;
import com.garneren.lib.net.transform.RespV2Transformer;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CompanyBiz {

    public static Flowable<LoginH5Resp> getLoginH5() {
        CompanyRespV2Transformer<LoginH5Resp> respTransformer = CompanyRespV2Transformer.newInstance();
        return ApiGenerator.createApi(CompanyApi.class).getLoginH5().compose(respTransformer).toFlowable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Wraps the grant code in LoginPamars and exchanges it for CompanyInfo;
     * CompanyLoginManagerImpl.login consumes the result and stores it.
     */
    public static Flowable<CompanyInfo> login(String grantCode) {
        LoginPamars pamars = new LoginPamars(grantCode);
        CompanyRespV2Transformer<CompanyInfo> respTransformer = CompanyRespV2Transformer.newInstance();
        return ApiGenerator.createApi(CompanyApi.class).login(pamars).compose(respTransformer).toFlowable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The token is read when this method is called, not when the Flowable is subscribed, so the
     * chain must be built while the session still exists.
     */
    public static Flowable<Object> logout() {
        CompanyRespV2Transformer<Object> respTransformer = CompanyRespV2Transformer.newInstance();
        return ApiGenerator.createApi(CompanyApi.class).logout(CompanyLoginManager.getInstance().getToken()).compose(respTransformer).toFlowable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns every item of messageType from the merged set, newest first. Example: the server
     * returns A (type 1, time 30) and B (type 2, time 20), and the cache holds C (type 1, time 40)
     * plus a copy equal to A. The merged list sorts to C, A, B, any new rows are inserted, and for
     * type 1 the result is [C, A].
     */
    public static Flowable<List<MessageListItem>> getMsgDetailFromNet(final String messageType) {
        // Note the server request is not filtered by messageType; the type selects the items
        // returned, cached rows and the receipt report. Items of other types are still stored.
        MessagePamars messagePamars = new MessagePamars("1");
        return ApiGenerator.createApi(CompanyApi.class)
                .getMessageDetailList(CompanyLoginManager.getInstance().getToken(), messagePamars)
                .compose(RespV2Transformer.<MessageListItemResp>newInstance()).toFlowable()
                .map(new Function<MessageListItemResp, List<MessageListItem>>() {
                    @Override
                    public List<MessageListItem> apply(MessageListItemResp messageListItemResp) throws Exception {

                        // The receipt report is started here on the io thread and is not awaited,
                        // so the list is built regardless of its result.
                        notifyReceive(messageListItemResp.ackCode, messageType);//上报已接收
                        List<MessageListItem> originsBeans = new ArrayList<>();
                        // A missing page or list leaves originsBeans empty, and the result then
                        // comes only from the cache.
                        if (messageListItemResp.pageInfo != null && messageListItemResp.pageInfo.list != null) {
                            originsBeans.addAll(messageListItemResp.pageInfo.list);
                        }
                        // If getCompanyInfo() returns null, the NullPointerException here or in
                        // the loop below reaches subscribers as onError.
                        List<MessageListItem> cacheBeans = SQLite.select().from(MessageListItem.class)
                                .where(MessageListItem_Table.messageType.eq(messageType))
                                .and(MessageListItem_Table.messageOuner.eq(CompanyLoginManager.getInstance().getCompanyInfo().legalId))
                                .queryList();
                        if (cacheBeans != null) {
                            for (MessageListItem cache : cacheBeans) {
                                // contains relies on MessageListItem.equals. Server items are
                                // added first, so when a cached row counts as equal, the server
                                // copy is the one kept.
                                if (!originsBeans.contains(cache)) {
                                    originsBeans.add(cache);
                                }
                            }
                        }

                        // Sorts by updateTime descending. Equal times return 0, and
                        // Collections.sort is stable, so ties keep merge order with server items
                        // ahead of cached ones.
                        Collections.sort(originsBeans, new Comparator<MessageListItem>() {
                            @Override
                            public int compare(MessageListItem m1, MessageListItem m2) {
                                if (m1.updateTime > m2.updateTime) {
                                    return -1;
                                } else if (m1.updateTime == m2.updateTime) {
                                    return 0;
                                }
                                return 1;
                            }
                        });

                        List<MessageListItem> typeBeans = new ArrayList<>();
                        for (MessageListItem item : originsBeans) {
                            // exists() checks the database by primary key, and existing rows are
                            // not updated, so stored fields such as unread survive a refresh. New
                            // rows are saved with unread 0 and the current legalId as owner.
                            if (!item.exists()) {
                                item.unread = 0;
                                item.messageOuner = CompanyLoginManager.getInstance().getCompanyInfo().legalId;
                                item.insert();
                            }
                            // TextUtils.equals treats two nulls as equal, so a null messageType
                            // selects items whose type is also null.
                            if (TextUtils.equals(messageType, item.messageType)) {
                                typeBeans.add(item);
                            }
                        }

                        return typeBeans;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 上报消息已接收
     */
    private static void notifyReceive(String ackCode, String messageType) {
        // A null, empty or whitespace-only ackCode means there is nothing to acknowledge, so no
        // request is sent.
        if (ackCode == null || TextUtils.isEmpty(ackCode.trim())) {
            return;
        } else {
            MessageAckCode messageAckCode = new MessageAckCode();
            messageAckCode.ackCode = ackCode;
            // The acknowledgement is subscribed here rather than returned, so it runs on its own.
            // A success is ignored and a failure is only logged.
            ApiGenerator.createApi(PushApi.class).notifyReceive(PascPushManager.getApiGet().msgNotifyReceivesUrl(),
                    messageAckCode, CompanyLoginManager.getInstance().getToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseV2Resp<Void>>() {
                        @Override
                        public void accept(BaseV2Resp<Void> aVoid) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Log.e("pascMsgTag", "notifyReceive: " + throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * Returns the raw server page with no caching, merging or sorting. When the page or its list
     * is missing, map returns null, which RxJava 2 rejects with a NullPointerException delivered
     * to onError.
     */
    public static Flowable<List<MessageListItem>> getMessage() {
        CompanyRespV2Transformer<MessageListItemResp> respTransformer = CompanyRespV2Transformer.newInstance();
        MessagePamars messagePamars = new MessagePamars("1");
        return ApiGenerator.createApi(CompanyApi.class)
                .getMessageDetailList(CompanyLoginManager.getInstance().getToken(), messagePamars)
                .compose(respTransformer)
                .toFlowable().map(new Function<MessageListItemResp, List<MessageListItem>>() {
                    @Override
                    public List<MessageListItem> apply(MessageListItemResp messageListItemResp) throws Exception {
                        if (messageListItemResp != null && messageListItemResp.pageInfo != null && messageListItemResp.pageInfo.list != null) {
                            return messageListItemResp.pageInfo.list;
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取消息数量
     */
    public static Flowable<List<MessageBean>> getMessageNumber() {
        // Returns the MessageBean list as the server sends it, without touching the local cache.
        CompanyRespV2Transformer<List<MessageBean>> respTransformer = CompanyRespV2Transformer.newInstance();
        MessagePamars messagePamars = new MessagePamars("1");
        return ApiGenerator.createApi(CompanyApi.class)
                .getMessageNumber(CompanyLoginManager.getInstance().getToken(), messagePamars)
                .compose(respTransformer)
                .toFlowable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Logs out by the legalId in the body instead of the token header, so it does not read the
     * session from CompanyLoginManager.
     */
    public static Flowable<Object> logoutClean(String legalId) {
        LogoutCleanPamars pamars = new LogoutCleanPamars(legalId);
        CompanyRespV2Transformer<Object> respTransformer = CompanyRespV2Transformer.newInstance();
        return ApiGenerator.createApi(CompanyApi.class).logoutClean(pamars).compose(respTransformer).toFlowable()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
