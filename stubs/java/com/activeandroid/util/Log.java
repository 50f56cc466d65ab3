// Stands for ActiveAndroid's Log wrapper.
package com.activeandroid.util;

public final class Log {
	public static int i(String tag, String msg) {
		return android.util.Log.i(tag, msg);
	}
}
