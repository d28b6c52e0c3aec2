/*
 * Declares the DBFlow database, giving its schema version and file name through the @Database
 * annotation.
 */
package com.pingan.smt.servicepool.db;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * Description:服务盒数据库
 */

@Database(version = PoolDb.VERSION,name = PoolDb.NAME)
public class PoolDb {
    public static final int VERSION = 1;

    public static final String NAME = "PoolDatabase";
}
