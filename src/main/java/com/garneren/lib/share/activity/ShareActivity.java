package com.garneren.lib.share.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garneren.lib.share.ShareManager;
import com.garneren.lib.share.callback.ShareActionCallBack;
import com.garneren.lib.share.config.ShareContent;
import com.garneren.lib.share.dialog.LoadingDialog2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a ShareContent to one platform (ShareManager.PLATFORM_*) through the WeChat SDK, showing a
 * loading dialog meanwhile; closing the dialog closes this screen. The outcome goes to ShareManager's
 * ShareActionCallBack: onComplete once WeChat has taken the page, onError when WeChat isn't installed,
 * refuses it, or the platform is unknown.
 */
public class ShareActivity extends Activity {

    private static final String EXTRA_CONTENT = "shareContent";
    private static final String EXTRA_PLATFORM = "platform";

    public static void startActivity(Activity activity, ShareContent shareContent, int platform) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra(EXTRA_CONTENT, shareContent);
        intent.putExtra(EXTRA_PLATFORM, platform);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoadingDialog2 loading = new LoadingDialog2(this);
        loading.show();
        int platform = getIntent().getIntExtra(EXTRA_PLATFORM, 0);
        ShareActionCallBack callBack = ShareManager.getInstance().getShareActionCallBack();
        try {
            share((ShareContent) getIntent().getSerializableExtra(EXTRA_CONTENT), platform);
            if (callBack != null) {
                callBack.onComplete(platform);
            }
        } catch (IllegalStateException e) {
            if (callBack != null) {
                callBack.onError(platform, e);
            }
        }
        loading.dismiss();
    }

    private void share(ShareContent content, int platform) {
        if (platform != ShareManager.PLATFORM_WECHAT && platform != ShareManager.PLATFORM_WECHAT_MOMENTS) {
            throw new IllegalStateException("unknown platform " + platform);
        }
        String appId = ShareManager.getInstance().getWxAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId, true);
        if (!api.isWXAppInstalled()) {
            throw new IllegalStateException("WeChat is not installed");
        }
        api.registerApp(appId);
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(content.url));
        message.title = content.title;
        message.description = content.description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = platform == ShareManager.PLATFORM_WECHAT ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline;
        if (!api.sendReq(req)) {
            throw new IllegalStateException("WeChat refused the share");
        }
    }
}
