/*
 * Upload task for a VideoUploader that reports raw byte progress against totalBytes; on success it
 * sets compressed before calling compressOrUpload, and otherwise it reports an error with no
 * cause.
 */
package com.alnorex.weshare.api;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.transfer.ObjectUploadTask;

final class ShareUploadProgressTask extends ObjectUploadTask {
    final VideoUploader owner;

    ShareUploadProgressTask(VideoUploader owner) {
        this.owner = owner;
    }

    @Override
    protected final void onPostExecute(Object o) {
        boolean complete = (boolean) o;
        if (complete) {
            owner.compressed = true;
            owner.compressOrUpload();
        } else {
            owner.reportError(null);
        }
    }

    @Override
    protected final void onProgressUpdate(Long[] values) {
        Long[] va = (Long[]) values;
        // Only the first progress value is used, with no offset added, unlike
        // ShareOffsetProgressTask.
        ApiCallback.notifyProgress(owner.callback, va[0], owner.totalBytes);
    }
}
