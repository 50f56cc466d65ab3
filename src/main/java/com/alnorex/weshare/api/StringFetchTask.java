/*
 * Background task that has AvatarManager write the avatar for the given key to a file. It then
 * registers the file with the media scanner and reports its path, or reports failure.
 */
package com.alnorex.weshare.api;

import android.os.AsyncTask;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.app.MyApplication;
import com.alnorex.weshare.util.ImageUtils;

final class StringFetchTask extends AsyncTask<Void,Void,String> {

    final int key;

    final ApiCallback callback;

    StringFetchTask(int key, ApiCallback callback) {
        this.key = key;
        this.callback = callback;
    }

    @Override
    protected final String doInBackground(Void[] params) {
        return fetchValue();
    }

    @Override
    protected final void onPostExecute(String value) {
        if (value == null) {
            ApiCallback.notifyFailure(callback, (String)null);
        } else {
            ImageUtils.scanMediaFile(MyApplication.getContext(), value);
            ApiCallback.notifySuccess(callback, value);
        }
    }

    /**
     * Any exception becomes null, which onPostExecute reports as failure with a null message.
     */
    private String fetchValue() {
        String str = null;
        try {

            str = AvatarManager.saveAvatarToFile(key);

        } catch (Exception e) {
        }

        return str;
    }
}
