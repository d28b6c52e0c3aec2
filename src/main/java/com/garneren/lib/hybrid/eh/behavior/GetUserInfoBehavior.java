/*
 * Answers a page's request for the current user. It checks the user manager's token and then fills
 * in the caller-supplied NativeResponse. With a token, code becomes 0 and data holds a UserInfo
 * with the token, id, mobile, name and certification flag. Without one, code becomes -1 with an
 * error message. The response is serialized with Gson and handed to the callback. Because it is
 * Serializable, the handler can be passed inside an Intent or Bundle.
 */
package com.garneren.lib.hybrid.eh.behavior;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.smtbrowser.entity.NativeResponse;

import java.io.Serializable;

public class GetUserInfoBehavior implements BehaviorHandler, Serializable {

    @Override
    public void handler(Context context, String data, CallBackFunction callBackFunction, NativeResponse mNativeResponse) {
        try {
            Gson gson = new Gson();
            UserInfo userInfo = new UserInfo();

            // TextUtils.isEmpty treats both null and an empty token as having no logged-in user,
            // so either case takes the -1 branch.
            if (TextUtils.isEmpty(AppProxy.getInstance().getUserManager().getToken())) {
                //无效用户信息返回h5字段
                mNativeResponse.code = -1;
                mNativeResponse.message = "user info invalid";
                callBackFunction.onCallBack(gson.toJson(mNativeResponse));
            } else {
                //有效用户信息返回h5字段
                userInfo.token = AppProxy.getInstance().getUserManager().getToken();
                userInfo.userId = AppProxy.getInstance().getUserManager().getUserId();
                userInfo.mobile = AppProxy.getInstance().getUserManager().getMobile();
                userInfo.userName = AppProxy.getInstance().getUserManager().getUserName();
                userInfo.isAuth = AppProxy.getInstance().getUserManager().isCertified();

                // The caller's NativeResponse is changed in place, so the object passed in is the
                // one that gets serialized and sent back.
                mNativeResponse.data = userInfo;
                mNativeResponse.code = 0;
                callBackFunction.onCallBack(gson.toJson(mNativeResponse));
            }
        } catch (Exception e) {
            // If anything throws, the stack trace is printed and the callback is never called, so
            // the page gets no reply.
            e.printStackTrace();
        }
    }

    /**
     * Serialized under the keys mobile, token, userId, userName and isAuth; isAuth comes from the
     * user manager's isCertified.
     */
    public static class UserInfo {

        @SerializedName("mobile")
        public String mobile;
        @SerializedName("token")
        public String token;
        @SerializedName("userId")
        public String userId;
        @SerializedName("userName")
        public String userName;

        @SerializedName("isAuth")
        public boolean isAuth;
    }
}
