package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for DBFlow 4's FlowManager: loads database holders (the app's default
 * com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder when present, plus each holder of the
 * config) and looks up a table's adapter and database. init may be called several times; holders
 * accumulate. An init with another Application context starts over, closing the databases opened before.
 */
public final class FlowManager {

    private static final String DEFAULT_DATABASE_HOLDER = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static Context context;
    private static final Set<Class<?>> loadedHolders = new HashSet<>();
    private static final Map<Class<?>, DatabaseDefinition> databaseForTable = new HashMap<>();
    private static final Map<Class<?>, DatabaseDefinition> databaseForClass = new HashMap<>();

    private FlowManager() {
    }

    public static synchronized void init(FlowConfig config) {
        if (context != config.getContext()) {
            for (DatabaseDefinition definition : databaseForClass.values()) {
                definition.close();
            }
            loadedHolders.clear();
            databaseForTable.clear();
            databaseForClass.clear();
            context = config.getContext();
        }
        try {
            loadHolder(Class.forName(DEFAULT_DATABASE_HOLDER));
        } catch (ClassNotFoundException e) {
            // no default holder in this build
        }
        for (Class<? extends DatabaseHolder> holderClass : config.getDatabaseHolders()) {
            loadHolder(holderClass);
        }
    }

    private static void loadHolder(Class<?> holderClass) {
        if (!loadedHolders.add(holderClass)) {
            return;
        }
        DatabaseHolder holder;
        try {
            holder = (DatabaseHolder) holderClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("Cannot create database holder " + holderClass.getName(), e);
        }
        for (DatabaseDefinition definition : holder.getDatabaseDefinitions()) {
            databaseForClass.put(definition.getAssociatedDatabaseClassFile(), definition);
            for (ModelAdapter<?> adapter : definition.getModelAdapters()) {
                databaseForTable.put(adapter.getModelClass(), definition);
            }
        }
    }

    public static synchronized Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init was not called");
        }
        return context;
    }

    public static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition definition = databaseForTable.get(table);
        if (definition == null) {
            throw new IllegalStateException("Model " + table.getName() + " is not registered with a database. "
                    + "Did you forget to call FlowManager.init with its database holder?");
        }
        return definition;
    }

    public static synchronized DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition definition = databaseForClass.get(databaseClass);
        if (definition == null) {
            throw new IllegalStateException("Database " + databaseClass.getName() + " is not registered. "
                    + "Did you forget to call FlowManager.init with its database holder?");
        }
        return definition;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        return getDatabaseForTable(modelClass).getModelAdapterForTable(modelClass);
    }

    public static <T> ModelAdapter<T> getInstanceAdapter(Class<T> modelClass) {
        return getModelAdapter(modelClass);
    }
}
