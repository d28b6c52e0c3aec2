package com.raizlabs.android.dbflow.sql.language;

/**
 * Stand-in for DBFlow 4's Select: the SELECT head of a query chain.
 */
public class Select {

    private final String head;

    Select(String head) {
        this.head = head;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(head, table);
    }
}
