/*
 * Runs the APK download and install flow as a started service. Each start request carries a save
 * path and a URL. If the file at that path already parses as this app's package with the installed
 * signature set, the installer opens at once. Otherwise the service goes to the foreground with a
 * notification and hands the URL and path to DownloadTask, which updates the notification, clears
 * the downloading flag and stops the service. Requests that arrive while a download runs are
 * ignored.
 */
package com.alnorex.weshare.update;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.alnorex.weshare.R;
import com.alnorex.weshare.ui.MainActivity;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class UpdateService extends Service {
	/**
	 * 0x3e9 equals 1001, the id DownloadTask uses, so its progress and failure notices replace
	 * this foreground notification.
	 */
	private final int notificationId = 0x3e9;
	/**
	 * Set and cleared by DownloadTask on the main thread; it prevents a second download from
	 * starting.
	 */
	boolean downloading = false;
	NotificationCompat.Builder notificationBuilder;
	NotificationManager notificationManager;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent arrives when the system restarts the service without a pending request.
		// There is nothing to download, so this start is stopped.
		if (intent == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		if (!this.downloading) {
			String filePath = intent.getStringExtra("file");
			String fileUrl = intent.getStringExtra("url");
			// An earlier complete and verified download at the same path is installed without
			// going to the network.
			if (isValidApkFile(filePath)) {
				installApk(filePath);
				stopSelf();
			} else {
				Intent notificationIntent = new Intent();
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				notificationIntent.setClass(getApplicationContext(), MainActivity.class);
				
				// R.string.app_name is used only as the request code. With FLAG_UPDATE_CURRENT,
				// tapping the notification opens MainActivity, reusing it if it is already on top.
				PendingIntent pendingIntent = PendingIntent.getActivity(this, R.string.app_name, notificationIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				
				Bitmap largeIcon = BitmapFactory.decodeResource(getApplication().getResources(), R.drawable.ic_logo);
                String mTitle = getApplication().getResources().getString(R.string.app_name);
                
				notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
				notificationBuilder.setLargeIcon(largeIcon);
				notificationBuilder.setSmallIcon(R.drawable.ic_logo);
				notificationBuilder.setTicker("开始下载");
				notificationBuilder.setContentTitle(mTitle);
				notificationBuilder.setContentIntent(pendingIntent);

				notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				// The builder and manager are created before the task so its onPreExecute can use
				// them.
				startForeground(notificationId, notificationBuilder.build());
				
				DownloadTask task = new DownloadTask(this);
                task.execute(new String[]{fileUrl, filePath});
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		// Make sure our notification is gone.
        stopForeground(true);
		super.onDestroy();

	}
	
	/**
	 * Returns true only when the archive's package name equals this app's and its signature set
	 * equals the installed package's. Any exception, such as a failed lookup, gives false.
	 */
	private boolean isValidApkFile(String filePath) {
		boolean isValid = false;
		try {
	        PackageManager pacManager = getPackageManager();
	        PackageInfo packageInfo = pacManager
	                .getPackageArchiveInfo(filePath,
	                        PackageManager.GET_SIGNATURES);
	        if (packageInfo != null && packageInfo.signatures != null
	        		&& getPackageName().equals(packageInfo.packageName)) {
	        	PackageInfo installedInfo = pacManager.getPackageInfo(getPackageName(),
	        			PackageManager.GET_SIGNATURES);
	        	isValid = installedInfo.signatures != null
	        			&& new HashSet<Signature>(Arrays.asList(packageInfo.signatures))
	        					.equals(new HashSet<Signature>(Arrays.asList(installedInfo.signatures)));
	        } 
		} catch (Exception e) {
			e.printStackTrace();
		}
	    return isValid;
	}
	
	final void installApk(String filePath) {
		Uri fileUri = Uri.fromFile(new File(filePath));
        Intent localIntent = new Intent(Intent.ACTION_VIEW);
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setDataAndType(fileUri,
                "application/vnd.android.package-archive");
        startActivity(localIntent);
	}

}
