/** Stand-in for the DBFlow library: a model's column values kept by column name. */
package com.raizlabs.android.dbflow.structure.container;

import java.util.HashMap;
import java.util.Map;

public class ModelContainer<T, DataClass> {

    private final Map<String, Object> values = new HashMap<>();

    public void put(String columnName, Object value) {
        values.put(columnName, value);
    }

    /** Marks the column as empty: it reads back as null, 0 or false. */
    public void putDefault(String columnName) {
        values.put(columnName, null);
    }

    public String getStringValue(String columnName) {
        Object value = values.get(columnName);
        return value == null ? null : String.valueOf(value);
    }

    public int getIntValue(String columnName) {
        return (int) getLngValue(columnName);
    }

    public long getLngValue(String columnName) {
        Object value = values.get(columnName);
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    /** True for a stored true or a stored 1, the form booleans take in the database. */
    public boolean getBoolValue(String columnName) {
        Object value = values.get(columnName);
        return value instanceof Boolean ? (Boolean) value : getLngValue(columnName) == 1;
    }
}
