/*
 * Holds one typed property per Asset column and resolves column names to them. The adapters use
 * these properties for cursor keys and the id condition. getAllColumnProperties lists them in
 * insert order, and getProperty and PROPERTY_CONVERTER turn a name into its property.
 */
package obvetro.com.youpua.db.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify. Any modifications made here will be overwritten by the generator.
 */
public final class Asset_Table {
  /**
   * An IntProperty for the only int column; the other six are String properties.
   */
  public static final IntProperty sort = new IntProperty(Asset.class, "sort");

  public static final Property<String> id = new Property<String>(Asset.class, "id");

  public static final Property<String> extension = new Property<String>(Asset.class, "extension");

  public static final Property<String> name = new Property<String>(Asset.class, "name");

  public static final Property<String> content = new Property<String>(Asset.class, "content");

  public static final Property<String> userid = new Property<String>(Asset.class, "userid");

  public static final Property<String> score_id = new Property<String>(Asset.class, "score_id");

  /**
   * Lets content-provider code resolve column names through getProperty, so the same matching and
   * exception apply.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    @SuppressWarnings("unchecked")
    public IProperty fromName(String name) {
      return getProperty(name);
    }
  };

  public static final IProperty[] getAllColumnProperties() {
    // Returns a new array on each call, ordered like the INSERT columns: sort, id, extension,
    // name, content, userid, score_id.
    return new IProperty[]{sort,id,extension,name,content,userid,score_id};
  }

  @SuppressWarnings("unchecked")
  public static BaseProperty getProperty(String columnName) {
    // Quotes the name so the backtick-quoted cases match: name and `name` both return the name
    // property, while an unknown name such as date reaches the default and throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`sort`": {
        return sort;
      }
      case "`id`": {
        return id;
      }
      case "`extension`": {
        return extension;
      }
      case "`name`": {
        return name;
      }
      case "`content`": {
        return content;
      }
      case "`userid`": {
        return userid;
      }
      case "`score_id`": {
        return score_id;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
