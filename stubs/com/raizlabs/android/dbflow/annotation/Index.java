/** Stand-in for the DBFlow library: names an index on a model column. */
package com.raizlabs.android.dbflow.annotation;

public @interface Index {
    String name();
}
