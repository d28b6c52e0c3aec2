package com.garneren.company.business.db;

public class CompanyInfoDB {

    /**
     * Database name and schema version constants; the schema is at version 1.
     */
    public static final String NAME = "CompanyInfodb";

    public static final int VERSION = 1;
}
