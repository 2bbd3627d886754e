/*
 * Holds one typed property per column of the Score table and two ways to reach them:
 * getAllColumnProperties returns all 22 in column order, and getProperty maps a column name to its
 * property. PROPERTY_CONVERTER hands getProperty to BaseContentProvider for name-to-property
 * lookups.
 */
package obvetro.com.youpua.db.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class Score_Table {
  /**
   * Adds no logic of its own: fromName passes the name to getProperty, so an unknown name raises
   * the same IllegalArgumentException there.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return getProperty(name);
    }
  };

  /**
   * Each property pairs the Score class with a column name; its type (String, int, long or
   * Boolean) is the Java type that queries compare the column against.
   */
  public static final Property<String> id = new Property(Score.class, "id");

  public static final Property<String> rating = new Property(Score.class, "rating");

  public static final Property<String> name = new Property(Score.class, "name");

  public static final Property<String> cover_pic = new Property(Score.class, "cover_pic");

  public static final Property<String> artist = new Property(Score.class, "artist");

  /**
   * Numeric columns use IntProperty or LongProperty, the two flags use Property<Boolean>, and text
   * columns use plain Property<String>.
   */
  public static final IntProperty instruments_type = new IntProperty(Score.class, "instruments_type");

  public static final Property<String> key_org = new Property(Score.class, "key_org");

  public static final IntProperty downloads = new IntProperty(Score.class, "downloads");

  public static final IntProperty is_simple = new IntProperty(Score.class, "is_simple");

  public static final IntProperty is_original = new IntProperty(Score.class, "is_original");

  public static final Property<String> key_play = new Property(Score.class, "key_play");

  public static final IntProperty asset_type = new IntProperty(Score.class, "asset_type");

  public static final Property<String> capo = new Property(Score.class, "capo");

  public static final Property<String> desc = new Property(Score.class, "desc");

  public static final Property<String> speed = new Property(Score.class, "speed");

  public static final IntProperty play_type = new IntProperty(Score.class, "play_type");

  public static final Property<String> rhythm_type_id = new Property(Score.class, "rhythm_type_id");

  public static final Property<String> parent = new Property(Score.class, "parent");

  public static final Property<String> userid = new Property(Score.class, "userid");

  public static final LongProperty date = new LongProperty(Score.class, "date");

  public static final Property<Boolean> is_new = new Property(Score.class, "is_new");

  public static final Property<Boolean> is_folder = new Property(Score.class, "is_folder");

  /**
   * Lists the 22 properties in the same order bindToInsertStatement binds them, id first and
   * is_folder last. A new array is built on each call, so a caller changing it does not affect
   * other callers.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,rating,name,cover_pic,artist,instruments_type,key_org,downloads,is_simple,is_original,key_play,asset_type,capo,desc,speed,play_type,rhythm_type_id,parent,userid,date,is_new,is_folder};
  }

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded brings the name to the backticked form the cases use, so a bare name such as
    // id matches the `id` case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    // A string switch compares with equals, so matching is case-sensitive and ID does not reach
    // the `id` case.
    switch(columnName) {
      case "`id`": {
        return id;
      }
      case "`rating`": {
        return rating;
      }
      case "`name`": {
        return name;
      }
      case "`cover_pic`": {
        return cover_pic;
      }
      case "`artist`": {
        return artist;
      }
      case "`instruments_type`": {
        return instruments_type;
      }
      case "`key_org`": {
        return key_org;
      }
      case "`downloads`": {
        return downloads;
      }
      case "`is_simple`": {
        return is_simple;
      }
      case "`is_original`": {
        return is_original;
      }
      case "`key_play`": {
        return key_play;
      }
      case "`asset_type`": {
        return asset_type;
      }
      case "`capo`": {
        return capo;
      }
      case "`desc`": {
        return desc;
      }
      case "`speed`": {
        return speed;
      }
      case "`play_type`": {
        return play_type;
      }
      case "`rhythm_type_id`": {
        return rhythm_type_id;
      }
      case "`parent`": {
        return parent;
      }
      case "`userid`": {
        return userid;
      }
      case "`date`": {
        return date;
      }
      case "`is_new`": {
        return is_new;
      }
      case "`is_folder`": {
        return is_folder;
      }
      // Any name outside the 22 columns ends here with an exception rather than a null return.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
