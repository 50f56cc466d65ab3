// Stands for ActiveAndroid's Model: a row of its class's table, with the row id in the Id column.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.serializer.TypeSerializer;

import java.lang.reflect.Field;

public abstract class Model {
	private Long mId;

	public final Long getId() {
		return mId;
	}

	/** Inserts the row, or updates it once it has an id, and returns the id. */
	public final Long save() {
		ContentValues values = new ContentValues();
		try {
			for (Field field : ActiveAndroid.getColumns(getClass())) {
				String name = field.getAnnotation(Column.class).name();
				Object value = field.get(this);
				TypeSerializer serializer = ActiveAndroid.getSerializer(field.getType());
				if (serializer != null && value != null) value = serializer.serialize(value);
				// An enum falls through to toString here; ActiveAndroid 3.1 stores an enum by its
				// name().
				if (value == null) values.putNull(name);
				else if (value instanceof Model) values.put(name, ((Model) value).getId());
				else if (value instanceof Boolean) values.put(name, (Boolean) value ? 1 : 0);
				else if (value instanceof byte[]) values.put(name, (byte[]) value);
				else if (value instanceof Double || value instanceof Float) values.put(name, ((Number) value).doubleValue());
				else if (value instanceof Number) values.put(name, ((Number) value).longValue());
				else values.put(name, value.toString());
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		String table = ActiveAndroid.getTableName(getClass());
		if (mId == null) mId = ActiveAndroid.getDatabase().insert(table, null, values);
		else ActiveAndroid.getDatabase().update(table, values, "Id = ?", new String[] { mId.toString() });
		ContentProvider.notifyChange(getClass(), mId);
		return mId;
	}

	public final void delete() {
		ActiveAndroid.getDatabase().delete(ActiveAndroid.getTableName(getClass()), "Id = ?", new String[] { mId.toString() });
		ContentProvider.notifyChange(getClass(), mId);
	}

	public static void delete(Class<? extends Model> type, long id) {
		new Delete().from(type).where("Id = ?", id).execute();
	}

	public static <T extends Model> T load(Class<T> type, long id) {
		return new Select().from(type).where("Id = ?", id).executeSingle();
	}

	/** Fills the fields from the cursor's current row; a NULL leaves a primitive field as it is. */
	@SuppressWarnings("unchecked")
	public final void loadFromCursor(Cursor cursor) {
		// ActiveAndroid 3.1 keeps loaded and saved models in an entity cache keyed by type and id;
		// this stub has no cache, so each load builds a new object.
		mId = cursor.getLong(cursor.getColumnIndex("Id"));
		try {
			for (Field field : ActiveAndroid.getColumns(getClass())) {
				int i = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
				if (i < 0 || cursor.isNull(i)) {
					if (!field.getType().isPrimitive()) field.set(this, null);
					continue;
				}
				TypeSerializer serializer = ActiveAndroid.getSerializer(field.getType());
				Class<?> type = serializer != null ? serializer.getSerializedType() : field.getType();
				Object value;
				// No branch handles enums or chars, so such a field is handed the column's string
				// here; ActiveAndroid 3.1 turns a stored name back into its enum constant and a
				// string into a char.
				if (type == int.class || type == Integer.class) value = cursor.getInt(i);
				else if (type == long.class || type == Long.class) value = cursor.getLong(i);
				else if (type == short.class || type == Short.class) value = cursor.getShort(i);
				else if (type == boolean.class || type == Boolean.class) value = cursor.getInt(i) != 0;
				else if (type == double.class || type == Double.class) value = cursor.getDouble(i);
				else if (type == float.class || type == Float.class) value = cursor.getFloat(i);
				else if (type == byte[].class) value = cursor.getBlob(i);
				else if (Model.class.isAssignableFrom(type)) value = load((Class<? extends Model>) type, cursor.getLong(i));
				else value = cursor.getString(i);
				field.set(this, serializer != null ? serializer.deserialize(value) : value);
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
