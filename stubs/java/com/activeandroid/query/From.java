// Stands for ActiveAndroid's From (and Update's Set): the rest of a SELECT, DELETE or UPDATE, with
// its values bound as parameters.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.content.ContentProvider;

import java.util.ArrayList;
import java.util.List;

public final class From {
	private final Class<? extends Model> mType;
	/** null for a SELECT, "" for a DELETE, else an UPDATE's SET clause. */
	private final String mSet;
	private final List<String> mArgs = new ArrayList<String>();
	private String mWhere = "";
	private String mOrderBy = "";

	From(Class<? extends Model> type, String set, Object... args) {
		mType = type;
		mSet = set;
		addArgs(args);
	}

	/** Clauses of several calls must all hold. */
	public From where(String clause, Object... args) {
		mWhere += (mWhere.length() == 0 ? " WHERE (" : " AND (") + clause + ")";
		addArgs(args);
		return this;
	}

	public From orderBy(String orderBy) {
		mOrderBy = " ORDER BY " + orderBy;
		return this;
	}

	/** The rows a SELECT finds; a DELETE or UPDATE is run and returns null. */
	public <T extends Model> List<T> execute() {
		if (mSet == null) return query("");
		String table = ActiveAndroid.getTableName(mType);
		ActiveAndroid.getDatabase().execSQL((mSet.length() == 0 ? "DELETE FROM " + table : "UPDATE " + table + " SET " + mSet) + mWhere, mArgs.toArray());
		ContentProvider.notifyChange(mType, null);
		return null;
	}

	public <T extends Model> T executeSingle() {
		List<T> rows = query(" LIMIT 1");
		return rows.isEmpty() ? null : rows.get(0);
	}

	public int count() {
		Cursor cursor = rawQuery("SELECT COUNT(*) FROM " + ActiveAndroid.getTableName(mType) + mWhere);
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	public boolean exists() {
		return count() > 0;
	}

	@SuppressWarnings("unchecked")
	private <T extends Model> List<T> query(String limit) {
		List<T> rows = new ArrayList<T>();
		Cursor cursor = rawQuery("SELECT * FROM " + ActiveAndroid.getTableName(mType) + mWhere + mOrderBy + limit);
		try {
			while (cursor.moveToNext()) {
				T row = (T) mType.newInstance();
				row.loadFromCursor(cursor);
				rows.add(row);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return rows;
	}

	private Cursor rawQuery(String sql) {
		return ActiveAndroid.getDatabase().rawQuery(sql, mArgs.toArray(new String[mArgs.size()]));
	}

	/** Booleans bind as 1 and 0, the way they are stored. */
	private void addArgs(Object[] args) {
		for (Object arg : args) {
			mArgs.add(arg instanceof Boolean ? ((Boolean) arg ? "1" : "0") : String.valueOf(arg));
		}
	}
}
