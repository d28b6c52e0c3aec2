package com.raizlabs.android.dbflow.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DBFlow 4's DatabaseHolder: the databases (with their table adapters) of one module.
 * A holder subclass adds its DatabaseDefinitions in its no-argument constructor.
 */
public abstract class DatabaseHolder {

    private final List<DatabaseDefinition> databaseDefinitions = new ArrayList<>();

    protected void addDatabaseDefinition(DatabaseDefinition databaseDefinition) {
        databaseDefinitions.add(databaseDefinition);
    }

    public List<DatabaseDefinition> getDatabaseDefinitions() {
        return databaseDefinitions;
    }
}
