package com.garneren.business.push.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * MessageListItem rows go through MessageListItem_Table on the push database that SmtApplication
 * registers at start, with the query chains of MessageUtil and CompanyBiz.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListItemTableTest {

    private static MessageListItem byId(String id) {
        return SQLite.select().from(MessageListItem.class)
                .where(MessageListItem_Table.messageId.eq(id)).querySingle();
    }

    @Test
    public void savesQueriesMarksReadAndDeletes() {
        MessageListItem item = new MessageListItem();
        item.messageId = "m-1";
        item.messageType = "ENTERPRISE_SYSTEM_MESSAGE";
        item.messageOuner = "legal-1";
        item.messageTitle = "标题";
        item.pushDate = 1600000000000L;
        assertTrue(item.save());

        // MessageUtil.messageClick: read by id, mark read, update.
        MessageListItem read = byId("m-1");
        assertEquals("标题", read.messageTitle);
        assertEquals(1600000000000L, read.pushDate);
        read.unread = 1;
        assertTrue(read.update());
        assertEquals(1, byId("m-1").unread);

        // CompanyBiz's cache query: by type and owner.
        assertEquals(1, SQLite.select().from(MessageListItem.class)
                .where(MessageListItem_Table.messageType.eq("ENTERPRISE_SYSTEM_MESSAGE"))
                .and(MessageListItem_Table.messageOuner.eq("legal-1"))
                .queryList().size());
        assertTrue(SQLite.select().from(MessageListItem.class)
                .where(MessageListItem_Table.messageType.eq("ENTERPRISE_SYSTEM_MESSAGE"))
                .and(MessageListItem_Table.messageOuner.eq("legal-2"))
                .queryList().isEmpty());

        assertTrue(read.delete());
        assertFalse(read.exists());
        assertNull(byId("m-1"));
    }

    @Test
    public void savingTheSameMessageIdAgainUpdatesTheOneRow() {
        MessageListItem first = new MessageListItem();
        first.messageId = "m-2";
        first.messageTitle = "old";
        first.save();
        MessageListItem again = new MessageListItem();
        again.messageId = "m-2";
        again.messageTitle = "new";
        again.save();

        assertEquals(1, SQLite.select().from(MessageListItem.class).queryList().size());
        assertEquals("new", byId("m-2").messageTitle);
    }
}
