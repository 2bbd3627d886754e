/** Stand-in for the DBFlow library: a piece of a WHERE clause. */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLCondition {
    /** Appends this condition with ? placeholders to query and its values, in order, to args. */
    void appendConditionToQuery(StringBuilder query, List<Object> args);
}
