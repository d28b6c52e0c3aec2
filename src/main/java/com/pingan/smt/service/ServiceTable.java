/*
 * String constants for service routing: header keys, the web transfer route and the {token}
 * placeholder that HttpServiceHandler looks for.
 */
package com.pingan.smt.service;

public interface ServiceTable {

    interface Web {
        String KEY_URL = "key_url";

        String PATH_WEB_TRANSFER_ACTIVITY = "/app/web/transfer";
    }

    interface User {
        String TAG_TOKEN = "{token}";

        String KEY_NEEDTOOLBAR = "needToolbar";

        String KEY_TOOLBARTITLE = "toolbarTitle";
    }
}
