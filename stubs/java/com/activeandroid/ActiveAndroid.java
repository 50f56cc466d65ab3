// Stands for ActiveAndroid 3.1's entry point: a small ORM on Android's SQLite, set up from the
// manifest's AA_DB_NAME, AA_DB_VERSION, AA_MODELS and AA_SERIALIZERS meta-data.
package com.activeandroid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.serializer.TypeSerializer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ActiveAndroid {
	static Context sContext;
	static final List<Class<?>> sModels = new ArrayList<Class<?>>();
	static final Map<Class<?>, TypeSerializer> sSerializers = new HashMap<Class<?>, TypeSerializer>();
	private static DatabaseHelper sHelper;

	public static synchronized void initialize(Context context) {
		if (sHelper != null) return;
		try {
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// Models come only from the AA_MODELS list here; ActiveAndroid 3.1 scans the app's
			// classes for Model subclasses when that list is absent.
			for (String name : meta.getString("AA_MODELS", "").split(",")) {
				if (name.trim().length() > 0) sModels.add(Class.forName(name.trim()));
			}
			// Only the serializers named in AA_SERIALIZERS are registered here; ActiveAndroid 3.1
			// also registers its built-in ones, such as those for Calendar and Date.
			for (String name : meta.getString("AA_SERIALIZERS", "").split(",")) {
				if (name.trim().length() > 0) {
					TypeSerializer serializer = (TypeSerializer) Class.forName(name.trim()).newInstance();
					sSerializers.put(serializer.getDeserializedType(), serializer);
				}
			}
			sContext = context.getApplicationContext();
			sHelper = new DatabaseHelper(sContext, meta.getString("AA_DB_NAME", "Application.db"), meta.getInt("AA_DB_VERSION", 1));
		} catch (Exception e) {
			throw new RuntimeException("ActiveAndroid setup failed", e);
		}
	}

	public static synchronized void dispose() {
		if (sHelper != null) sHelper.close();
		sHelper = null;
		sModels.clear();
		sSerializers.clear();
	}

	public static SQLiteDatabase getDatabase() {
		return sHelper.getWritableDatabase();
	}

	public static void beginTransaction() {
		getDatabase().beginTransaction();
	}

	public static void setTransactionSuccessful() {
		getDatabase().setTransactionSuccessful();
	}

	public static void endTransaction() {
		getDatabase().endTransaction();
	}

	public static Context getContext() {
		return sContext;
	}

	public static String getTableName(Class<?> type) {
		return type.getAnnotation(Table.class).name();
	}

	public static TypeSerializer getSerializer(Class<?> type) {
		return sSerializers.get(type);
	}

	/** The @Column fields of a model class and its superclasses, made accessible. */
	public static List<Field> getColumns(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (; type != Model.class; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				if (field.isAnnotationPresent(Column.class) && !Modifier.isStatic(field.getModifiers())) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}
}
