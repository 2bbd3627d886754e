/*
 * Declares DBFlow database YPA, schema version 1, which the Asset and Score tables reference.
 */
package obvetro.com.youpua.db;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * Description: DBFlow数据库配置
 */
@Database(name = DBFlowDatabase.NAME, version = DBFlowDatabase.VERSION)
public class DBFlowDatabase {

    public static final String NAME = "YPA";
    public static final int VERSION = 1;

}
