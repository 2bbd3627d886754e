/** Stand-in for the DBFlow library: marks the class naming a database and its version. */
package com.raizlabs.android.dbflow.annotation;

public @interface Database {
    String name();

    int version();
}
