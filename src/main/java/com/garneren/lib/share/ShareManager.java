package com.garneren.lib.share;

import com.garneren.lib.share.callback.ShareActionCallBack;
import com.garneren.lib.share.config.DialogConfig;

/**
 * The share library's settings: the share sheet's look (none is set here, so the sheet keeps its
 * layout's), the callback that hears how a share ends, and the WeChat app id the shares are sent with.
 */
public class ShareManager {

    public static final int PLATFORM_WECHAT = 1;
    public static final int PLATFORM_WECHAT_MOMENTS = 2;

    private static final ShareManager INSTANCE = new ShareManager();

    private DialogConfig dialogConfig;
    private ShareActionCallBack shareActionCallBack;
    private String wxAppId;

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public DialogConfig getDialogConfig() {
        return dialogConfig;
    }

    public ShareActionCallBack getShareActionCallBack() {
        return shareActionCallBack;
    }

    public void setShareActionCallBack(ShareActionCallBack shareActionCallBack) {
        this.shareActionCallBack = shareActionCallBack;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }
}
