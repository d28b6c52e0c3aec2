package com.garneren.business.push.net;

import android.text.TextUtils;
import android.util.Log;

import com.garneren.business.push.ApiGet;
import com.garneren.business.push.PascPushManager;
import com.garneren.business.push.bean.MessageListItem;
import com.garneren.business.push.bean.MessageListItem_Table;
import com.garneren.business.push.param.MessageAckCode;
import com.garneren.business.push.param.MessageRequest;
import com.garneren.business.push.resp.MessageBean;
import com.garneren.business.push.resp.MessageListItemResp;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.resp.BaseV2Resp;
import com.garneren.lib.net.transform.RespV2Transformer;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

/**
 * The user's message centre. The server hands out each message once (the messages not yet
 * acknowledged); the messages are then kept in the push database, owned by the user's id, where
 * they are read and deleted. Results arrive on the main thread.
 */
public class MessageBiz {

    /** The tag of the BaseEvent posted when the total unread count changes. */
    public static final String EVENT_TOTAL_MSG_NUM = "push_total_msg_num";

    private static volatile int totalMsgNum;

    private static PushApi api() {
        return ApiGenerator.createApi(PushApi.class);
    }

    /** Fetches the unread counts of all types and posts their total. */
    public static void refreshMsgNum() {
        getMessageTypes().subscribe(new Consumer<List<MessageBean>>() {
            @Override
            public void accept(List<MessageBean> beans) {
                int total = 0;
                for (MessageBean bean : beans) {
                    total += bean.unreadMessageNum;
                }
                sendTotalMsgNumEvent(total);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Log.e("pascMsgTag", "refreshMsgNum: " + throwable.getMessage());
            }
        });
    }

    public static void sendTotalMsgNumEvent(int total) {
        totalMsgNum = total;
        EventBus.getDefault().post(new BaseEvent(EVENT_TOTAL_MSG_NUM).put("num", String.valueOf(total)));
    }

    /** The last total unread count posted. */
    public static int getTotalMsgNum() {
        return totalMsgNum;
    }

    /** The message types with their unread counts and latest message. */
    public static Flowable<List<MessageBean>> getMessageTypes() {
        ApiGet apiGet = PascPushManager.getApiGet();
        return api().getMessageTypeInfo(apiGet.msgMainListsUrl(), apiGet.getToken(), new MessageRequest())
                .compose(RespV2Transformer.<List<MessageBean>>newInstance()).toFlowable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Loads the new messages of a type, acknowledges them, stores them as unread and returns them
     * with the stored ones, newest first.
     */
    public static Flowable<List<MessageListItem>> getMsgDetailFromNet(final String messageType) {
        final MessageRequest request = new MessageRequest();
        request.messageType = messageType;
        ApiGet apiGet = PascPushManager.getApiGet();
        return api().getMessageDetailList(apiGet.msgDetailListsUrl(), apiGet.getToken(), request)
                .compose(RespV2Transformer.<MessageListItemResp>newInstance()).toFlowable()
                .map(new Function<MessageListItemResp, List<MessageListItem>>() {
                    @Override
                    public List<MessageListItem> apply(MessageListItemResp resp) {
                        notifyReceive(resp.ackCode);
                        String owner = PascPushManager.getApiGet().getUserId();
                        if (resp.pageInfo != null && resp.pageInfo.list != null) {
                            for (MessageListItem item : resp.pageInfo.list) {
                                if (!item.exists()) {
                                    item.unread = 0;
                                    item.messageOuner = owner;
                                    item.insert();
                                }
                            }
                        }
                        return queryCache(messageType);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** The stored messages of a type, newest first. */
    public static Flowable<List<MessageListItem>> getMsgDetailFromCache(final String messageType) {
        return Flowable.fromCallable(new Callable<List<MessageListItem>>() {
            @Override
            public List<MessageListItem> call() {
                return queryCache(messageType);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Removes a stored message. */
    public static Completable deleteMessage(final MessageListItem item) {
        return Completable.fromAction(new Action() {
            @Override
            public void run() {
                item.delete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static List<MessageListItem> queryCache(String messageType) {
        List<MessageListItem> items = new ArrayList<>(SQLite.select().from(MessageListItem.class)
                .where(MessageListItem_Table.messageType.eq(messageType))
                .and(MessageListItem_Table.messageOuner.eq(PascPushManager.getApiGet().getUserId()))
                .queryList());
        Collections.sort(items, new Comparator<MessageListItem>() {
            @Override
            public int compare(MessageListItem m1, MessageListItem m2) {
                return Long.compare(m2.updateTime, m1.updateTime);
            }
        });
        return items;
    }

    /** Acknowledges a page's receipt; a failure is only logged. */
    private static void notifyReceive(String ackCode) {
        if (ackCode == null || TextUtils.isEmpty(ackCode.trim())) {
            return;
        }
        MessageAckCode messageAckCode = new MessageAckCode();
        messageAckCode.ackCode = ackCode;
        ApiGet apiGet = PascPushManager.getApiGet();
        api().notifyReceive(apiGet.msgNotifyReceivesUrl(), messageAckCode, apiGet.getToken())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseV2Resp<Void>>() {
                    @Override
                    public void accept(BaseV2Resp<Void> resp) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e("pascMsgTag", "notifyReceive: " + throwable.getMessage());
                    }
                });
    }
}
