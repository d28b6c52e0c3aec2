package com.raizlabs.android.dbflow.config;

import com.garneren.business.push.bean.MessageListItem_Table;
import com.garneren.business.push.bean.NativeLinkItem_Table;
import com.garneren.business.push.db.PushBaseDB;
import com.garneren.business.push.resp.MessageBean_Table;

/**
 * The database holder of the push module: PushBaseDB and its tables.
 */
public final class BusinessPushGeneratedDatabaseHolder extends DatabaseHolder {

    public BusinessPushGeneratedDatabaseHolder() {
        DatabaseDefinition db = new DatabaseDefinition(PushBaseDB.class, PushBaseDB.NAME, PushBaseDB.VERSION);
        db.addModelAdapter(new MessageListItem_Table(db));
        db.addModelAdapter(new NativeLinkItem_Table(db));
        db.addModelAdapter(new MessageBean_Table(db));
        addDatabaseDefinition(db);
    }
}
