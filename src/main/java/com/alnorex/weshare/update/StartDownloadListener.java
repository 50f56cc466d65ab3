/*
 * Handles the only button of the mandatory update dialog by starting UpdateService with the APK
 * save path and download URL from the owner's VersionInfo. The dialog is not cancelable, so this
 * button is the only way out.
 */
package com.alnorex.weshare.update;

import android.content.DialogInterface;
import android.content.Intent;

import com.alnorex.weshare.R;
import com.alnorex.weshare.app.MyApplication;
import com.alnorex.weshare.util.FileUtils;

//开启后台服务下载
final class StartDownloadListener implements android.content.DialogInterface.OnClickListener {
	final UpdateChecker owner;

	StartDownloadListener(UpdateChecker checker) {
		owner = checker;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(MyApplication.getContext(), UpdateService.class);
		// Builds the same "<app_name>_<versionName>.apk" file name as the optional dialog's
		// download button, so both paths save to and reuse the same file.
		intent.putExtra("file", FileUtils.getFilePath("Download", owner.context.getResources().getString(
				R.string.app_name) + "_" + owner.updateInfo.versionName + ".apk"));
		intent.putExtra("url", owner.updateInfo.url);
		owner.context.startService(intent);
	}
}
