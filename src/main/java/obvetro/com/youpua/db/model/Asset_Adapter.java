/*
 * Maps Asset objects to and from rows of the `Asset` table. Writes go through bindToInsertValues
 * or bindToInsertStatement, and both fill the seven columns in the order of the INSERT query, sort
 * first. Reads go through loadFromCursor. exists and getPrimaryConditionClause find a row by id
 * alone. Column properties and name lookups come from Asset_Table, so the column lists here and
 * there must agree.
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

/**
 * This is generated code. Please do not modify. Any modifications made here will be overwritten by the generator.
 * This is used internally by generated code and should not need to be called directly by developers using this library.
 */
public final class Asset_Adapter extends ModelAdapter<Asset> {
  /**
   * The holder argument is not used; only the database definition is passed to the base adapter.
   */
  public Asset_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Asset> getModelClass() {
    return Asset.class;
  }

  @Override
  public final String getTableName() {
    return "`Asset`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return Asset_Table.getAllColumnProperties();
  }

  /**
   * Fills ContentValues keyed by each property's cursor key. A null string field is put as an
   * explicit null rather than left out, so every column key is present.
   */
  @Override
  public final void bindToInsertValues(ContentValues contentValues, Asset model) {

    // sort is a primitive int and is always written, so a value of 0 cannot be told apart from an
    // unset one.
    contentValues.put(Asset_Table.sort.getCursorKey(), model.sort);

    if (model.id != null) {
      contentValues.put(Asset_Table.id.getCursorKey(), model.id);
    } else {
      contentValues.putNull(Asset_Table.id.getCursorKey());
    }

    if (model.extension != null) {
      contentValues.put(Asset_Table.extension.getCursorKey(), model.extension);
    } else {
      contentValues.putNull(Asset_Table.extension.getCursorKey());
    }

    if (model.name != null) {
      contentValues.put(Asset_Table.name.getCursorKey(), model.name);
    } else {
      contentValues.putNull(Asset_Table.name.getCursorKey());
    }

    if (model.content != null) {
      contentValues.put(Asset_Table.content.getCursorKey(), model.content);
    } else {
      contentValues.putNull(Asset_Table.content.getCursorKey());
    }

    if (model.userid != null) {
      contentValues.put(Asset_Table.userid.getCursorKey(), model.userid);
    } else {
      contentValues.putNull(Asset_Table.userid.getCursorKey());
    }

    if (model.score_id != null) {
      contentValues.put(Asset_Table.score_id.getCursorKey(), model.score_id);
    } else {
      contentValues.putNull(Asset_Table.score_id.getCursorKey());
    }
  }

  /**
   * Update values are the same as insert values, id included, so both paths share one mapping.
   */
  @Override
  public final void bindToContentValues(ContentValues contentValues, Asset model) {
    bindToInsertValues(contentValues, model);
  }

  /**
   * Binds placeholders start+1 to start+7 in INSERT column order, and start shifts the block: with
   * start 0, sort goes to index 1 and score_id to index 7.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Asset model, int start) {

    // bindLong widens the int sort, so this slot is never bound as null.
    statement.bindLong(start + 1, model.sort);

    if (model.id != null) {
      statement.bindString(start + 2, model.id);
    } else {
      statement.bindNull(start + 2);
    }

    if (model.extension != null) {
      statement.bindString(start + 3, model.extension);
    } else {
      statement.bindNull(start + 3);
    }

    if (model.name != null) {
      statement.bindString(start + 4, model.name);
    } else {
      statement.bindNull(start + 4);
    }

    if (model.content != null) {
      statement.bindString(start + 5, model.content);
    } else {
      statement.bindNull(start + 5);
    }

    if (model.userid != null) {
      statement.bindString(start + 6, model.userid);
    } else {
      statement.bindNull(start + 6);
    }

    if (model.score_id != null) {
      statement.bindString(start + 7, model.score_id);
    } else {
      statement.bindNull(start + 7);
    }
  }

  /**
   * Binds from index 1 by passing start 0 to the insert binding.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, Asset model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Placeholder order must match bindToInsertStatement: the first ? is sort, the second id,
    // through the seventh, score_id.
    return "INSERT INTO `Asset`(`sort`,`id`,`extension`,`name`,`content`,`userid`,`score_id`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same text as the insert query, so the compiled statement uses the same binding order.
    return "INSERT INTO `Asset`(`sort`,`id`,`extension`,`name`,`content`,`userid`,`score_id`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Only id is the primary key and no column is NOT NULL; IF NOT EXISTS leaves an existing table
    // as it is.
    return "CREATE TABLE IF NOT EXISTS `Asset`(`sort` INTEGER,`id` TEXT,`extension` TEXT,`name` TEXT,`content` TEXT,`userid` TEXT,`score_id` TEXT, PRIMARY KEY(`id`));";
  }

  /**
   * Each column is looked up by name. If the cursor lacks it (index -1) or holds NULL, the field
   * is reset to its default (0 for sort, null for strings) instead of keeping an earlier value. So
   * a cursor with only id and name leaves sort at 0 and the other strings null.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, Asset model) {
    int index_sort = cursor.getColumnIndex("sort");
    if (index_sort != -1 && !cursor.isNull(index_sort)) {
      model.sort = cursor.getInt(index_sort);
    } else {
      model.sort = 0;
    }

    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getString(index_id);
    } else {
      model.id = null;
    }

    int index_extension = cursor.getColumnIndex("extension");
    if (index_extension != -1 && !cursor.isNull(index_extension)) {
      model.extension = cursor.getString(index_extension);
    } else {
      model.extension = null;
    }

    int index_name = cursor.getColumnIndex("name");
    if (index_name != -1 && !cursor.isNull(index_name)) {
      model.name = cursor.getString(index_name);
    } else {
      model.name = null;
    }

    int index_content = cursor.getColumnIndex("content");
    if (index_content != -1 && !cursor.isNull(index_content)) {
      model.content = cursor.getString(index_content);
    } else {
      model.content = null;
    }

    int index_userid = cursor.getColumnIndex("userid");
    if (index_userid != -1 && !cursor.isNull(index_userid)) {
      model.userid = cursor.getString(index_userid);
    } else {
      model.userid = null;
    }

    int index_score_id = cursor.getColumnIndex("score_id");
    if (index_score_id != -1 && !cursor.isNull(index_score_id)) {
      model.score_id = cursor.getString(index_score_id);
    } else {
      model.score_id = null;
    }
  }

  @Override
  public final boolean exists(Asset model, DatabaseWrapper wrapper) {
    // Runs SELECT COUNT(*) FROM Asset WHERE id = model.id on the given wrapper; any count above
    // zero means the row exists.
    return new Select(Method.count())
    .from(Asset.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0L;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Asset model) {
    // The clause holds the single id condition used to target this row.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(Asset_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final Asset newInstance() {
    return new Asset();
  }

  /**
   * Delegates to Asset_Table, which throws IllegalArgumentException for any name outside the seven
   * columns.
   */
  @Override
  public final BaseProperty getProperty(String columnName) {
    return Asset_Table.getProperty(columnName);
  }
}
