/*
 * Holds the column properties of the SearchHistory table and resolves a column name to its
 * property, either directly or through PROPERTY_CONVERTER, which forwards to the same lookup.
 */
package obvetro.com.youpua.db.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class SearchHistory_Table {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return SearchHistory_Table.getProperty(name);
    }
  };

  public static final Property<String> keyword = new Property<String>(SearchHistory.class, "keyword");

  /**
   * date is a LongProperty because the column stores a long as INTEGER; the other two columns are
   * text.
   */
  public static final LongProperty date = new LongProperty(SearchHistory.class, "date");

  public static final Property<String> userid = new Property<String>(SearchHistory.class, "userid");

  public static final IProperty[] getAllColumnProperties() {
    // The order matches the insert column order keyword, date, userid, and a new array is returned
    // on each call.
    return new IProperty[]{keyword,date,userid};
  }

  public static BaseProperty getProperty(String columnName) {
    // Normalising to the backtick-quoted form lets both keyword and `keyword` match; any other
    // name throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`keyword`": {
        return keyword;
      }
      case "`date`": {
        return date;
      }
      case "`userid`": {
        return userid;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
