/*
 * Final step of the UploadRequest chain: it refreshes the user's avatar, puts both uploaded files
 * into the NetworkManager cache under their keys, deletes the local files and reports success with
 * a null result.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.callback.ResponseListener;
import com.alnorex.weshare.net.NetworkManager;
import com.alnorex.weshare.util.FileUtils2;

final class ShareSuccessListener implements Response.Listener {
    final UploadRequest owner;

    ShareSuccessListener(UploadRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(Object o) {
        AvatarManager.refreshAvatar(owner.userId, owner.userId);
        // Each file is passed to putFileToCache before its local path is deleted.
        NetworkManager.getInstance().putFileToCache(owner.remark, owner.path);
        FileUtils2.deleteFileIfExists(owner.path);
        NetworkManager.getInstance().putFileToCache(owner.thumbPath, owner.name);
        FileUtils2.deleteFileIfExists(owner.name);
        ApiCallback.notifySuccess((ResponseListener) owner.callback, (Object) null);
    }
}
