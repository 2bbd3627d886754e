/*
 * Maps SearchHistory objects to and from rows of the SearchHistory table for DBFlow. It binds the
 * three fields keyword, date and userid into ContentValues or prepared insert statements, reads
 * them back from a Cursor, and builds the keyword-only condition used to find a row. Column
 * metadata comes from SearchHistory_Table, whose properties supply the column keys used here. The
 * column order keyword, date, userid is shared by the insert query, the statement binding
 * positions and the creation query, so all three must change together.
 */
package obvetro.com.youpua.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class SearchHistory_Adapter extends ModelAdapter<SearchHistory> {

  /**
   * Creates an instance of adapter with the specified {@link DatabaseHolder}
   */
  public SearchHistory_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    // The holder argument is not used; only the database definition is passed to the base adapter.
    super(databaseDefinition);
  }

  @Override
  public final Class<SearchHistory> getModelClass() {
    return SearchHistory.class;
  }

  @Override
  public final String getTableName() {
    return "`SearchHistory`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return SearchHistory_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SearchHistory model) {
    // Null strings are written as explicit SQL NULLs, while date is a primitive long and is always
    // written as a value.
    if (model.keyword != null) {
      values.put(SearchHistory_Table.keyword.getCursorKey(), model.keyword);
    } else {
      values.putNull(SearchHistory_Table.keyword.getCursorKey());
    }
    values.put(SearchHistory_Table.date.getCursorKey(), model.date);
    if (model.userid != null) {
      values.put(SearchHistory_Table.userid.getCursorKey(), model.userid);
    } else {
      values.putNull(SearchHistory_Table.userid.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, SearchHistory model) {
    // Updates write the same three columns as inserts, including the keyword key column.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SearchHistory model, int start) {
    // Positions are offset by start, so with start 0 keyword, date and userid bind to placeholders
    // 1, 2 and 3 of the insert query.
    if (model.keyword != null) {
      statement.bindString(start + 1, model.keyword);
    } else {
      statement.bindNull(start + 1);
    }
    statement.bindLong(start + 2, model.date);
    if (model.userid != null) {
      statement.bindString(start + 3, model.userid);
    } else {
      statement.bindNull(start + 3);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SearchHistory model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `SearchHistory`(`keyword`,`date`,`userid`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `SearchHistory`(`keyword`,`date`,`userid`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // keyword is the primary key, so each keyword has at most one row; exists and
    // getPrimaryConditionClause match on it alone.
    return "CREATE TABLE IF NOT EXISTS `SearchHistory`(`keyword` TEXT,`date` INTEGER,`userid` TEXT, PRIMARY KEY(`keyword`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, SearchHistory model) {
    // A column missing from the cursor (index -1) or holding NULL resets the field to null, or 0
    // for date, so a reused model keeps no stale value.
    int index_keyword = cursor.getColumnIndex("keyword");
    if (index_keyword != -1 && !cursor.isNull(index_keyword)) {
      model.keyword = cursor.getString(index_keyword);
    } else {
      model.keyword = null;
    }
    int index_date = cursor.getColumnIndex("date");
    if (index_date != -1 && !cursor.isNull(index_date)) {
      model.date = cursor.getLong(index_date);
    } else {
      model.date = 0;
    }
    int index_userid = cursor.getColumnIndex("userid");
    if (index_userid != -1 && !cursor.isNull(index_userid)) {
      model.userid = cursor.getString(index_userid);
    } else {
      model.userid = null;
    }
  }

  @Override
  public final boolean exists(SearchHistory model, DatabaseWrapper wrapper) {
    // Runs a COUNT query restricted to the model's keyword and reports whether any row matched.
    return new Select(Method.count()).from(SearchHistory.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(SearchHistory model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(SearchHistory_Table.keyword.eq(model.keyword));
    return clause;
  }

  @Override
  public final SearchHistory newInstance() {
    return new SearchHistory();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return SearchHistory_Table.getProperty(name);
  }

}
