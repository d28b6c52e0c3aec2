package com.garneren.shunyi.business.user.impl.login;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.garneren.lib.hybrid.callback.OverrideCallback;
import com.garneren.lib.router.BaseJumper;
import com.tencent.smtt.sdk.WebView;

/**
 * How a sign-in web page hands its grant code back: its last redirect goes to
 * {@code smtgrant://back?service=<provider path>&grantCode=<code>}. The web screen gives that URL
 * here instead of loading it; the {@link LoginSccessToGetUserInfoIService} at the path gets the
 * code, and the page closes once it has answered.
 */
public class GrantCodeHandBack implements OverrideCallback {

    public static final String SCHEME = "smtgrant";

    @Override
    public boolean overrideUrl(WebView view, String url) {
        Uri uri = Uri.parse(url);
        if (!SCHEME.equals(uri.getScheme())) {
            return false;
        }
        final Activity page = (Activity) view.getContext();
        String path = uri.getQueryParameter("service");
        String grantCode = uri.getQueryParameter("grantCode");
        Object service = TextUtils.isEmpty(path) ? null : BaseJumper.getService(path);
        if (service instanceof LoginSccessToGetUserInfoIService && !TextUtils.isEmpty(grantCode)) {
            LoginSccessToGetUserInfoIService login = (LoginSccessToGetUserInfoIService) service;
            login.init(page);
            login.loginSuccess(grantCode, new LoginSccessToGetUserInfoIService.CallBack() {
                @Override
                public void getUserInfoResult(boolean success) {
                    page.finish();
                }
            });
        } else {
            page.finish();
        }
        return true;
    }
}
