package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

/**
 * Stand-in for DBFlow 4's Property: a typed column that builds conditions for the query chains.
 */
public class Property<T> implements IProperty {

    private final Class<?> table;
    private final String columnName;

    public Property(Class<?> table, String columnName) {
        this.table = table;
        this.columnName = columnName;
    }

    /** The column's quoted name, as it appears in SQL. */
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(columnName);
    }

    public Class<?> getTable() {
        return table;
    }

    /** "`column`=?" with value bound. */
    public Operator<T> eq(T value) {
        return new Operator<>(getQuery(), "=", toDatabaseValue(value));
    }

    /** The value as stored in the column. */
    protected Object toDatabaseValue(T value) {
        return value;
    }
}
