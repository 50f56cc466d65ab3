package com.alnorex.weshare.api;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.callback.ResponseListener;
import com.alnorex.weshare.transfer.ObjectUploadTask;
import com.alnorex.weshare.transfer.UploadTask;

/**
 * First step of the chain. On success it uploads owner.name to a link built from the user's avatar
 * file name.
 */
final class ShareStepTask extends ObjectUploadTask {
    final UploadRequest owner;

    ShareStepTask(UploadRequest owner) {
        this.owner = owner;
    }

    @Override
    protected final void onPostExecute(Object o) {
        boolean complete = (boolean) o;
        if (complete) {
            // Stored on the owner because ShareSuccessListener later caches owner.name under this
            // key.
            owner.thumbPath = ObjectLinkCache.toObjectLink(AvatarManager.getAvatarFileName(owner.userId));

            UploadTask task = new ShareQueryTask(owner);
            task.url = owner.thumbPath;
            task.filePath = owner.name;
            task.startUpload();
        } else {
            // A failed step ends the chain with a null message.
            ApiCallback.notifyFailure((ResponseListener) owner.callback, (String) null);
        }
    }
}
