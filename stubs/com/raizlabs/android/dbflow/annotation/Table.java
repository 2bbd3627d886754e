/** Stand-in for the DBFlow library: marks a model class stored as a table of the given database. */
package com.raizlabs.android.dbflow.annotation;

public @interface Table {
    Class<?> database();
}
