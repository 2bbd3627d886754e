/*
 * Does the same row mapping for SearchHistory as its model adapter, but reads and writes through a
 * ModelContainer, a keyed value holder, instead of the model's fields. Each column is looked up by
 * its plain name, and the constructor registers those names with their Java types. Values flow
 * from a Cursor into the container in loadFromCursor, from the container into ContentValues or an
 * insert statement when saving, and into a fresh SearchHistory through toModel. Row identity rests
 * only on keyword, both for exists checks and for the foreign-key container.
 */
package obvetro.com.youpua.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * This is generated code. Please do not modify. This class is used internally to
 * perform the modelcontainer loading/binding operations when getting data from a
 * {@link ModelContainerAdapter}
 */
public final class SearchHistory_Container extends ModelContainerAdapter<SearchHistory> {
  /**
   * Creates an instance of adapter with the specified {@link DatabaseHolder}
   */
  public SearchHistory_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // These names must match the keys used by every getStringValue, getLngValue, put and
    // putDefault call below; date is registered as a primitive long.
    columnMap.put("keyword", String.class);
    columnMap.put("date", long.class);
    columnMap.put("userid", String.class);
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
  public final void bindToInsertValues(ContentValues values,
      ModelContainer<SearchHistory, ?> modelContainer) {
    // A null keyword or userid is written as an explicit SQL NULL, so all three columns are
    // present in the values.
    String keyword = modelContainer.getStringValue("keyword");
    if (keyword != null) {
      values.put(SearchHistory_Table.keyword.getCursorKey(), keyword);
    } else {
      values.putNull(SearchHistory_Table.keyword.getCursorKey());
    }
    values.put(SearchHistory_Table.date.getCursorKey(), modelContainer.getLngValue("date"));
    String userid = modelContainer.getStringValue("userid");
    if (userid != null) {
      values.put(SearchHistory_Table.userid.getCursorKey(), userid);
    } else {
      values.putNull(SearchHistory_Table.userid.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values,
      ModelContainer<SearchHistory, ?> modelContainer) {
    // Updates reuse the insert binding, so the keyword key column is written too.
    bindToInsertValues(values,modelContainer);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      ModelContainer<SearchHistory, ?> modelContainer, int start) {
    // Binding follows the insert column order: with start 0, keyword, date and userid go to
    // placeholders 1, 2 and 3.
    String keyword = modelContainer.getStringValue("keyword");
    if (keyword != null) {
      statement.bindString(start + 1, keyword);
    } else {
      statement.bindNull(start + 1);
    }
    statement.bindLong(start + 2, modelContainer.getLngValue("date"));
    String userid = modelContainer.getStringValue("userid");
    if (userid != null) {
      statement.bindString(start + 3, userid);
    } else {
      statement.bindNull(start + 3);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement,
      ModelContainer<SearchHistory, ?> modelContainer) {
    bindToInsertStatement(statement,modelContainer,0);
  }

  @Override
  public final boolean exists(ModelContainer<SearchHistory, ?> modelContainer, DatabaseWrapper wrapper) {
    return new Select(Method.count()).from(SearchHistory.class).where(getPrimaryConditionClause(modelContainer)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(
      ModelContainer<SearchHistory, ?> modelContainer) {
    ConditionGroup clause = ConditionGroup.clause();
    // keyword is the table's only key column, so this one equality identifies a row; exists counts
    // the rows matching it.
    clause.and(SearchHistory_Table.keyword.eq(modelContainer.getStringValue("keyword")));
    return clause;
  }

  @Override
  public final SearchHistory toModel(ModelContainer<SearchHistory, ?> modelContainer) {
    // Builds a new model by copying the three container values; the container itself is not
    // changed.
    SearchHistory model = new SearchHistory();
    model.keyword = modelContainer.getStringValue("keyword");
    model.date = modelContainer.getLngValue("date");
    model.userid = modelContainer.getStringValue("userid");
    return model;
  }

  @Override
  public final void loadFromCursor(Cursor cursor,
      ModelContainer<SearchHistory, ?> modelContainer) {
    // A column absent from the cursor (index -1) or holding NULL gets putDefault instead of being
    // skipped, so every one of the three keys receives a value call.
    int index_keyword = cursor.getColumnIndex("keyword");
    if(index_keyword != -1 && !cursor.isNull(index_keyword)) {
      modelContainer.put("keyword", cursor.getString(index_keyword));
    } else {
      modelContainer.putDefault("keyword");
    }
    int index_date = cursor.getColumnIndex("date");
    if(index_date != -1 && !cursor.isNull(index_date)) {
      modelContainer.put("date", cursor.getLong(index_date));
    } else {
      modelContainer.putDefault("date");
    }
    int index_userid = cursor.getColumnIndex("userid");
    if(index_userid != -1 && !cursor.isNull(index_userid)) {
      modelContainer.put("userid", cursor.getString(index_userid));
    } else {
      modelContainer.putDefault("userid");
    }
  }

  @Override
  public final ForeignKeyContainer<SearchHistory> toForeignKeyContainer(SearchHistory model) {
    // Only the keyword key column is copied, which is enough to identify the referenced row.
    ForeignKeyContainer foreignKeyContainer_SearchHistory = new ForeignKeyContainer<>(SearchHistory.class);
    foreignKeyContainer_SearchHistory.put(SearchHistory_Table.keyword, model.keyword);
    return foreignKeyContainer_SearchHistory;
  }
}
