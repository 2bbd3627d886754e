/*
 * Converts Score rows between SQLite and a ModelContainer, a map-like holder keyed by column-name
 * strings. The constructor records each column's Java type in columnMap. bindToInsertValues and
 * bindToInsertStatement copy container entries out to ContentValues or a prepared statement.
 * loadFromCursor fills the container from a cursor row, and toModel copies the container into a
 * new Score object. bindToContentValues and bindToStatement only delegate to the insert forms, so
 * inserts and updates write the same 22 columns in the same order, and row identity rests on the
 * id column alone.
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
 * Typed to Score, so every method here takes or returns containers and models whose model class is
 * Score.
 */
public final class Score_Container extends ModelContainerAdapter<Score> {

  /**
   * Registers all 22 columns with the Java type each one is handled as; the keys match the string
   * keys used by every get and put call below. is_new and is_folder are listed as boolean,
   * although loadFromCursor puts int values for them.
   */
  public Score_Container(DatabaseHolder holder, DatabaseDefinition definition) {
    super(definition);
    columnMap.put("id", String.class);
    columnMap.put("rating", String.class);
    columnMap.put("name", String.class);
    columnMap.put("cover_pic", String.class);
    columnMap.put("artist", String.class);
    columnMap.put("instruments_type", int.class);
    columnMap.put("key_org", String.class);
    columnMap.put("downloads", int.class);
    columnMap.put("is_simple", int.class);
    columnMap.put("is_original", int.class);
    columnMap.put("key_play", String.class);
    columnMap.put("asset_type", int.class);
    columnMap.put("capo", String.class);
    columnMap.put("desc", String.class);
    columnMap.put("speed", String.class);
    columnMap.put("play_type", int.class);
    columnMap.put("rhythm_type_id", String.class);
    columnMap.put("parent", String.class);
    columnMap.put("userid", String.class);
    columnMap.put("date", long.class);
    columnMap.put("is_new", boolean.class);
    columnMap.put("is_folder", boolean.class);
  }

  @Override
  public final Class<Score> getModelClass() {
    return Score.class;
  }

  @Override
  public final String getTableName() {
    // The name is wrapped in backticks so it can go straight into SQL text;
    // Score_Table.getProperty also compares column names in this backticked form.
    return "`Score`";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ModelContainer<Score, ?> container) {
    String id = container.getStringValue("id");
    if(id != null) {
      values.put(Score_Table.id.getCursorKey(), id);
    } else {
      // putNull keeps the id key in values even when the container's id is null.
      values.putNull(Score_Table.id.getCursorKey());
    }
    String rating = container.getStringValue("rating");
    if(rating != null) {
      values.put(Score_Table.rating.getCursorKey(), rating);
    } else {
      values.putNull(Score_Table.rating.getCursorKey());
    }
    String name = container.getStringValue("name");
    if(name != null) {
      values.put(Score_Table.name.getCursorKey(), name);
    } else {
      values.putNull(Score_Table.name.getCursorKey());
    }
    String cover_pic = container.getStringValue("cover_pic");
    if(cover_pic != null) {
      values.put(Score_Table.cover_pic.getCursorKey(), cover_pic);
    } else {
      values.putNull(Score_Table.cover_pic.getCursorKey());
    }
    String artist = container.getStringValue("artist");
    if(artist != null) {
      values.put(Score_Table.artist.getCursorKey(), artist);
    } else {
      values.putNull(Score_Table.artist.getCursorKey());
    }
    // No null branch is needed because getIntValue returns a primitive int.
    values.put(Score_Table.instruments_type.getCursorKey(), container.getIntValue("instruments_type"));
    String key_org = container.getStringValue("key_org");
    if(key_org != null) {
      values.put(Score_Table.key_org.getCursorKey(), key_org);
    } else {
      values.putNull(Score_Table.key_org.getCursorKey());
    }
    values.put(Score_Table.downloads.getCursorKey(), container.getIntValue("downloads"));
    values.put(Score_Table.is_simple.getCursorKey(), container.getIntValue("is_simple"));
    values.put(Score_Table.is_original.getCursorKey(), container.getIntValue("is_original"));
    String key_play = container.getStringValue("key_play");
    if(key_play != null) {
      values.put(Score_Table.key_play.getCursorKey(), key_play);
    } else {
      values.putNull(Score_Table.key_play.getCursorKey());
    }
    values.put(Score_Table.asset_type.getCursorKey(), container.getIntValue("asset_type"));
    String capo = container.getStringValue("capo");
    if(capo != null) {
      values.put(Score_Table.capo.getCursorKey(), capo);
    } else {
      values.putNull(Score_Table.capo.getCursorKey());
    }
    String desc = container.getStringValue("desc");
    if(desc != null) {
      values.put(Score_Table.desc.getCursorKey(), desc);
    } else {
      values.putNull(Score_Table.desc.getCursorKey());
    }
    String speed = container.getStringValue("speed");
    if(speed != null) {
      values.put(Score_Table.speed.getCursorKey(), speed);
    } else {
      values.putNull(Score_Table.speed.getCursorKey());
    }
    values.put(Score_Table.play_type.getCursorKey(), container.getIntValue("play_type"));
    String rhythm_type_id = container.getStringValue("rhythm_type_id");
    if(rhythm_type_id != null) {
      values.put(Score_Table.rhythm_type_id.getCursorKey(), rhythm_type_id);
    } else {
      values.putNull(Score_Table.rhythm_type_id.getCursorKey());
    }
    String parent = container.getStringValue("parent");
    if(parent != null) {
      values.put(Score_Table.parent.getCursorKey(), parent);
    } else {
      values.putNull(Score_Table.parent.getCursorKey());
    }
    String userid = container.getStringValue("userid");
    if(userid != null) {
      values.put(Score_Table.userid.getCursorKey(), userid);
    } else {
      values.putNull(Score_Table.userid.getCursorKey());
    }
    values.put(Score_Table.date.getCursorKey(), container.getLngValue("date"));
    // The flags go into ContentValues as Boolean values here, whereas the statement path converts
    // them to 1L or 0L itself.
    values.put(Score_Table.is_new.getCursorKey(), container.getBoolValue("is_new"));
    values.put(Score_Table.is_folder.getCursorKey(), container.getBoolValue("is_folder"));
  }

