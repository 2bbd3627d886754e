/*
 * Maps Score objects to and from rows of the `Score` SQLite table for DBFlow's ModelAdapter.
 * Writes go through either bindToInsertValues, which puts 22 columns into ContentValues by column
 * key, or bindToInsertStatement, which binds the same 22 values to positional parameters in the
 * same order as the column list of the INSERT query. loadFromCursor reverses the mapping by
 * looking up each column by name. Row identity rests only on the text `id` column, which
 * getPrimaryConditionClause and exists use. The binding order, the INSERT column list and the
 * CREATE TABLE column list must stay aligned, or values land in the wrong columns.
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

public final class Score_Adapter extends ModelAdapter<Score> {
	/**
	 * Only the database definition is handed to the superclass.
	 */
	public Score_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
	}

	@Override
	public final Class<Score> getModelClass() { return Score.class; }

	@Override
	public final String getTableName() { return "`Score`"; }

	/**
	 * The property list comes from Score_Table, so a new column has to be added there and also to
	 * every binding, query and cursor read in this adapter.
	 */
	@Override
	public final IProperty[] getAllColumnProperties() { return Score_Table.getAllColumnProperties(); }

	@Override
	public final void bindToInsertValues(ContentValues values, Score model) {
		if (model.id != null) {
			values.put(Score_Table.id.getCursorKey(), model.id);
		} else {
			values.putNull(Score_Table.id.getCursorKey());
		}

		if (model.rating != null) {
			values.put(Score_Table.rating.getCursorKey(), model.rating);
		} else {
			values.putNull(Score_Table.rating.getCursorKey());
		}

		if (model.name != null) {
			values.put(Score_Table.name.getCursorKey(), model.name);
		} else {
			values.putNull(Score_Table.name.getCursorKey());
		}

		if (model.cover_pic != null) {
			values.put(Score_Table.cover_pic.getCursorKey(), model.cover_pic);
		} else {
			values.putNull(Score_Table.cover_pic.getCursorKey());
		}

		if (model.artist != null) {
			values.put(Score_Table.artist.getCursorKey(), model.artist);
		} else {
			values.putNull(Score_Table.artist.getCursorKey());
		}

		// This field is written without a null branch, as are the other numeric and flag fields
		// below.
		values.put(Score_Table.instruments_type.getCursorKey(), model.instruments_type);

		if (model.key_org != null) {
			values.put(Score_Table.key_org.getCursorKey(), model.key_org);
		} else {
			values.putNull(Score_Table.key_org.getCursorKey());
		}

		values.put(Score_Table.downloads.getCursorKey(), model.downloads);
		values.put(Score_Table.is_simple.getCursorKey(), model.is_simple);
		values.put(Score_Table.is_original.getCursorKey(), model.is_original);

		if (model.key_play != null) {
			values.put(Score_Table.key_play.getCursorKey(), model.key_play);
		} else {
			values.putNull(Score_Table.key_play.getCursorKey());
		}

		values.put(Score_Table.asset_type.getCursorKey(), model.asset_type);

		if (model.capo != null) {
			values.put(Score_Table.capo.getCursorKey(), model.capo);
		} else {
			values.putNull(Score_Table.capo.getCursorKey());
		}

		if (model.desc != null) {
			values.put(Score_Table.desc.getCursorKey(), model.desc);
		} else {
			values.putNull(Score_Table.desc.getCursorKey());
		}

		if (model.speed != null) {
			values.put(Score_Table.speed.getCursorKey(), model.speed);
		} else {
			values.putNull(Score_Table.speed.getCursorKey());
		}

		values.put(Score_Table.play_type.getCursorKey(), model.play_type);

		if (model.rhythm_type_id != null) {
			values.put(Score_Table.rhythm_type_id.getCursorKey(), model.rhythm_type_id);
		} else {
			values.putNull(Score_Table.rhythm_type_id.getCursorKey());
		}

		if (model.parent != null) {
			values.put(Score_Table.parent.getCursorKey(), model.parent);
		} else {
			values.putNull(Score_Table.parent.getCursorKey());
		}

		if (model.userid != null) {
			values.put(Score_Table.userid.getCursorKey(), model.userid);
		} else {
			values.putNull(Score_Table.userid.getCursorKey());
		}

		values.put(Score_Table.date.getCursorKey(), model.date);
		// The two flags are stored as 1 or 0 to match their INTEGER columns. loadFromCursor turns
		// them back into booleans by testing for exactly 1.
		values.put(Score_Table.is_new.getCursorKey(), model.is_new ? 1 : 0);
		values.put(Score_Table.is_folder.getCursorKey(), model.is_folder ? 1 : 0);
	}

	@Override
	public final void bindToContentValues(ContentValues values, Score model) {
		// Update values are built by the same code as insert values, so an update also writes the
		// `id` key along with every other column.
		bindToInsertValues(values, model);
	}

	@Override
	public final void bindToInsertStatement(DatabaseStatement statement, Score model, int start) {
		if (model.id != null) {
			statement.bindString(start + 1, model.id);
		} else {
			statement.bindNull(start + 1);
		}

		if (model.rating != null) {
			statement.bindString(start + 2, model.rating);
		} else {
			statement.bindNull(start + 2);
		}

		if (model.name != null) {
			statement.bindString(start + 3, model.name);
		} else {
			statement.bindNull(start + 3);
		}

		if (model.cover_pic != null) {
			statement.bindString(start + 4, model.cover_pic);
		} else {
			statement.bindNull(start + 4);
		}

		if (model.artist != null) {
			statement.bindString(start + 5, model.artist);
		} else {
			statement.bindNull(start + 5);
		}

		// The numeric fields bind as longs in the order of the column list, for example
		// `downloads` at start + 8 right after `key_org` at start + 7.
		statement.bindLong(start + 6, model.instruments_type);

		if (model.key_org != null) {
			statement.bindString(start + 7, model.key_org);
		} else {
			statement.bindNull(start + 7);
		}

		statement.bindLong(start + 8, model.downloads);
		statement.bindLong(start + 9, model.is_simple);
		statement.bindLong(start + 10, model.is_original);

		if (model.key_play != null) {
			statement.bindString(start + 11, model.key_play);
		} else {
			statement.bindNull(start + 11);
		}

		statement.bindLong(start + 12, model.asset_type);

		if (model.capo != null) {
			statement.bindString(start + 13, model.capo);
		} else {
			statement.bindNull(start + 13);
		}

		if (model.desc != null) {
			statement.bindString(start + 14, model.desc);
		} else {
			statement.bindNull(start + 14);
		}

		if (model.speed != null) {
			statement.bindString(start + 15, model.speed);
		} else {
			statement.bindNull(start + 15);
		}

		statement.bindLong(start + 16, model.play_type);

		if (model.rhythm_type_id != null) {
			statement.bindString(start + 17, model.rhythm_type_id);
		} else {
			statement.bindNull(start + 17);
		}

		if (model.parent != null) {
			statement.bindString(start + 18, model.parent);
		} else {
			statement.bindNull(start + 18);
		}

		if (model.userid != null) {
			statement.bindString(start + 19, model.userid);
		} else {
			statement.bindNull(start + 19);
		}

		// `date` is bound as a long, the same width that loadFromCursor reads back with getLong.
		statement.bindLong(start + 20, model.date);
		statement.bindLong(start + 21, model.is_new ? 1 : 0);
		statement.bindLong(start + 22, model.is_folder ? 1L : 0L);
	}

	@Override
	public final void bindToStatement(DatabaseStatement statement, Score model) {
		// Offset 0 puts the first column on the first placeholder, as the query from
		// getInsertStatementQuery expects.
		bindToInsertStatement(statement, model, 0);
	}

	@Override
	public final String getInsertStatementQuery() {
		// The 22 placeholders match the 22 bind positions one to one. Reordering either side
		// without the other swaps column values silently.
		return "INSERT INTO `Score`(`id`,`rating`,`name`,`cover_pic`,`artist`,`instruments_type`,`key_org`,`downloads`,`is_simple`,`is_original`,`key_play`,`asset_type`,`capo`,`desc`,`speed`,`play_type`,`rhythm_type_id`,`parent`,`userid`,`date`,`is_new`,`is_folder`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	}

	@Override
	public final String getCompiledStatementQuery() {
		// The text is identical to the insert query, so a compiled statement uses exactly the same
		// bind layout.
		return "INSERT INTO `Score`(`id`,`rating`,`name`,`cover_pic`,`artist`,`instruments_type`,`key_org`,`downloads`,`is_simple`,`is_original`,`key_play`,`asset_type`,`capo`,`desc`,`speed`,`play_type`,`rhythm_type_id`,`parent`,`userid`,`date`,`is_new`,`is_folder`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	}

	@Override
	public final String getCreationQuery() {
		// IF NOT EXISTS lets this run against a database that already has the table. Every name is
		// backquoted, which is needed at least for `desc` because it is an SQL keyword.
		return "CREATE TABLE IF NOT EXISTS `Score`(`id` TEXT,`rating` TEXT,`name` TEXT,`cover_pic` TEXT,`artist` TEXT,`instruments_type` INTEGER,`key_org` TEXT,`downloads` INTEGER,`is_simple` INTEGER,`is_original` INTEGER,`key_play` TEXT,`asset_type` INTEGER,`capo` TEXT,`desc` TEXT,`speed` TEXT,`play_type` INTEGER,`rhythm_type_id` TEXT,`parent` TEXT,`userid` TEXT,`date` INTEGER,`is_new` INTEGER,`is_folder` INTEGER, PRIMARY KEY(`id`));";
	}

	@Override
	public final void loadFromCursor(Cursor cursor, Score model) {
		// getColumnIndex returns -1 when the cursor has no such column, which is checked before
		// isNull to avoid reading at an invalid index.
		int indexid = cursor.getColumnIndex("id");
		if (indexid != -1 && !cursor.isNull(indexid)) {
			model.id = cursor.getString(indexid);
		} else {
			model.id = null;
		}

		int indexrating = cursor.getColumnIndex("rating");
		if (indexrating != -1 && !cursor.isNull(indexrating)) {
			model.rating = cursor.getString(indexrating);
		} else {
			model.rating = null;
		}

		int indexname = cursor.getColumnIndex("name");
		if (indexname != -1 && !cursor.isNull(indexname)) {
			model.name = cursor.getString(indexname);
		} else {
			model.name = null;
		}

		int indexcover_pic = cursor.getColumnIndex("cover_pic");
		if (indexcover_pic != -1 && !cursor.isNull(indexcover_pic)) {
			model.cover_pic = cursor.getString(indexcover_pic);
		} else {
			model.cover_pic = null;
		}

		int indexartist = cursor.getColumnIndex("artist");
		if (indexartist != -1 && !cursor.isNull(indexartist)) {
			model.artist = cursor.getString(indexartist);
		} else {
			model.artist = null;
		}

		int indexinstruments_type = cursor.getColumnIndex("instruments_type");
		if (indexinstruments_type != -1 && !cursor.isNull(indexinstruments_type)) {
			// An INTEGER column read with getInt. A NULL falls back to 0, so a stored NULL cannot
			// be told apart from a stored 0 after loading.
			model.instruments_type = cursor.getInt(indexinstruments_type);
		} else {
			model.instruments_type = 0;
		}

		int indexkey_org = cursor.getColumnIndex("key_org");
		if (indexkey_org != -1 && !cursor.isNull(indexkey_org)) {
			model.key_org = cursor.getString(indexkey_org);
		} else {
			model.key_org = null;
		}

		int indexdownloads = cursor.getColumnIndex("downloads");
		if (indexdownloads != -1 && !cursor.isNull(indexdownloads)) {
			model.downloads = cursor.getInt(indexdownloads);
		} else {
			model.downloads = 0;
		}

		int indexis_simple = cursor.getColumnIndex("is_simple");
		if (indexis_simple != -1 && !cursor.isNull(indexis_simple)) {
			model.is_simple = cursor.getInt(indexis_simple);
		} else {
			model.is_simple = 0;
		}

		int indexis_original = cursor.getColumnIndex("is_original");
		if (indexis_original != -1 && !cursor.isNull(indexis_original)) {
			model.is_original = cursor.getInt(indexis_original);
		} else {
			model.is_original = 0;
		}

		int indexkey_play = cursor.getColumnIndex("key_play");
		if (indexkey_play != -1 && !cursor.isNull(indexkey_play)) {
			model.key_play = cursor.getString(indexkey_play);
		} else {
			model.key_play = null;
		}

		int indexasset_type = cursor.getColumnIndex("asset_type");
		if (indexasset_type != -1 && !cursor.isNull(indexasset_type)) {
			model.asset_type = cursor.getInt(indexasset_type);
		} else {
			model.asset_type = 0;
		}

		int indexcapo = cursor.getColumnIndex("capo");
		if (indexcapo != -1 && !cursor.isNull(indexcapo)) {
			model.capo = cursor.getString(indexcapo);
		} else {
			model.capo = null;
		}

		int indexdesc = cursor.getColumnIndex("desc");
		if (indexdesc != -1 && !cursor.isNull(indexdesc)) {
			model.desc = cursor.getString(indexdesc);
		} else {
			model.desc = null;
		}

		int indexspeed = cursor.getColumnIndex("speed");
		if (indexspeed != -1 && !cursor.isNull(indexspeed)) {
			model.speed = cursor.getString(indexspeed);
		} else {
			model.speed = null;
		}

		int indexplay_type = cursor.getColumnIndex("play_type");
		if (indexplay_type != -1 && !cursor.isNull(indexplay_type)) {
			model.play_type = cursor.getInt(indexplay_type);
		} else {
			model.play_type = 0;
		}

		int indexrhythm_type_id = cursor.getColumnIndex("rhythm_type_id");
		if (indexrhythm_type_id != -1 && !cursor.isNull(indexrhythm_type_id)) {
			model.rhythm_type_id = cursor.getString(indexrhythm_type_id);
		} else {
			model.rhythm_type_id = null;
		}

		int indexparent = cursor.getColumnIndex("parent");
		if (indexparent != -1 && !cursor.isNull(indexparent)) {
			model.parent = cursor.getString(indexparent);
		} else {
			model.parent = null;
		}

		int indexuserid = cursor.getColumnIndex("userid");
		if (indexuserid != -1 && !cursor.isNull(indexuserid)) {
			model.userid = cursor.getString(indexuserid);
		} else {
			model.userid = null;
		}

		int indexdate = cursor.getColumnIndex("date");
		if (indexdate != -1 && !cursor.isNull(indexdate)) {
			// getLong keeps the full 64-bit value that bindToInsertStatement stored with bindLong.
			model.date = cursor.getLong(indexdate);
		} else {
			model.date = 0;
		}

		int indexis_new = cursor.getColumnIndex("is_new");
		if (indexis_new != -1 && !cursor.isNull(indexis_new)) {
			// Only a stored 1 reads as true. A stored 2 or -1 would load as false, so writes must
			// go through the 1/0 mapping.
			model.is_new = cursor.getInt(indexis_new) == 1;
		} else {
			model.is_new = false;
		}

		int indexis_folder = cursor.getColumnIndex("is_folder");
		if (indexis_folder != -1 && !cursor.isNull(indexis_folder)) {
			model.is_folder = cursor.getInt(indexis_folder) == 1;
		} else {
			model.is_folder = false;
		}
	}

	@Override
	public final boolean exists(Score model, DatabaseWrapper wrapper) {
		// Runs a COUNT query filtered by the primary-key clause against the given wrapper. Any
		// count above zero means a row with this model's `id` is already in the table.
		return new Select(Method.count()).from(Score.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
	}

	@Override
	public final ConditionGroup getPrimaryConditionClause(Score model) {
		// The clause matches on `id` alone, since it is the table's only primary-key column. Two
		// models with the same `id` therefore address the same row, whatever their other fields
		// hold.
		ConditionGroup clause = ConditionGroup.clause();
		clause.and(Score_Table.id.eq(model.id));
		return clause;
	}

	@Override
	public final Score newInstance() { return new Score(); }

	/**
	 * Looks up a column property by name through Score_Table rather than through this adapter.
	 */
	@Override
	public final BaseProperty getProperty(String name) { return Score_Table.getProperty(name); }
}
