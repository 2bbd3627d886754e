/** Stand-in for the DBFlow library: deletes the rows of a table at once. */
package com.raizlabs.android.dbflow.sql.language;

public final class Delete {

    private Delete() {
    }

    /** Deletes every row of the table that matches all conditions; with none, every row. */
    public static <T> void table(Class<T> table, SQLCondition... conditions) {
        SQLite.delete(table).where(conditions).query();
    }
}
