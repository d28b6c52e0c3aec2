/*
 * Implements the crash-table queries on top of the generic base DAO. Hash lookup and newest-N
 * listing reuse the inherited find, counting issues a select count(*) over the table name, and
 * pruning runs its own delete in a transaction on a database opened from the stored helper.
 */
package com.iflytek.crashcollect.crashdata.dao;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.iflytek.crashcollect.crashdata.CrashEntity;
import com.iflytek.crashcollect.util.Logger2;
import com.iflytek.xorm.dao.BaseDaoImpl;

import java.util.List;

/**
 * crash 数据库表格操作
 */
public class CrashEntityDaoImpl extends BaseDaoImpl<CrashEntity> implements CrashEntityDao {

    /**
     * Kept because clearOutOfDated opens the writable database directly instead of going through
     * the base class.
     */
    private SQLiteOpenHelper dbHelper2;

    public CrashEntityDaoImpl(SQLiteOpenHelper dbHelper) {
        super(dbHelper);
        dbHelper2 = dbHelper;
    }

    @Override
    public CrashEntity getByHashcode(int hashcode) {
        // If several rows share the hash, only the first returned is used; null means no match.
        List<CrashEntity> list = super.find(null, "hashcode = ?", new String[]{String.valueOf(hashcode)},
                null, null, null, null);
        if (list != null && list.size() > 0) {
            Logger2.debug("CrashEntityDaoImpl", "getByHashcode | find!");
            return list.get(0);
        }
        Logger2.debug("CrashEntityDaoImpl", "getByHashcode | no find!");
        return null;
    }

    @Override
    public List<CrashEntity> getLatest(int count) {
        // The limit clause is offset then row count: count 10 gives "0, 10", the ten newest rows
        // by createtime.
        List<CrashEntity> list = super.find(null, null, null,
                null, null, "createtime desc", "0, " + count);

        return list;
    }

    @Override
    public void clearOutOfDated(long ms) {
        Logger2.debug("CrashEntityDaoImpl", "clearOutOfDated | deadTime = " + ms);
        SQLiteDatabase database = null;
        try {
            String sql;
            // The transaction is marked successful only after execSQL, so endTransaction commits
            // on success and rolls back on failure. Errors are logged and swallowed, and the
            // database is closed afterwards either way.
            database = dbHelper2.getWritableDatabase();
            database.beginTransaction();
            sql = getDeleteSqlBuilder().append(" where createtime < ?").toString();
            Logger2.debug("CrashEntityDaoImpl", "clearOutOfDated | sql = " + sql);
            database.execSQL(sql, new Object[]{ms});
            database.setTransactionSuccessful();

        } catch (Exception e) {
            Logger2.error("CrashEntityDaoImpl", "clearOutOfDated | DB exception", e);

        } finally {
            try {
                if (database != null) {
                    database.endTransaction();
                    database.close();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int count2() {
        StringBuilder sql = new StringBuilder();
        sql.append("select count(*) from ").append(getTableName());
        long cnt = count(sql.toString(), null);
        // The long count is narrowed to int.
        return (int) cnt;
    }
}
