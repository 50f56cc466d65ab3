/*
 * Downloads an APK on a background thread for UpdateService, shows percent progress in the
 * service's notification, then checks the file's package name and signatures against the installed
 * app. UpdateService must create notificationBuilder and notificationManager before execute and
 * must pass the URL first and the save path second. onPreExecute sets the service's downloading
 * flag and onPostExecute clears it. The outcome either launches the installer or posts a failure
 * notice, and the service then stops itself.
 */
package com.alnorex.weshare.update;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashSet;

final class DownloadTask extends  AsyncTask<String, Integer, Boolean>
{
	final UpdateService service;
	/**
	 * Set in doInBackground from params[1] and read on the main thread in onPostExecute to install
	 * the file.
	 */
	private String savePath;
    /**
     * Highest percent already published. It is reset to 0 before each run so the shown progress
     * only moves forward.
     */
    private int lastPercent;
	
	DownloadTask(UpdateService updateService)
    {
		service = updateService;
    }
	
	@Override
    protected void onPreExecute()
    {
		service.downloading = true;
    	lastPercent = 0;

    	// Shows a determinate bar with max 100 at 0 under id 1001, the same id the service uses
    	// for its foreground notification, so this replaces that notification instead of adding a
    	// second one.
    	service.notificationBuilder.setProgress(100, 0, false);
    	service.notificationBuilder.setContentText("正在下载： 0%");
    	// Kept non-dismissible while downloading; the failure branch switches it back to
    	// auto-cancel.
    	service.notificationBuilder.setAutoCancel(false);
    	service.notificationManager.notify(1001, service.notificationBuilder.build());
    }

	@Override
    protected Boolean doInBackground(String... params) 
	{
        return downloadFile(params);
    }
	
	@Override
    protected void onProgressUpdate(Integer... progress)
    {
		service.notificationBuilder.setProgress(100, progress[0], false);
		service.notificationBuilder.setContentText("正在下载： " + progress[0] + "%");
		service.notificationManager.notify(1001, service.notificationBuilder.build());
    }

	   @Override
	    protected void onPostExecute(Boolean result) {
	        // On success the progress notification is removed before the installer is launched
	        // with the verified file.
	        if (result) {
	        	service.notificationManager.cancel(1001);
	            service.installApk(savePath);
	        } else {
	            Toast.makeText(service.getApplicationContext(),
	                    "下载失败", Toast.LENGTH_LONG).show();

	            service.notificationBuilder.setProgress(0, 0, false);
	            service.notificationBuilder.setContentText("下载失败，请重试");
	            service.notificationBuilder.setAutoCancel(true);
	            // Leaves the foreground state and drops the foreground notification, then re-posts
	            // id 1001 as an auto-cancelling failure notice.
	            service.stopForeground(true);
	            service.notificationManager.notify(1001, service.notificationBuilder.build());
	        }

	        // Runs on both paths so that a later start request is accepted again; stopSelf then
	        // ends the service.
	        service.downloading = false;
	        service.stopSelf();
	    }

	    private Boolean downloadFile(String... params) {
	        InputStream in = null;
	        FileOutputStream out = null;
	        try {
	            URL url = new URL(params[0]);
	            savePath = params[1];

	            URLConnection urlc = url.openConnection();
	            // Uses 30-second connect and read timeouts. A stall shows up as an exception,
	            // which the catch turns into a failed result.
	            urlc.setConnectTimeout(30 * 1000);
	            urlc.setReadTimeout(30 * 1000);
	            urlc.connect();

	            File targetFile = new File(savePath);

	            in = new BufferedInputStream(urlc.getInputStream());
	            out = new FileOutputStream(targetFile);

	            // When the server sends no length this is -1, so every percent is negative and no
	            // progress is published. A length of 0 makes the division throw, and the download
	            // counts as failed.
	            final int size = urlc.getContentLength();
	            int len = 0;
	            int progress = 0;
	            byte[] buf = new byte[8192];
	            while ((len = in.read(buf)) != -1) {
	                progress += len;
	                out.write(buf, 0, len);

	                // Multiplying by 100L keeps the product in long arithmetic, since progress *
	                // 100 as an int would overflow past about 21 MB. For example, 106,496 of
	                // 1,000,000 bytes gives 10%.
	                final int percent = (int) (progress * 100L / size);
	                // Publishing only when the percent rises limits notification updates to about
	                // one per percent rather than one per 8 KB read.
	                if (percent > lastPercent) {
	                    lastPercent = percent;
	                    publishProgress(percent);
	                }
	            }
	            // The streams are closed before verification so the archive is fully written when
	            // PackageManager parses it.
	            out.flush();
	            out.close();
	            in.close();
	            // A file whose package name or signature set differs from the installed app is
	            // deleted and reported as a failure.
	            if (!hasAppSignature(targetFile.getPath())) {
	                targetFile.delete();
	                return false;
	            }
	            return true;
	        } catch (Exception e) {

	            new StringBuilder("Download Error: ").append(e.getMessage());
	        } finally {
	            try {
	                if (null != out) out.close();
	                if (null != in)  in.close();
	            } catch (Exception e2){}
	        }
	        return false;
	    }

	    /**
	     * Parses the archive with its signatures and returns true only when its package name
	     * equals this app's and its signature set equals the installed package's. Comparing
	     * HashSets ignores order and duplicates. A null parse result or missing signatures gives
	     * false.
	     */
	    private boolean hasAppSignature(String filePath) {
	        PackageManager pm = service.getPackageManager();
	        try {
	            PackageInfo archive = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
	            if (archive == null || archive.signatures == null
	                    || !service.getPackageName().equals(archive.packageName)) {
	                return false;
	            }
	            PackageInfo installed = pm.getPackageInfo(service.getPackageName(), PackageManager.GET_SIGNATURES);
	            return installed.signatures != null
	                    && new HashSet<Signature>(Arrays.asList(archive.signatures))
	                            .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
	        } catch (PackageManager.NameNotFoundException e) {
	            return false;
	        }
	    }

}
