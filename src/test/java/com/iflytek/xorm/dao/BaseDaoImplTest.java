package com.iflytek.xorm.dao;

import static org.junit.Assert.assertEquals;

import com.iflytek.crashcollect.crashdata.CrashEntity;
import com.iflytek.crashcollect.crashdata.dao.CrashDatabaseHelper;
import com.iflytek.crashcollect.crashdata.dao.CrashEntityDaoImpl;
import com.iflytek.xorm.page.OrderBy;
import com.iflytek.xorm.page.Pagination;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The ORM over the crash table.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseDaoImplTest {

    @Test
    public void aTableOf25RowsIsPagedByTen() {
        CrashEntityDaoImpl dao = new CrashEntityDaoImpl(new CrashDatabaseHelper(RuntimeEnvironment.getApplication()));
        for (int i = 0; i < 25; i++) {
            CrashEntity entity = new CrashEntity();
            entity.setCrashinfo("{}");
            entity.setCreatetime(i);
            dao.insert(entity);
        }
        OrderBy[] byTime = {new OrderBy("createtime", true)};

        assertEquals(25, dao.count2());
        // Rows are numbered from 1 in the order of their createtime.
        assertRows(dao.find(null, null, 1, 10, byTime), 1, 10);
        assertRows(dao.find(null, null, 2, 10, byTime), 11, 10);
        assertRows(dao.find(null, null, 3, 10, byTime), 21, 5);
        assertRows(dao.find("createtime >= ?", new String[]{"5"}, 2, 10, byTime), 16, 10);
    }

    @SuppressWarnings("unchecked")
    private static void assertRows(Pagination page, int firstId, int size) {
        List<CrashEntity> rows = (List<CrashEntity>) page.getList();
        assertEquals(size, rows.size());
        for (int i = 0; i < size; i++) {
            assertEquals(firstId + i, rows.get(i).getId());
        }
    }
}
