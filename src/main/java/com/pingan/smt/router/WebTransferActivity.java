package com.pingan.smt.router;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.user.IUserManager;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.pingan.smt.service.ServiceTable;

/**
 * Where every http service is sent (see HttpServiceHandler): opens the URL under key_url as a web
 * page, with the user's token in place of "{token}", and closes itself.
 */
@Route(path = ServiceTable.Web.PATH_WEB_TRANSFER_ACTIVITY)
public class WebTransferActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(ServiceTable.Web.KEY_URL);
        if (!TextUtils.isEmpty(url)) {
            if (url.contains(ServiceTable.User.TAG_TOKEN)) {
                IUserManager userManager = AppProxy.getInstance().getUserManager();
                String token = userManager == null ? null : userManager.getToken();
                if (token != null) {
                    url = url.replace(ServiceTable.User.TAG_TOKEN, token);
                }
            }
            WebStrategy strategy = new WebStrategy().setUrl(url);
            strategy.title = getIntent().getStringExtra(ServiceTable.User.KEY_TOOLBARTITLE);
            if ("false".equals(getIntent().getStringExtra(ServiceTable.User.KEY_NEEDTOOLBAR))) {
                strategy.setToolBarVisibility(WebStrategy.TOOLBAR_GONE);
            }
            PascHybrid.getInstance().start(this, strategy);
        }
        finish();
    }
}
