package com.garneren.business.push.net;

import com.garneren.business.push.param.MessageAckCode;
import com.garneren.business.push.param.MessageRequest;
import com.garneren.business.push.resp.MessageBean;
import com.garneren.business.push.resp.MessageListItemResp;
import com.garneren.lib.net.resp.BaseV2Resp;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The message centre's calls, at the URLs that PascPushManager.getApiGet() gives; each carries the
 * user's token.
 */
public interface PushApi {
    /** The message types with their unread counts and latest message (msgMainListsUrl). */
    @POST
    Single<BaseV2Resp<List<MessageBean>>> getMessageTypeInfo(@Url String url, @Header("token") String token, @Body MessageRequest request);

    /** The new messages of a type (msgDetailListsUrl), with the code that acknowledges them. */
    @POST
    Single<BaseV2Resp<MessageListItemResp>> getMessageDetailList(@Url String url, @Header("token") String token, @Body MessageRequest request);

    /** Acknowledges the receipt of the messages of ackCode (msgNotifyReceivesUrl). */
    @POST
    Single<BaseV2Resp<Void>> notifyReceive(@Url String url, @Body MessageAckCode ackCode, @Header("token") String token);
}
