/*
 * Application subclass that initializes the app once, in its main process only. onCreate keeps a
 * static instance for the static context helpers, installs the crash handler and starts a
 * crash-file upload, then clears old preferences or databases when the stored app version is older
 * than the installed one. After that it wires the Goro executor, ActiveAndroid, analytics and the
 * photo-upload observer, and restarts pending uploads if the Goro service is still running.
 * getIconFile keeps a PNG copy of the launcher icon in the external cache.
 */
package com.alnorex.weshare.app;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;

import com.activeandroid.ActiveAndroid;
import com.stanfy.enroscar.goro.GoroService;
import com.alnorex.weshare.R;
import com.alnorex.weshare.constants.AppConfig;
import com.alnorex.weshare.transfer.PhotoUploadManager;
import com.alnorex.weshare.update.UpdateChecker;
import com.alnorex.weshare.util.AsyncTaskUtils;
import com.alnorex.weshare.util.CryptoUtils;
import com.alnorex.weshare.util.FileUtils;
import com.alnorex.weshare.util.FileUtils2;
import com.alnorex.weshare.util.ServiceUtils;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class MyApplication extends Application {
	public static final String TAG = MyApplication.class.getSimpleName();

	private static MyApplication instance = null;
	
	@Override
    public void onCreate() {
		super.onCreate();
		// instance is set before the process check, so the static helpers work in every process
		// even where the rest of setup is skipped.
		instance = this;

		int id = android.os.Process.myPid();//当前进程id

		String processName = null;
		ActivityManager mActivityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processInfos = mActivityManager.getRunningAppProcesses();
		for (RunningAppProcessInfo info : processInfos) {
			if (info.pid == id) {
				processName = info.processName;
				break;
			}
		}
		// Processes whose name differs from the package name, or whose pid was not found in the
		// running-process list, stop here and skip all later setup.
		if (processName == null || !processName.equals(getPackageName())) return;		
		
		com.squareup.leakcanary.RefWatcher squareupDefault = com.squareup.leakcanary.RefWatcher.DISABLED;
		
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.context = this;
		// The previous default handler is saved on the CrashHandler before it replaces it.
		crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);
		// Crash files left by earlier runs are sent one at a time, each deleted once the server
		// accepts it.
		new CrashUploadThread(new MessageHandler(crashHandler)).start();
		
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		int oldVersion = pref.getInt("app_version", 0);
		int version = UpdateChecker.getVersionCode(this);
		// The stored "app_version" (0 when absent) is compared with the installed version code,
		// and the branches below are exclusive: upgrading from 20 clears only shared_prefs, from
		// 35 only databases, from 39 or later neither.
		if(oldVersion < version) {
			if(oldVersion < 31) {
				File shared_pref_dir = new File("/data/data/" + getPackageName() + "/shared_prefs");
				FileUtils2.clearChildren(shared_pref_dir);
			} else if(oldVersion < 39) {
				File db_dir = new File("/data/data/" + getPackageName() + "/databases");
				FileUtils2.clearChildren(db_dir);
			}
			// The new version is written after the clearing, so the shared_prefs file emptied
			// above is recreated with the current value.
			pref.edit().putInt("app_version", version).commit();
		}
		
		// The executor is set before any Goro work is queued later in onCreate.
		GoroService.setDelegateExecutor(AsyncTaskUtils.executor);
		
		ActiveAndroid.initialize(this);
		
		AnalyticsConfig.setAppkey("YOUR_APP_KEY");
		AnalyticsConfig.setChannel(AppConfig.channel);
		MobclickAgent.openActivityDurationTrack(false);
		
		PhotoUploadManager.registerTaskObserver(this);
		// Pending uploads are only retried when GoroService is already running, after the observer
		// above is registered.
		if(ServiceUtils.isServiceRunning(this, GoroService.class.getName())) {
			PhotoUploadManager.retryCurrentUserUploads();
		}
	}

	@Override
	public void onTerminate() {
		ActiveAndroid.dispose();

		super.onTerminate();
	}
	
	/**
	 * Reads the stored "id" string, or null if there is none, from "user_pref" and returns it
	 * decoded by CryptoUtils.decodeId.
	 */
	public final int getUserId() {
		SharedPreferences preferences = getSharedPreferences("user_pref", 0);
		String strId = preferences.getString("id", null);
		return CryptoUtils.decodeId(strId);
	}

	/**
	 * @return 
	 * 返回当前应用的MyApplication实例，主要用于获取应用的Context
	 */
	public static MyApplication getInstance() {
		return instance;
	}
	
	/**
	 * Like the helpers below, this dereferences instance, so it throws NullPointerException if
	 * called before onCreate has run.
	 */
	public static Context getContext() {
		return instance.getApplicationContext();
	}
	
	public static String getString2(int resId) {
		Context context = instance.getApplicationContext();
		return context.getString(resId);
	}
	
	public static int getAppColor() {
		Context context = instance.getApplicationContext();
		Resources resources = context.getResources();
		return resources.getColor(R.color.app_color);
	}

	public static void sendAppBroadcast(Intent intent) {
		Context context = instance.getApplicationContext();
		context.sendBroadcast(intent);
	}
	
	/**
	 * The icon file is created only on the first call, as a PNG of the launcher drawable at
	 * quality 100; later calls return the existing file.
	 */
	public static File getIconFile() {
		Context context = instance.getApplicationContext();
		String iconFilePath = FileUtils.joinPath(context.getExternalCacheDir().getAbsolutePath(), "icon.tmp");
		File iconFile = new File(iconFilePath);
		if(!iconFile.exists()) {
			Bitmap iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
			try {
				FileOutputStream fos = new FileOutputStream(iconFile);
				iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return iconFile;
	}
	
	
}
