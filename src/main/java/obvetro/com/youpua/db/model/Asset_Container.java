/*
 * Maps Asset rows to and from ModelContainer objects, which hold column values by name rather than
 * in Asset fields. The constructor registers each of the seven column names with its Java type in
 * columnMap. The binding methods then read values back by those same names in INSERT column order,
 * and loadFromCursor writes them in. toModel copies a container into a new Asset, and exists,
 * getPrimaryConditionClause and toForeignKeyContainer all key on id.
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
 * This is generated code. Please do not modify. Any modifications made here will be overwritten by the generator.
 * This is used internally by generated code and should not need to be called directly by developers using this library.
 */
public final class Asset_Container extends ModelContainerAdapter<Asset> {
  /**
   * The holder argument is not used; only the database definition reaches the base adapter.
   */
  public Asset_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // These keys must match the names read by getIntValue and getStringValue and written by put
    // below. sort is registered as int, the rest as String.
    columnMap.put("sort", int.class);
    columnMap.put("id", String.class);
    columnMap.put("extension", String.class);
    columnMap.put("name", String.class);
    columnMap.put("content", String.class);
    columnMap.put("userid", String.class);
    columnMap.put("score_id", String.class);
  }

  @Override
  public final Class<Asset> getModelClass() {
    return Asset.class;
  }

  @Override
  public final String getTableName() {
    return "`Asset`";
  }

  /**
   * Same layout as the Asset adapter, but each value is fetched from the container by column name.
   * A null string becomes an explicit null entry.
   */
  @Override
  public final void bindToInsertValues(ContentValues contentValues,
      ModelContainer<Asset, ?> container) {

    // sort is read with getIntValue and always written, never as null.
    contentValues.put(Asset_Table.sort.getCursorKey(), container.getIntValue("sort"));

    String id = container.getStringValue("id");
    if (id != null) {
      contentValues.put(Asset_Table.id.getCursorKey(), id);
    } else {
      contentValues.putNull(Asset_Table.id.getCursorKey());
    }

    String extension = container.getStringValue("extension");
    if (extension != null) {
      contentValues.put(Asset_Table.extension.getCursorKey(), extension);
    } else {
      contentValues.putNull(Asset_Table.extension.getCursorKey());
    }

    String name = container.getStringValue("name");
    if (name != null) {
      contentValues.put(Asset_Table.name.getCursorKey(), name);
    } else {
      contentValues.putNull(Asset_Table.name.getCursorKey());
    }

    String content = container.getStringValue("content");
    if (content != null) {
      contentValues.put(Asset_Table.content.getCursorKey(), content);
    } else {
      contentValues.putNull(Asset_Table.content.getCursorKey());
    }

    String userid = container.getStringValue("userid");
    if (userid != null) {
      contentValues.put(Asset_Table.userid.getCursorKey(), userid);
    } else {
      contentValues.putNull(Asset_Table.userid.getCursorKey());
    }

    String score_id = container.getStringValue("score_id");
    if (score_id != null) {
      contentValues.put(Asset_Table.score_id.getCursorKey(), score_id);
    } else {
      contentValues.putNull(Asset_Table.score_id.getCursorKey());
    }
  }

  /**
   * Update values reuse the insert mapping, id included.
   */
  @Override
  public final void bindToContentValues(ContentValues contentValues,
      ModelContainer<Asset, ?> container) {
    bindToInsertValues(contentValues, container);
  }

  /**
   * Binds indices start+1 to start+7 in INSERT column order, so start 0 puts sort at 1 and
   * score_id at 7. A null string value is bound as NULL.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      ModelContainer<Asset, ?> container, int start) {

    statement.bindLong(start + 1, container.getIntValue("sort"));

    String id = container.getStringValue("id");
    if (id != null) {
      statement.bindString(start + 2, id);
    } else {
      statement.bindNull(start + 2);
    }

    String extension = container.getStringValue("extension");
    if (extension != null) {
      statement.bindString(start + 3, extension);
    } else {
      statement.bindNull(start + 3);
    }

    String name = container.getStringValue("name");
    if (name != null) {
      statement.bindString(start + 4, name);
    } else {
      statement.bindNull(start + 4);
    }

    String content = container.getStringValue("content");
    if (content != null) {
      statement.bindString(start + 5, content);
    } else {
      statement.bindNull(start + 5);
    }

    String userid = container.getStringValue("userid");
    if (userid != null) {
      statement.bindString(start + 6, userid);
    } else {
      statement.bindNull(start + 6);
    }

    String score_id = container.getStringValue("score_id");
    if (score_id != null) {
      statement.bindString(start + 7, score_id);
    } else {
      statement.bindNull(start + 7);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement,
      ModelContainer<Asset, ?> container) {
    // Starts binding at index 1 by passing start 0.
    bindToInsertStatement(statement, container, 0);
  }

  @Override
  public final boolean exists(ModelContainer<Asset, ?> container, DatabaseWrapper wrapper) {
    // Counts rows whose id equals the container's id value; a count above zero means the row
    // exists.
    return new Select(Method.count())
    .from(Asset.class).where(getPrimaryConditionClause(container)).count(wrapper) > 0L;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ModelContainer<Asset, ?> container) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only id is used, read from the container as a string.
    clause.and(Asset_Table.id.eq(container.getStringValue("id")));
    return clause;
  }

  @Override
  public final Asset toModel(ModelContainer<Asset, ?> container) {
    // Builds a new Asset on each call by copying an int and six strings, so later changes to the
    // container do not reach the returned model.
    Asset model = new Asset();
    model.sort = container.getIntValue("sort");
    model.id = container.getStringValue("id");
    model.extension = container.getStringValue("extension");
    model.name = container.getStringValue("name");
    model.content = container.getStringValue("content");
    model.userid = container.getStringValue("userid");
    model.score_id = container.getStringValue("score_id");
    return model;
  }

  /**
   * For each column, a missing (index -1) or NULL value makes the container call putDefault for
   * that key. Otherwise the cursor value is stored under the column name.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, ModelContainer<Asset, ?> container) {
    int index_sort = cursor.getColumnIndex("sort");
    if (index_sort != -1 && !cursor.isNull(index_sort)) {
      // getInt reads the value as int, and the key must match the one registered in columnMap.
      container.put("sort", cursor.getInt(index_sort));
    } else {
      container.putDefault("sort");
    }

    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      container.put("id", cursor.getString(index_id));
    } else {
      container.putDefault("id");
    }

    int index_extension = cursor.getColumnIndex("extension");
    if (index_extension != -1 && !cursor.isNull(index_extension)) {
      container.put("extension", cursor.getString(index_extension));
    } else {
      container.putDefault("extension");
    }

    int index_name = cursor.getColumnIndex("name");
    if (index_name != -1 && !cursor.isNull(index_name)) {
      container.put("name", cursor.getString(index_name));
    } else {
      container.putDefault("name");
    }

    int index_content = cursor.getColumnIndex("content");
    if (index_content != -1 && !cursor.isNull(index_content)) {
      container.put("content", cursor.getString(index_content));
    } else {
      container.putDefault("content");
    }

    int index_userid = cursor.getColumnIndex("userid");
    if (index_userid != -1 && !cursor.isNull(index_userid)) {
      container.put("userid", cursor.getString(index_userid));
    } else {
      container.putDefault("userid");
    }

    int index_score_id = cursor.getColumnIndex("score_id");
    if (index_score_id != -1 && !cursor.isNull(index_score_id)) {
      container.put("score_id", cursor.getString(index_score_id));
    } else {
      container.putDefault("score_id");
    }
  }

  /**
   * Only id goes into the foreign-key container, which is enough to refer to the row from another
   * table.
   */
  @Override
  public final ForeignKeyContainer<Asset> toForeignKeyContainer(Asset model) {
    ForeignKeyContainer<Asset> foreignKeyContainer =
        new ForeignKeyContainer<Asset>(Asset.class);
    // Keyed by the id property, not by a plain string.
    foreignKeyContainer.put(Asset_Table.id, model.id);
    return foreignKeyContainer;
  }
}
