package com.raizlabs.android.dbflow.sql.language;

/**
 * Stand-in for DBFlow 4's Delete: the DELETE head of a query chain, and clearing whole tables.
 */
public class Delete {

    public <T> From<T> from(Class<T> table) {
        return new From<>("DELETE", table);
    }

    /** Deletes every row of each table. */
    public static void tables(Class<?>... tables) {
        for (Class<?> table : tables) {
            new Delete().from(table).execute();
        }
    }
}
