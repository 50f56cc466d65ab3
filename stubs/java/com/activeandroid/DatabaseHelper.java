// Stands for ActiveAndroid's DatabaseHelper: creates a table for each model class from its
// @Table and @Column annotations.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;
import com.activeandroid.serializer.TypeSerializer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DatabaseHelper extends SQLiteOpenHelper {

	DatabaseHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (Class<?> type : ActiveAndroid.sModels) {
			String table = ActiveAndroid.getTableName(type);
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
			Map<String, String> groups = new LinkedHashMap<String, String>();
			Map<String, Column.ConflictAction> groupActions = new LinkedHashMap<String, Column.ConflictAction>();
			List<String> indexes = new ArrayList<String>();
			for (Field field : ActiveAndroid.getColumns(type)) {
				Column column = field.getAnnotation(Column.class);
				sql.append(", ").append(column.name()).append(' ').append(columnType(field.getType()));
				if (column.index()) indexes.add("CREATE INDEX IF NOT EXISTS index_" + table + "_" + column.name() + " ON " + table + " (" + column.name() + ")");
				if (column.unique()) sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict());
				if (Model.class.isAssignableFrom(field.getType())) {
					// Only an ON UPDATE action is written here; ActiveAndroid's own column
					// definition also adds the ON DELETE action and applies notNull and length.
					sql.append(" REFERENCES ").append(ActiveAndroid.getTableName(field.getType()))
							.append("(Id) ON UPDATE ").append(column.onUpdate().name().replace('_', ' '));
				}
				for (int i = 0; i < column.uniqueGroups().length; i++) {
					String group = column.uniqueGroups()[i];
					groups.put(group, groups.containsKey(group) ? groups.get(group) + ", " + column.name() : column.name());
					if (i < column.onUniqueConflicts().length) groupActions.put(group, column.onUniqueConflicts()[i]);
				}
			}
			for (Map.Entry<String, String> group : groups.entrySet()) {
				Column.ConflictAction action = groupActions.get(group.getKey());
				sql.append(", UNIQUE (").append(group.getValue()).append(") ON CONFLICT ").append(action != null ? action : Column.ConflictAction.FAIL);
			}
			db.execSQL(sql.append(')').toString());
			for (String index : indexes) db.execSQL(index);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade here only re-runs table creation; ActiveAndroid also runs the SQL migration
		// scripts kept in the app's assets for the newer versions.
		onCreate(db);
	}

	/** The SQLite type a field is stored as: a serializer's stored type, or the id of a referenced model. */
	static String columnType(Class<?> type) {
		TypeSerializer serializer = ActiveAndroid.getSerializer(type);
		if (serializer != null) return columnType(serializer.getSerializedType());
		if (type == double.class || type == Double.class || type == float.class || type == Float.class) return "REAL";
		if (type == String.class) return "TEXT";
		if (type == byte[].class) return "BLOB";
		return "INTEGER";
	}
}
