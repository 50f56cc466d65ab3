package com.alnorex.weshare.transfer;

import com.alnorex.weshare.api.ObjectLinkCache;

import java.util.HashMap;
import java.util.Map;

public class ObjectUploadTask extends UploadTask {
    private static final String TAG = ObjectDownloadTask.class.getSimpleName();

    @Override
    public final boolean uploadFile(String url, String filePath, Map<String, String> headers, PercentListener percentListener, ByteProgressListener byteProgressListener) {
        Map<String, String> newHeaders = headers;
        String newUrl = url;
        if (url.startsWith("object://")) {
            newUrl = ObjectLinkCache.fetchObjectUrl(ObjectLinkCache.fromObjectLink(url), "PUT");
            if (newUrl == null) {
                return false;
            }
            // A caller-supplied map is modified in place, and a null one is replaced by a new map.
            if (newHeaders == null) {
                newHeaders = new HashMap<String, String>();
            }
            newHeaders.put("Content-Type", "application/octet-stream");
        }
        return super.uploadFile(newUrl, filePath, newHeaders, percentListener, byteProgressListener);
    }
}
