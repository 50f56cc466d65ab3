package com.alnorex.weshare.transfer;

import com.alnorex.weshare.api.ObjectLinkCache;

public class ObjectDownloadTask extends DownloadTask {
    private static final String TAG = ObjectDownloadTask.class.getSimpleName();

    @Override
    protected final Boolean download(Object... params) {
        String url = (String) params[0];
        if (url.startsWith("object://")) {
            url = ObjectLinkCache.fetchObjectUrl(ObjectLinkCache.fromObjectLink(url), "GET");
            // A link that cannot be resolved fails the task without any network request.
            if (url == null) {
                return false;
            }
            // The element is replaced in place, which is how the superclass sees the resolved URL.
            params[0] = url;
        }
        return super.download(params);
    }

    @Override
    protected Boolean doInBackground(Object[] params) {
        return this.download(params);
    }
}
