/*
 * Handles event banners by event id: the object link derived from a path under "banner", its entry
 * in the NetworkManager cache, and the bundled drawables. downloadBanner starts the
 * BannerDownloader flow, and the stale check deletes a cached banner that is older than the
 * event's updateTime.
 */
package com.alnorex.weshare.api;

import android.content.Context;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.app.MyApplication;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.net.NetworkManager;
import com.alnorex.weshare.net.UrlPath;
import com.alnorex.weshare.transfer.UploadTask;
import com.alnorex.weshare.util.FileInfoUtils;

import java.io.File;
import java.util.Locale;

public class EventBannerHelper {
    public static final String TAG = EventBannerHelper.class.getSimpleName();

    public static void downloadBanner(ApiCallback<Void> apiCallback, int id, int eventId, int variant, int code, String path) {
        BannerDownloader bannerDownloader = new BannerDownloader(apiCallback, id, eventId, variant, code, path);
        UploadTask bannerDownloadTask;
        // with code 0 the local file is transferred before the request is sent
        if (bannerDownloader.code == 0) {
            bannerDownloadTask = new BannerDownloadTask(bannerDownloader);
            bannerDownloadTask.url = bannerDownloader.url;
            bannerDownloadTask.filePath = bannerDownloader.path;
            bannerDownloadTask.startUpload();
            return;
        }
        bannerDownloader.send();
    }

    /**
     * Compares the cached file's formatted modification time with event.updateTime as strings, so
     * both must share one fixed-width format for the order to hold; returns true only when a
     * cached banner existed and was deleted for being older.
     */
    public static boolean refreshBannerIfStale(Event event) {
        int eventId = event.eventId;
        String toObjectLink = ObjectLinkCache.toObjectLink(bannerPath(eventId));
        File cacheFile = NetworkManager.getInstance().getCacheFile(toObjectLink);
        if (cacheFile != null) {
            String formatLastModified = FileInfoUtils.formatLastModified(cacheFile);
            if (formatLastModified.compareTo(event.updateTime) < 0) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(formatLastModified);
                stringBuilder.append(" -> ");
                stringBuilder.append(event.updateTime);
                deleteBanner(eventId);
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the event's banner from the cache and records its link with ObjectLinkCache.
     */
    public static void deleteBanner(int eventId) {
        String toObjectLink = ObjectLinkCache.toObjectLink(bannerPath(eventId));
        NetworkManager.getInstance().removeCacheEntry(toObjectLink);
        ObjectLinkCache.recordCall(toObjectLink);
    }

    /**
     * For event 42 this joins "banner" with "42.jpg".
     */
    public static String bannerPath(int eventId) {
        return UrlPath.joinPath("banner", eventId + ".jpg");
    }

    /**
     * Pads the index to two digits, so 3 gives "event_banner_03", and looks that name up among the
     * app's drawables; getIdentifier returns 0 when no such drawable exists.
     */
    public static int bannerResId(int index) {
        Context context = MyApplication.getContext();
        String format = String.format(Locale.US, "event_banner_%02d", new Object[]{Integer.valueOf(index)});
        return context.getResources().getIdentifier(format, "drawable", context.getPackageName());
    }
}
