/*
 * Runs on a background thread through AsyncTask. Each photo is copied into dir by PhotoRepository,
 * and every path that comes back is collected and passed to ImageUtils.scanMediaFile.
 * onPostExecute then reports the list of paths, or a failure when none came back.
 */
package com.alnorex.weshare.api;

import android.os.AsyncTask;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.app.MyApplication;
import com.alnorex.weshare.model.Photo;
import com.alnorex.weshare.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/** Saves local copies of photos into the given directory and adds them to the media store */
final class SavePhotosTask extends AsyncTask<Void, String, ArrayList<String>> {
    final List photos;
    final ApiCallback callback;
    final String dir;
    SavePhotosTask(List photos, String dir, ApiCallback callback) {
        this.photos = photos;
        this.dir = dir;
        this.callback = callback;
    }

    @Override
    final protected ArrayList<String> doInBackground(Void[] params) {
        ArrayList<String> files = new ArrayList<>();
        for (Object obj : photos) {
            String filePath = PhotoRepository.saveToDirectory((Photo) obj, dir);
            // A null path is skipped and left out of the result, and the loop goes on with the
            // remaining photos.
            if (filePath != null) {
                files.add(filePath);
                ImageUtils.scanMediaFile(MyApplication.getContext(), filePath);
            }
        }
        return files;
    }

    @Override
    final protected void onPostExecute(ArrayList<String> files) {
        // Partial success counts as success: for example, 2 of 5 photos saved gives success with
        // those 2 paths. Only zero saved gives a failure, with a null message.
        if (files.isEmpty()) {
            ApiCallback.notifyFailure(callback, (String) null);
        } else {
            ApiCallback.notifySuccess(callback, files);
        }
    }
}
