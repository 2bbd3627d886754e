package com.raizlabs.android.dbflow.config;

/**
 * Generated database holder that FlowManager.init loads by name. It registers every database
 * definition of the app; a new database needs its definition created here.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

  public GeneratedDatabaseHolder() {
    // The definition registers its own tables with this holder.
    new DBFlowDatabaseYPA_Database(this);
  }
}
