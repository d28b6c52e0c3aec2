package com.iflytek.crashcollect.crashdata.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The crash database, crash.db: in the app's database folder, or in the folder given (which ends
 * with a separator).
 */
public class CrashDatabaseHelper extends SQLiteOpenHelper {

    private static final String NAME = "crash.db";

    public CrashDatabaseHelper(Context context) {
        this(context, "");
    }

    public CrashDatabaseHelper(Context context, String dir) {
        super(context, dir + NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS crash (id INTEGER PRIMARY KEY AUTOINCREMENT, crashinfo TEXT,"
                + " count INTEGER, hashcode INTEGER, state INTEGER, createtime INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
