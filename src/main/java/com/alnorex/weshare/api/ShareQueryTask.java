/*
 * Second upload step of an UploadRequest, started by ShareStepTask after it points the upload at
 * owner.thumbPath. On success it sends an API request with the user id and operation 1, answered
 * through ShareSuccessListener or ShareErrorListener. On failure the callback gets a null message.
 */
package com.alnorex.weshare.api;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.callback.ResponseListener;
import com.alnorex.weshare.net.NetworkManager;
import com.alnorex.weshare.net.request.ApiRequest;
import com.alnorex.weshare.transfer.ObjectUploadTask;

import java.util.HashMap;
import java.util.Map;

final class ShareQueryTask extends ObjectUploadTask {
    final UploadRequest owner;

    ShareQueryTask(UploadRequest owner) {
        this.owner = owner;
    }

    @Override
    protected final void onPostExecute(Object o) {
        boolean complete = (boolean) o;
        if (complete) {
            final UploadRequest req = owner;
            Map<String, Object> params = new HashMap<>();
            params.put("id", req.userId);
            params.put("operation", 1);

            ApiRequest request = new ApiRequest(23, params,
                    new ShareSuccessListener(req), new ShareErrorListener(req));
            NetworkManager.getInstance().addRequest(request);
        } else {
            ApiCallback.notifyFailure((ResponseListener) owner.callback, (String) null);
        }
    }
}
