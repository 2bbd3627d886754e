/** Stand-in for the DBFlow library: anything that can stand in a column list or an ORDER BY. */
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
    /** The SQL text of this column or expression. */
    String getQuery();
}
