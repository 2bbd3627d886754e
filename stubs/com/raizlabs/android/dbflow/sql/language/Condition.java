/** Stand-in for the DBFlow library: column equals value, with the value bound as a parameter. */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Condition implements SQLCondition {

    private final String column;
    private final Object value;

    public Condition(String column, Object value) {
        this.column = column;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        if (value == null) {
            // "= NULL" never matches in SQL.
            query.append(column).append(" IS NULL");
            return;
        }
        query.append(column).append("=?");
        // Booleans are stored as 1 or 0.
        args.add(value instanceof Boolean ? ((Boolean) value ? 1 : 0) : value);
    }
}
