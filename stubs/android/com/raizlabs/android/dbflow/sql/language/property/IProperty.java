package com.raizlabs.android.dbflow.sql.language.property;

/**
 * Stand-in for DBFlow 4's IProperty: a column of a table (the tables list theirs in ALL_COLUMN_PROPERTIES).
 */
public interface IProperty {
}
