/*
 * Continues a BannerDownloader after the banner file transfer started in
 * EventBannerHelper.downloadBanner: a true result sends its request, and false reports failure to
 * its callback.
 */
package com.alnorex.weshare.api;

import com.alnorex.weshare.callback.ApiCallback;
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
            ApiCallback.notifyFailure(downloader.callback, null);
        }
    }
}
