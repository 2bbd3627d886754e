/** Stand-in for the DBFlow library: a SELECT or DELETE on one table, run on its database with bound values. */
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public class From<T> {

    private final Class<T> table;
    // Column list of a SELECT, or null for a DELETE.
    private final String columns;
    private final ConditionGroup where = ConditionGroup.clause();
    private String orderBy = "";

    From(Class<T> table, String columns) {
        this.table = table;
        this.columns = columns;
    }

    public From<T> where(SQLCondition... conditions) {
        for (SQLCondition condition : conditions) {
            where.and(condition);
        }
        return this;
    }

    public From<T> orderBy(IProperty property, boolean ascending) {
        // Each call replaces the earlier ordering, whereas the library keeps every orderBy call
        // and sorts by them in turn.
        orderBy = " ORDER BY " + property.getQuery() + (ascending ? " ASC" : " DESC");
        return this;
    }

    /** Runs the statement: a SELECT gives its cursor, a DELETE runs and gives null. */
    public Cursor query() {
        List<Object> args = new ArrayList<>();
        if (columns == null) {
            database().execSQL(build("DELETE", args), args.toArray());
            return null;
        }
        return database().rawQuery(build("SELECT " + columns, args) + orderBy, args.toArray());
    }

    public List<T> queryList() {
        return load("");
    }

    /** The first matching row, or null when none matches. */
    public T querySingle() {
        List<T> list = load(" LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** The number of matching rows, counted on the given database. */
    public long count(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        Cursor cursor = wrapper.rawQuery(build("SELECT COUNT(*)", args), args.toArray());
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private List<T> load(String limit) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<Object> args = new ArrayList<>();
        Cursor cursor = database().rawQuery(build("SELECT " + columns, args) + orderBy + limit, args.toArray());
        List<T> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private String build(String head, List<Object> args) {
        StringBuilder sql = new StringBuilder(head).append(" FROM ").append(FlowManager.getModelAdapter(table).getTableName());
        StringBuilder condition = new StringBuilder();
        where.appendConditionToQuery(condition, args);
        if (condition.length() > 0) {
            sql.append(" WHERE ").append(condition);
        }
        return sql.toString();
    }

    private DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(table).getWritableDatabase();
    }
}
