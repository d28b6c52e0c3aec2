package com.garneren.business.push.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.garneren.business.push.net.MessageBiz;
import com.garneren.business.push.router.RouterTable;

/**
 * The provider at /message/interfaceService/number: the user's total unread message count, as
 * the last refresh (PascPushManager.refreshMsgUnRead) found it.
 */
@Route(path = RouterTable.Message.PATH_PUSH_READ_NUM)
public class MessageNumService implements IProvider {
    @Override
    public void init(Context context) {
    }

    public int getUnreadNum() {
        return MessageBiz.getTotalMsgNum();
    }
}
