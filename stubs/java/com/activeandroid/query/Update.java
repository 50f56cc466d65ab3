// Stands for ActiveAndroid's Update: starts an UPDATE statement; set binds its values to the ?s.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Update {
	private final Class<? extends Model> mType;

	public Update(Class<? extends Model> type) {
		mType = type;
	}

	public From set(String set, Object... args) {
		return new From(mType, set, args);
	}
}
