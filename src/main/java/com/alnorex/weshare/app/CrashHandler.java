package com.alnorex.weshare.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.alnorex.weshare.net.FileParam;
import com.alnorex.weshare.util.FileUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each uncaught exception to a file in the CrashFiles folder, then hands it to the handler
 * that was in place before.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final CrashHandler instance = new CrashHandler();

	Context context;
	Thread.UncaughtExceptionHandler defaultHandler;
	/** The crash file being uploaded. */
	String sending;

	public static CrashHandler getInstance() {
		return instance;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		saveCrashFile(ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	/**
	 * The file is named by the time, e.g. crash-20240102-030405.txt, and holds the device, the
	 * app version and the stack trace.
	 */
	final File saveCrashFile(Throwable ex) {
		String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
		File file = new File(FileUtils.getAppSubDir("CrashFiles"), "crash-" + time + ".txt");
		PrintWriter writer = null;
		try {
			writer = new PrintWriter(new FileWriter(file));
			writer.println("Device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
			if (context != null) {
				writer.println("Version: " + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
			}
			ex.printStackTrace(writer);
		} catch (IOException | PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				writer.close();
			}
		}
		return file;
	}

	/**
	 * Runs on a LooperThread: posts the named crash file, and the reply comes back to a
	 * MessageHandler on that thread.
	 */
	static void attachHandler(CrashHandler owner, String name) {
		owner.sending = name;
		File file = new File(FileUtils.getAppSubDir("CrashFiles"), name);
		new UploadThread(new UploadResult(), new FileParam[] {new FileParam("file", file)},
				new MessageHandler(owner)).start();
	}
}
