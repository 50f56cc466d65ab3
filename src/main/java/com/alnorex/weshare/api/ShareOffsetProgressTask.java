/*
 * Upload task for a VideoUploader whose progress starts from an offset; on success it sets
 * uploadOnly before calling uploadRecord, and otherwise it reports an error with no cause.
 */
package com.alnorex.weshare.api;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.transfer.ObjectUploadTask;

final class ShareOffsetProgressTask extends ObjectUploadTask {
    final VideoUploader owner;
    final long offset;

    ShareOffsetProgressTask(VideoUploader owner, long offset) {
        this.owner = owner;
        this.offset = offset;
    }

    @Override
    protected final void onPostExecute(Object o) {
        boolean complete = (boolean) o;
        if (complete) {
            owner.uploadOnly = true;
            owner.uploadRecord();
        } else {
            owner.reportError(null);
        }
    }

    @Override
    protected final void onProgressUpdate(Long[] values) {
        Long[] va = (Long[]) values;
        // Only the first value is used, shifted by offset: 3000 bytes done after an offset of 5000
        // are reported as 8000 of totalBytes.
        ApiCallback.notifyProgress(owner.callback, offset + (long) (va[0]), owner.totalBytes);
    }
}
