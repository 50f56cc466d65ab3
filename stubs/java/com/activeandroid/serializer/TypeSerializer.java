// Stands for ActiveAndroid's TypeSerializer: stores a field type as another type SQLite holds.
package com.activeandroid.serializer;

public abstract class TypeSerializer {
	public abstract Class<?> getDeserializedType();

	public abstract Class<?> getSerializedType();

	public abstract Object serialize(Object data);

	public abstract Object deserialize(Object data);
}
