/*
 * Computes the total size of one directory on a background thread and writes it into the given
 * label in megabytes.
 */
package com.alnorex.weshare.ui.common;

import android.os.AsyncTask;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.util.FileUtils2;

import java.util.Locale;

final class CacheSizeTask extends AsyncTask<Void, Void, Long> {
    final CacheCleanDialog dialog;
    final TextView sizeView;
    final String path;

    CacheSizeTask(CacheCleanDialog cacheCleanDialog, TextView textView, String str) {
        dialog = cacheCleanDialog;
        sizeView = textView;
        path = str;
    }

    @Override
    protected final Long doInBackground(Void... params) {
        return FileUtils2.getTotalSize(this.path);
    }

    @Override
    protected final void onPostExecute(Long result) {
        if (sizeView != null) {
            // Bytes are divided by 1024 twice and shown with two decimals in the US locale, so
            // 1572864 bytes reads 1.50M, with a dot as the decimal separator.
            sizeView
                .setText(String.format(Locale.US, "%.2fM", result * 1.0d / 1024.0d / 1024.0d));
        }
    }

    @Override
    protected final void onPreExecute() {
        sizeView.setText(R.string.calculating);
    }
}
