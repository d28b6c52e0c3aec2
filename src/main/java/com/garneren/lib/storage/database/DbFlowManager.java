package com.garneren.lib.storage.database;

import android.content.Context;

import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Sets up a module's DBFlow databases.
 */
public class DbFlowManager {

    /** Registers the module's holder with FlowManager and opens the given database. */
    public static void initDb(Context context, Class<? extends DatabaseHolder> holderClass, Class<?> databaseClass) {
        FlowManager.init(new FlowConfig.Builder(context).addDatabaseHolder(holderClass).build());
        FlowManager.getDatabase(databaseClass).getWritableDatabase();
    }

    /** The name of the database the class stands for. */
    public static String getDefaultDbName(Class<?> databaseClass) {
        return FlowManager.getDatabase(databaseClass).getDatabaseName();
    }
}
