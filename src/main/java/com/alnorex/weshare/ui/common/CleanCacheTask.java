/*
 * Deletes the contents of whichever app subdirectories are ticked in the CacheCleanDialog.
 * onPreExecute creates and shows a progress dialog on the UI thread, doInBackground clears the
 * chosen directories, and onPostExecute dismisses the progress dialog and shows a completion
 * toast.
 */
package com.alnorex.weshare.ui.common;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.alnorex.weshare.R;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.util.FileUtils;
import com.alnorex.weshare.util.FileUtils2;
import com.alnorex.weshare.util.ToastUtils;

final class CleanCacheTask extends AsyncTask<Void, Void, Void> {
    final CacheCleanDialog dialog;
    ProgressDialog progressDialog;

    CleanCacheTask(CacheCleanDialog cacheCleanDialog) {
        this.dialog = cacheCleanDialog;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        // Each directory is cleared on its own; with no box ticked nothing is deleted, but the
        // toast still appears.
        if (this.dialog.cacheCheckBox.isChecked()) {
            FileUtils2.clearDirectory(FileUtils.getAppSubDir("Cache"));
        }
        if (this.dialog.videoCheckBox.isChecked()) {
            FileUtils2.clearDirectory(FileUtils.getAppSubDir("Video"));
        }
        if (this.dialog.tempCheckBox.isChecked()) {
            FileUtils2.clearDirectory(FileUtils.getAppSubDir("Temp"));
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        // progressDialog is assigned in onPreExecute, which runs before this method.
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        ToastUtils.show(dialog.context, R.string.clean_complete);
    }

    @Override
    protected final void onPreExecute() {
        progressDialog = DialogUtils.createProgressDialog(dialog.context);
        progressDialog.setMessage(dialog.context.getString(R.string.cleaning));
        DialogUtils.showStyledDialog(dialog.context, progressDialog);
    }
}
