// Stands for ActiveAndroid's ContentProvider: the content URIs of tables and rows, which observers
// register for and every write notifies.
package com.activeandroid.content;

import android.net.Uri;

import com.activeandroid.ActiveAndroid;

public final class ContentProvider {
	/** content://<package>/<table>, or with a null id the whole table. */
	public static Uri createUri(Class<?> type, Long id) {
		return Uri.parse("content://" + ActiveAndroid.getContext().getPackageName() + "/" + ActiveAndroid.getTableName(type) + (id != null ? "/" + id : ""));
	}

	public static void notifyChange(Class<?> type, Long id) {
		ActiveAndroid.getContext().getContentResolver().notifyChange(createUri(type, id), null);
	}
}
