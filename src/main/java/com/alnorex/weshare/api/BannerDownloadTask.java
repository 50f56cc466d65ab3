package com.alnorex.weshare.api;

import com.alnorex.weshare.api.callback.ApiCallback;
import com.alnorex.weshare.transfer.ObjectUploadTask;

final class BannerDownloadTask extends ObjectUploadTask {
    final BannerDownloader downloader;

    BannerDownloadTask(BannerDownloader bannerDownloader) {
        downloader = bannerDownloader;
    }

    @Override
    protected final void onPostExecute(Object result) {
        if ((Boolean) result) {
            downloader.send();
        } else {
            ApiCallback.deliverError(downloader.callback, null);
        }
    }
}