  @Override
  public final void bindToContentValues(ContentValues values, ModelContainer<Score, ?> container) {
    // Reuses the insert mapping, so content values for an update also carry id; a column change
    // made in bindToInsertValues applies here too.
    this.bindToInsertValues(values, container);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ModelContainer<Score, ?> container, int start) {
    String id = container.getStringValue("id");
    if(id != null) {
      // Null strings go through bindNull, so every one of the 22 positions is set on each call,
      // null or not.
      statement.bindString(start + 1, id);
    } else {
      statement.bindNull(start + 1);
    }
    String rating = container.getStringValue("rating");
    if(rating != null) {
      statement.bindString(start + 2, rating);
    } else {
      statement.bindNull(start + 2);
    }
    String name = container.getStringValue("name");
    if(name != null) {
      statement.bindString(start + 3, name);
    } else {
      statement.bindNull(start + 3);
    }
    String cover_pic = container.getStringValue("cover_pic");
    if(cover_pic != null) {
      statement.bindString(start + 4, cover_pic);
    } else {
      statement.bindNull(start + 4);
    }
    String artist = container.getStringValue("artist");
    if(artist != null) {
      statement.bindString(start + 5, artist);
    } else {
      statement.bindNull(start + 5);
    }
    // Int columns are bound with bindLong; the int widens to long without loss.
    statement.bindLong(start + 6, container.getIntValue("instruments_type"));
    String key_org = container.getStringValue("key_org");
    if(key_org != null) {
      statement.bindString(start + 7, key_org);
    } else {
      statement.bindNull(start + 7);
    }
    statement.bindLong(start + 8, container.getIntValue("downloads"));
    statement.bindLong(start + 9, container.getIntValue("is_simple"));
    statement.bindLong(start + 10, container.getIntValue("is_original"));
    String key_play = container.getStringValue("key_play");
    if(key_play != null) {
      statement.bindString(start + 11, key_play);
    } else {
      statement.bindNull(start + 11);
    }
    statement.bindLong(start + 12, container.getIntValue("asset_type"));
    String capo = container.getStringValue("capo");
    if(capo != null) {
      statement.bindString(start + 13, capo);
    } else {
      statement.bindNull(start + 13);
    }
    String desc = container.getStringValue("desc");
    if(desc != null) {
      statement.bindString(start + 14, desc);
    } else {
      statement.bindNull(start + 14);
    }
    String speed = container.getStringValue("speed");
    if(speed != null) {
      statement.bindString(start + 15, speed);
    } else {
      statement.bindNull(start + 15);
    }
    statement.bindLong(start + 16, container.getIntValue("play_type"));
    String rhythm_type_id = container.getStringValue("rhythm_type_id");
    if(rhythm_type_id != null) {
      statement.bindString(start + 17, rhythm_type_id);
    } else {
      statement.bindNull(start + 17);
    }
    String parent = container.getStringValue("parent");
    if(parent != null) {
      statement.bindString(start + 18, parent);
    } else {
      statement.bindNull(start + 18);
    }
    String userid = container.getStringValue("userid");
    if(userid != null) {
      statement.bindString(start + 19, userid);
    } else {
      statement.bindNull(start + 19);
    }
    // date keeps its full 64-bit value through getLngValue and bindLong.
    statement.bindLong(start + 20, container.getLngValue("date"));
    // Booleans become 1L for true and 0L for false, the integers loadFromCursor later reads back
    // with getInt.
    statement.bindLong(start + 21, container.getBoolValue("is_new")? 1L: 0L);
    statement.bindLong(start + 22, container.getBoolValue("is_folder")? 1L: 0L);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ModelContainer<Score, ?> container) {
    // Binds from start 0, so id takes parameter 1 and is_folder parameter 22.
    this.bindToInsertStatement(statement, container, 0);
  }

