package com.raizlabs.android.dbflow.config;

import com.pingan.smt.servicepool.db.PoolDb;
import com.pingan.smt.servicepool.net.data.ServicePoolBean_Table;

/**
 * The database holder of the service pool: PoolDb and its ServicePoolBean table.
 */
public final class servicepoolGeneratedDatabaseHolder extends DatabaseHolder {

    public servicepoolGeneratedDatabaseHolder() {
        DatabaseDefinition db = new DatabaseDefinition(PoolDb.class, PoolDb.NAME, PoolDb.VERSION);
        db.addModelAdapter(new ServicePoolBean_Table(db));
        addDatabaseDefinition(db);
    }
}
