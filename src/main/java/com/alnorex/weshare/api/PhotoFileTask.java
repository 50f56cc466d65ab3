/*
 * Copies one cached photo into a directory off the main thread, then registers the file with the
 * media scanner and reports the path, or reports failure with a null message.
 */
package com.alnorex.weshare.api;

import android.os.AsyncTask;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.app.MyApplication;
import com.alnorex.weshare.model.Photo;
import com.alnorex.weshare.util.ImageUtils;

final class PhotoFileTask extends AsyncTask<Void,Void,String> {

    final Photo photo;
    final String directory;

    final ApiCallback callback;

    PhotoFileTask(Photo photo, String filePath, ApiCallback callback) {
        this.photo = photo;
        this.directory = filePath;
        this.callback = callback;
    }

    @Override
    protected final String doInBackground(Void[] params) {
        return PhotoRepository.saveToDirectory(photo, directory);
    }

    @Override
    protected final void onPostExecute(String path) {
        // A null path means saveToDirectory found no cached bytes or could not write the file.
        if (path == null) {
            ApiCallback.notifyFailure(callback, (String)null);
        } else {
            ImageUtils.scanMediaFile(MyApplication.getContext(), path);
            ApiCallback.notifySuccess(callback, path);
        }
    }
}
