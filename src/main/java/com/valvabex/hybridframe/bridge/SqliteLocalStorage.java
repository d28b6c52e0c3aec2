/*
 * Stores string key/value pairs for WebView JavaScript in an SQLite database through
 * SQLiteOpenHelper, offering the same getItem/setItem/removeItem/clear/key calls as the in-memory
 * storage. Each call opens a database from the helper and closes it before returning, so no
 * connection stays open between calls. All data lives in one table whose _id column holds the key.
 */
package com.valvabex.hybridframe.bridge;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.webkit.JavascriptInterface;

import com.valvabex.hybridframe.util.LogUtil;

public class SqliteLocalStorage extends SQLiteOpenHelper {
    /**
     * Holds only the handle of the call in progress; every method reassigns it and closes it.
     */
    private SQLiteDatabase database;

    private static final String logTag = SqliteLocalStorage.class.getName();

    public SqliteLocalStorage(String dbPathPrefix, Context context) {
        // The file name is the prefix joined directly to "paf_local_storage.db", e.g. "user1_"
        // gives "user1_paf_local_storage.db", so a directory prefix must end with its own
        // separator.
        super(context, dbPathPrefix + "paf_local_storage.db", null, 1);
    }

    // Method is called during creation of the database
    @Override
    public void onCreate(SQLiteDatabase database) {
        // The primary key allows one row per key, and NOT NULL on value matches setItem ignoring
        // null values.
        String query = "CREATE TABLE local_storage_table (_id TEXT PRIMARY KEY, value TEXT NOT NULL);";
        database.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.d(SqliteLocalStorage.class.getName(), "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        // Schema version 1 is the only one, and any upgrade drops all stored pairs and rebuilds
        // the empty table.
        db.execSQL("DROP TABLE IF EXISTS " + "local_storage_table");
        onCreate(db);
    }

    @JavascriptInterface
    public String getItem(String key) {
        LogUtil.log(logTag, "js getItem called");
        if (key != null) {
            database = this.getReadableDatabase();
            // A null projection returns all columns in table order, (_id, value).
            Cursor cursor = database.query("local_storage_table", null, "_id = ?", new String[]{key}, null, null, null);
            String result = null;
            if (cursor.moveToFirst()) {
                // Index 1 is the value column.
                result = cursor.getString(1);
            }
            cursor.close();
            database.close();
            return result;
        }
        return null;
    }

    @JavascriptInterface
    public void setItem(String key, String value) {
        // A null key or null value makes the call do nothing.
        if ((key != null) && (value != null)) {
            // getItem opens and closes its own readable database before the writable one is
            // opened. A non-null result means the row exists and is updated, otherwise it is
            // inserted.
            String oldValue = getItem(key);
            database = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("_id", key);
            cv.put("value", value);
            if (oldValue != null) {
                database.update("local_storage_table", cv, "_id = ?", new String[]{key});
            } else {
                database.insert("local_storage_table", null, cv);
            }
            database.close();
        }
    }

    @JavascriptInterface
    public void removeItem(String key) {
        LogUtil.log(logTag, "js removeItem called");
        if (key != null) {
            database = this.getWritableDatabase();
            database.delete("local_storage_table", "_id = ?", new String[]{key});
            database.close();
        }
    }

    @JavascriptInterface
    public void clear() {
        LogUtil.log(logTag, "js removeItem called");
        database = this.getWritableDatabase();
        // A null where clause deletes every row.
        database.delete("local_storage_table", null, null);
        database.close();
    }

    @JavascriptInterface
    public String key(String index) {
        LogUtil.log(logTag, "js key called");
        String key = "";
        database = this.getWritableDatabase();
        int index2 = 0;
        try {
            // A non-numeric index leaves index2 at 0, so it returns the first key rather than "".
            index2 = Integer.parseInt(index);
        } catch (Exception e) {
            // do nothing
        }
        // LIMIT offset,1 skips index2 rows and takes one, e.g. "2" gives "limit 2,1", the third
        // row; without ORDER BY the row order is whatever SQLite returns.
        String sql = "select _id from local_storage_table  limit " + index2 + ",1";
        Cursor cursor = database.rawQuery(sql, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // If the offset is past the last row, no row comes back and key stays "".
                key = cursor.getString(0);
            }
            cursor.close();
        }
        database.close();
        // Turns a null column value into "", so JavaScript never receives null from this method.
        if (key == null) {
            key = "";
        }
        LogUtil.log(logTag, "js key " + index2 + " is result");
        return key;
    }

}
