package com.garneren.business.push.activity;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneren.business.push.MessageUtil;
import com.garneren.business.push.router.RouterTable;

/**
 * Where MessageUtil sends a message opened with no screen of the app at hand (a tap on a
 * notification): it opens the message from here, with this screen as the context, and closes.
 */
@Route(path = RouterTable.Message.PATH_MSGTRANSFER_ACTIVITY)
public class MessageTransferActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        MessageUtil.messageCenterClick(this,
                extras.getString(RouterTable.Message.KEY_MSGURL),
                extras.getString(RouterTable.Message.KEY_MESSAGETYPE),
                extras.getString(RouterTable.Message.KEY_CONTENTTYPE),
                extras.getString(RouterTable.Message.KEY_TITLE));
        finish();
    }
}
