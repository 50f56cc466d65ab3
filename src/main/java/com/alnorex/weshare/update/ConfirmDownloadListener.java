/*
 * Handles the positive button of the optional update dialog by starting UpdateService with an
 * intent that carries the APK save path and the download URL from the owner's VersionInfo.
 */
package com.alnorex.weshare.update;

import android.content.DialogInterface;
import android.content.Intent;

import com.alnorex.weshare.R;
import com.alnorex.weshare.app.MyApplication;
import com.alnorex.weshare.util.FileUtils;

final class ConfirmDownloadListener implements android.content.DialogInterface.OnClickListener {
	final UpdateChecker owner;

	ConfirmDownloadListener(UpdateChecker checker) {
		owner = checker;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(MyApplication.getContext(), UpdateService.class);
		// The file name is app_name, an underscore, versionName and ".apk". For example,
		// versionName "2.1" gives "<app_name>_2.1.apk", so each version has its own file that
		// UpdateService can reuse.
		intent.putExtra("file", FileUtils.getFilePath("Download", owner.context.getResources().getString(
				R.string.app_name) + "_" + owner.updateInfo.versionName + ".apk"));
		intent.putExtra("url", owner.updateInfo.url);
		owner.context.startService(intent);
	}
}
