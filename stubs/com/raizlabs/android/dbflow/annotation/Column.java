/** Stand-in for the DBFlow library: marks a model field as a table column. */
package com.raizlabs.android.dbflow.annotation;

public @interface Column {
}
