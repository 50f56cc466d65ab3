// Stands for ActiveAndroid's Delete: starts a DELETE statement.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {
	public From from(Class<? extends Model> type) {
		return new From(type, "");
	}
}
