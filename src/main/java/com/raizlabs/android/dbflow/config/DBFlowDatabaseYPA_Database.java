/*
 * Registers the Score, Asset and SearchHistory model classes with a DatabaseHolder and describes
 * one file-backed database named "YPA" at version 1, with foreign keys, backup and consistency
 * checks turned off. The constructor maps each class to this definition in the holder and fills
 * the inherited model list, the table-name map and both adapter maps. The overridden getters then
 * report fixed settings.
 */
package com.raizlabs.android.dbflow.config;

import obvetro.com.youpua.db.DBFlowDatabase;
import obvetro.com.youpua.db.model.Asset;
import obvetro.com.youpua.db.model.Asset_Adapter;
import obvetro.com.youpua.db.model.Asset_Container;
import obvetro.com.youpua.db.model.Score;
import obvetro.com.youpua.db.model.Score_Adapter;
import obvetro.com.youpua.db.model.Score_Container;
import obvetro.com.youpua.db.model.SearchHistory;
import obvetro.com.youpua.db.model.SearchHistory_Adapter;
import obvetro.com.youpua.db.model.SearchHistory_Container;

/**
 * Generated database definition that registers the Score, Asset and SearchHistory
 * tables with their model and container adapters.
 */
public final class DBFlowDatabaseYPA_Database extends DatabaseDefinition {

  /**
   * Each model class goes through the same sequence: register with the holder, add to models, map
   * its table name, then create its model adapter and container adapter. A new table needs all of
   * these steps. Each adapter is handed this definition while the constructor is still running.
   */
  public DBFlowDatabaseYPA_Database(DatabaseHolder holder) {
    holder.putDatabaseForTable(Score.class, this);
    holder.putDatabaseForTable(Asset.class, this);
    holder.putDatabaseForTable(SearchHistory.class, this);
    models.add(Score.class);
    // The table-name key is the plain class name, so "Score" maps back to Score.class.
    modelTableNames.put("Score", Score.class);
    modelAdapters.put(Score.class, new Score_Adapter(holder, this));
    modelContainerAdapters.put(Score.class, new Score_Container(holder, this));

    models.add(Asset.class);
    modelTableNames.put("Asset", Asset.class);
    modelAdapters.put(Asset.class, new Asset_Adapter(holder, this));
    modelContainerAdapters.put(Asset.class, new Asset_Container(holder, this));

    models.add(SearchHistory.class);
    modelTableNames.put("SearchHistory", SearchHistory.class);
    modelAdapters.put(SearchHistory.class, new SearchHistory_Adapter(holder, this));
    modelContainerAdapters.put(SearchHistory.class, new SearchHistory_Container(holder, this));
  }

  @Override
  public final Class getAssociatedDatabaseClassFile() {
    return DBFlowDatabase.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final boolean isInMemory() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final int getDatabaseVersion() {
    // Fixed schema version; it can only move forward when the table layout changes.
    return 1;
  }

  @Override
  public final String getDatabaseName() {
    return "YPA";
  }
}
