/** Stand-in for the DBFlow library: the primary-key values that refer to a row of another table. */
package com.raizlabs.android.dbflow.structure.container;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class ForeignKeyContainer<T> extends ModelContainer<T, Object> {

    public ForeignKeyContainer(Class<T> table) {
    }

    /** Stores the value under the property's column name, without its quotes. */
    public void put(IProperty property, Object value) {
        put(property.getQuery().replace("`", ""), value);
    }
}
