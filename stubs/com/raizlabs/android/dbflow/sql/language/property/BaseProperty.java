/** Stand-in for the DBFlow library: a table column that builds equality conditions. */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Condition;

public abstract class BaseProperty<T> implements IProperty {

    private final String columnName;

    protected BaseProperty(Class<?> table, String columnName) {
        this.columnName = columnName;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(columnName);
    }

    /** The quoted column name, used as the ContentValues key. */
    public String getCursorKey() {
        return getQuery();
    }

    public Condition is(T value) {
        return new Condition(getQuery(), value);
    }

    public Condition eq(T value) {
        return is(value);
    }
}
