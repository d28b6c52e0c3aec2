package com.garneren.lib.search.db.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** HistoryBean_Table's key is assigned by SQLite: a new row gets an id, a saved one is updated in place. */
@RunWith(RobolectricTestRunner.class)
public class HistoryBeanTableTest {

    @Test
    public void newHistoryGetsAnIdAndIsUpdatedByIt() {
        HistoryBean history = new HistoryBean();
        history.keyword = "社保";
        history.storeType = "service";
        history.date = 1L;
        assertTrue(history.save());
        long id = history.id;
        assertTrue(id > 0);

        history.date = 2L;
        assertTrue(history.save());
        assertEquals(id, history.id);
        HistoryBean read = SQLite.select().from(HistoryBean.class)
                .where(HistoryBean_Table.keyword.eq("社保")).querySingle();
        assertEquals(2L, read.date);
        assertEquals(1, SQLite.select().from(HistoryBean.class).queryList().size());

        assertTrue(history.delete());
        assertEquals(0, history.id);
    }
}
