package com.raizlabs.android.dbflow.config;

import com.garneren.company.business.bean.CompanyInfo_Table;
import com.garneren.company.business.db.CompanyInfoDB;

/**
 * The database holder of the company module: CompanyInfoDB and its CompanyInfo table.
 */
public final class BusinessCompanyGeneratedDatabaseHolder extends DatabaseHolder {

    public BusinessCompanyGeneratedDatabaseHolder() {
        DatabaseDefinition db = new DatabaseDefinition(CompanyInfoDB.class, CompanyInfoDB.NAME, CompanyInfoDB.VERSION);
        db.addModelAdapter(new CompanyInfo_Table(db));
        addDatabaseDefinition(db);
    }
}
