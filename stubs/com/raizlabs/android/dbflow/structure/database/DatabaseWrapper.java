/** Stand-in for the DBFlow library: an open SQLite database; every value goes in as a bound parameter. */
package com.raizlabs.android.dbflow.structure.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseWrapper {

    private final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    public Cursor rawQuery(String sql, Object[] args) {
        return database.rawQuery(sql, toStrings(args));
    }

    public void execSQL(String sql, Object[] args) {
        database.execSQL(sql, args);
    }

    public DatabaseStatement compileStatement(String sql) {
        return new DatabaseStatement(database.compileStatement(sql));
    }

    /** Sets the given columns on the rows matching where and returns how many changed. */
    public int update(String table, ContentValues values, String where, Object[] args) {
        return database.update(table, values, where, toStrings(args));
    }

    // Query arguments are bound as text; SQLite converts them for INTEGER columns.
    private static String[] toStrings(Object[] args) {
        String[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            strings[i] = String.valueOf(args[i]);
        }
        return strings;
    }
}
