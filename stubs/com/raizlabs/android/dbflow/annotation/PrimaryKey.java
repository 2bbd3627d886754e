/** Stand-in for the DBFlow library: marks the primary key field of a model. */
package com.raizlabs.android.dbflow.annotation;

public @interface PrimaryKey {
}
