/*
 * Receives the server's version result for UpdateChecker and decides which dialog, if any, to
 * show. If the installed version is below minCode, a non-cancelable dialog appears whose only
 * button starts the download. Otherwise a newer versionCode gets a download/cancel dialog wired to
 * the download and skip-version listeners, shown when the check is manual, or when updates are
 * enabled and that version is not skipped. An equal or older version reports the already-latest
 * message, and failures go to the checker's message listener.
 */
package com.alnorex.weshare.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.VersionInfo;
import com.alnorex.weshare.util.DialogUtils;

import java.lang.ref.WeakReference;

//处理服务器返回的版本数据
final class UpdateCheckCallback extends ApiCallback {
	final UpdateChecker owner;
	/**
	 * Weak so that a pending request does not keep the checker, and its Context, alive. Once the
	 * reference is cleared, both callbacks do nothing.
	 */
	final WeakReference reference;

	UpdateCheckCallback(UpdateChecker checker, WeakReference reference) {
		owner = checker;
		this.reference = reference;
	}

	@Override
	public final void onSuccess(Object obj) {
		// The success payload is cast to VersionInfo; any other type throws ClassCastException
		// here.
		VersionInfo info = (VersionInfo) obj;
		UpdateChecker checker = (UpdateChecker) reference.get();
		if (checker == null) {
			return;
		} else {
			// owner and the reference target are the same checker when built by checkForUpdate, so
			// the updateInfo read through checker below is this info. The dialog listeners read it
			// again later, on click.
			owner.updateInfo = info;

			int minCode = checker.updateInfo.minCode;
			int serverCode = checker.updateInfo.versionCode;

			// For example, installed 5 with minCode 6 forces the update, while installed 6 does
			// not.
			boolean isMandatoryUpdate = checker.localVersion < minCode;
			if (isMandatoryUpdate) {
				String s1 = checker.context.getResources().getString(
						R.string.mandatory_message);
				View mandatoryView = LayoutInflater.from(checker.context).inflate(R.layout.message_view, null);
				((TextView) mandatoryView.findViewById(android.R.id.text1)).setText(s1);
				// 强制更新不能忽略版本
				((CheckBox) mandatoryView.findViewById(android.R.id.checkbox)).setVisibility(View.GONE);
				Dialog dialog = (new android.app.AlertDialog.Builder(checker.context))
						.setTitle(R.string.update_title)
						.setView(mandatoryView)
                        .setPositiveButton(
                        		R.string.update_download, new StartDownloadListener(checker)
                                )
                        .create();
               
				// Back presses and outside touches are ignored, leaving the download button as the
				// only way to close the dialog.
				dialog.setCancelable(false);
				DialogUtils.showStyledDialog(checker.context, dialog);
				return;
			}
			
			
			// Processing stops after a mandatory dialog, so the regular prompt below is only
			// evaluated when no update is required.
			boolean isVersionIgnored = checker.isVersionIgnored(serverCode);
			// 有监听者时(手动检查)总是提示，否则按设置和忽略的版本决定
			if (checker.listener != null || 
					(PreferenceManager.getDefaultSharedPreferences(checker.context).getBoolean("update_enabled", true) && !isVersionIgnored)) {
				
				// For example, installed 7 with server 8 shows the prompt. Installed 8 or higher
				// reports already-latest, which reaches the user only when a listener is set.
				if (checker.localVersion < serverCode) {
					String updateMsg = checker.context.getResources().getString(R.string.app_name) 
							+ " " + checker.updateInfo.versionName + "\n" + checker.updateInfo.content;
					
					View view  = LayoutInflater.from(checker.context).inflate(R.layout.message_view, null);
					TextView msgText = (TextView) view.findViewById(android.R.id.text1);
					msgText.setText(updateMsg);
					
					CheckBox checkBox = (CheckBox) view.findViewById(android.R.id.checkbox);
					// Pre-checked when this version is already skipped. That can only happen on a
					// manual check, because automatic checks stop earlier for skipped versions.
					checkBox.setChecked(isVersionIgnored);
					
					Dialog dialog = new AlertDialog.Builder(checker.context).setTitle(R.string.update_title)
					.setView(view)
					.setPositiveButton(R.string.update_download, new ConfirmDownloadListener(checker))
		            .setNegativeButton(R.string.text_cancel, new IgnoreVersionClickListener(checker, serverCode, checkBox))
					.create();
					// The cancel button and back/outside dismissal carry the same serverCode and
					// checkbox, so the skip choice is saved on every exit except the download
					// button.
					dialog.setOnCancelListener(new IgnoreVersionCancelListener(checker, serverCode, checkBox));
					DialogUtils.showStyledDialog(checker.context, dialog);

				} else {
					checker.showMessage(checker.context.getString(R.string.already_latest_version));
				}
			}
		}
	}

	@Override
	public final void onError(String s) {
		// As in onSuccess, a collected checker means nothing is shown.
		UpdateChecker checker = (UpdateChecker) reference.get();
		if (checker == null) {
			return;
		} else {
			owner.showMessage(checker.context
					.getString(R.string.fail_to_get_version));
			return;
		}
	}
}