  @Override
  public final boolean exists(ModelContainer<Score, ?> container, DatabaseWrapper wrapper) {
    // Runs a COUNT query on Score filtered by the id condition and reports true when at least one
    // row matches; a count of 1 or 2 both give true, a count of 0 gives false.
    return new Select(Method.count()).from(Score.class).where(getPrimaryConditionClause(container)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ModelContainer<Score, ?> container) {
    // Builds a one-condition group, id equal to the container's id; no other column takes part, so
    // two containers with the same id address the same row.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(Score_Table.id.eq(container.getStringValue("id")));
    return clause;
  }

  @Override
  public final Score toModel(ModelContainer<Score, ?> container) {
    Score model = new Score();
    model.id = container.getStringValue("id");
    model.rating = container.getStringValue("rating");
    model.name = container.getStringValue("name");
    model.cover_pic = container.getStringValue("cover_pic");
    model.artist = container.getStringValue("artist");
    model.instruments_type = container.getIntValue("instruments_type");
    model.key_org = container.getStringValue("key_org");
    model.downloads = container.getIntValue("downloads");
    model.is_simple = container.getIntValue("is_simple");
    model.is_original = container.getIntValue("is_original");
    model.key_play = container.getStringValue("key_play");
    model.asset_type = container.getIntValue("asset_type");
    model.capo = container.getStringValue("capo");
    model.desc = container.getStringValue("desc");
    model.speed = container.getStringValue("speed");
    model.play_type = container.getIntValue("play_type");
    model.rhythm_type_id = container.getStringValue("rhythm_type_id");
    model.parent = container.getStringValue("parent");
    model.userid = container.getStringValue("userid");
    model.date = container.getLngValue("date");
    model.is_new = container.getBoolValue("is_new");
    model.is_folder = container.getBoolValue("is_folder");
    return model;
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ModelContainer<Score, ?> container) {
    // getColumnIndex returns -1 when the cursor has no column of that name, which the check below
    // relies on.
    int indexid = cursor.getColumnIndex("id");
    if (indexid != -1 && !cursor.isNull(indexid)) {
      container.put("id", cursor.getString(indexid));
    } else {
      container.putDefault("id");
    }
    int indexrating = cursor.getColumnIndex("rating");
    if (indexrating != -1 && !cursor.isNull(indexrating)) {
      container.put("rating", cursor.getString(indexrating));
    } else {
      container.putDefault("rating");
    }
    int indexname = cursor.getColumnIndex("name");
    if (indexname != -1 && !cursor.isNull(indexname)) {
      container.put("name", cursor.getString(indexname));
    } else {
      container.putDefault("name");
    }
    int indexcover_pic = cursor.getColumnIndex("cover_pic");
    if (indexcover_pic != -1 && !cursor.isNull(indexcover_pic)) {
      container.put("cover_pic", cursor.getString(indexcover_pic));
    } else {
      container.putDefault("cover_pic");
    }
    int indexartist = cursor.getColumnIndex("artist");
    if (indexartist != -1 && !cursor.isNull(indexartist)) {
      container.put("artist", cursor.getString(indexartist));
    } else {
      container.putDefault("artist");
    }
    int indexinstruments_type = cursor.getColumnIndex("instruments_type");
    if (indexinstruments_type != -1 && !cursor.isNull(indexinstruments_type)) {
      container.put("instruments_type", cursor.getInt(indexinstruments_type));
    } else {
      container.putDefault("instruments_type");
    }
    int indexkey_org = cursor.getColumnIndex("key_org");
    if (indexkey_org != -1 && !cursor.isNull(indexkey_org)) {
      container.put("key_org", cursor.getString(indexkey_org));
    } else {
      container.putDefault("key_org");
    }
    int indexdownloads = cursor.getColumnIndex("downloads");
    if (indexdownloads != -1 && !cursor.isNull(indexdownloads)) {
      container.put("downloads", cursor.getInt(indexdownloads));
    } else {
      container.putDefault("downloads");
    }
    int indexis_simple = cursor.getColumnIndex("is_simple");
    if (indexis_simple != -1 && !cursor.isNull(indexis_simple)) {
      container.put("is_simple", cursor.getInt(indexis_simple));
    } else {
      container.putDefault("is_simple");
    }
    int indexis_original = cursor.getColumnIndex("is_original");
    if (indexis_original != -1 && !cursor.isNull(indexis_original)) {
      container.put("is_original", cursor.getInt(indexis_original));
    } else {
      container.putDefault("is_original");
    }
    int indexkey_play = cursor.getColumnIndex("key_play");
    if (indexkey_play != -1 && !cursor.isNull(indexkey_play)) {
      container.put("key_play", cursor.getString(indexkey_play));
    } else {
      container.putDefault("key_play");
    }
    int indexasset_type = cursor.getColumnIndex("asset_type");
    if (indexasset_type != -1 && !cursor.isNull(indexasset_type)) {
      container.put("asset_type", cursor.getInt(indexasset_type));
    } else {
      container.putDefault("asset_type");
    }
    int indexcapo = cursor.getColumnIndex("capo");
    if (indexcapo != -1 && !cursor.isNull(indexcapo)) {
      container.put("capo", cursor.getString(indexcapo));
    } else {
      container.putDefault("capo");
    }
    int indexdesc = cursor.getColumnIndex("desc");
    if (indexdesc != -1 && !cursor.isNull(indexdesc)) {
      container.put("desc", cursor.getString(indexdesc));
    } else {
      container.putDefault("desc");
    }
    int indexspeed = cursor.getColumnIndex("speed");
    if (indexspeed != -1 && !cursor.isNull(indexspeed)) {
      container.put("speed", cursor.getString(indexspeed));
    } else {
      container.putDefault("speed");
    }
    int indexplay_type = cursor.getColumnIndex("play_type");
    if (indexplay_type != -1 && !cursor.isNull(indexplay_type)) {
      container.put("play_type", cursor.getInt(indexplay_type));
    } else {
      container.putDefault("play_type");
    }
    int indexrhythm_type_id = cursor.getColumnIndex("rhythm_type_id");
    if (indexrhythm_type_id != -1 && !cursor.isNull(indexrhythm_type_id)) {
      container.put("rhythm_type_id", cursor.getString(indexrhythm_type_id));
    } else {
      container.putDefault("rhythm_type_id");
    }
    int indexparent = cursor.getColumnIndex("parent");
    if (indexparent != -1 && !cursor.isNull(indexparent)) {
      container.put("parent", cursor.getString(indexparent));
    } else {
      container.putDefault("parent");
    }
    int indexuserid = cursor.getColumnIndex("userid");
    if (indexuserid != -1 && !cursor.isNull(indexuserid)) {
      container.put("userid", cursor.getString(indexuserid));
    } else {
      container.putDefault("userid");
    }
    int indexdate = cursor.getColumnIndex("date");
    if (indexdate != -1 && !cursor.isNull(indexdate)) {
      // getLong keeps the full 64-bit date value instead of truncating it to an int.
      container.put("date", cursor.getLong(indexdate));
    } else {
      container.putDefault("date");
    }
    int indexis_new = cursor.getColumnIndex("is_new");
    // is_new is read with getInt, so the container receives the stored 0 or 1 rather than a Java
    // boolean, even though columnMap lists the column as boolean.
    if (indexis_new != -1 && !cursor.isNull(indexis_new)) {
      container.put("is_new", cursor.getInt(indexis_new));
    } else {
      container.putDefault("is_new");
    }
    int indexis_folder = cursor.getColumnIndex("is_folder");
    if (indexis_folder != -1 && !cursor.isNull(indexis_folder)) {
      container.put("is_folder", cursor.getInt(indexis_folder));
    } else {
      container.putDefault("is_folder");
    }
  }

  @Override
  public final ForeignKeyContainer<Score> toForeignKeyContainer(Score model) {
    ForeignKeyContainer foreignKeyContainer = new ForeignKeyContainer(Score.class);
    foreignKeyContainer.put(Score_Table.id, model.id);
    return foreignKeyContainer;
  }
}
