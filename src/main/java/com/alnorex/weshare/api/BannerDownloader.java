/*
 * Holds the state for one banner request: the ids, the code, the local file path and the object
 * link derived from the event id. send queues request 56 with id, event_id and code, and
 * CompletionListener or ErrorCompletionListener take over from there.
 */
package com.alnorex.weshare.api;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.net.NetworkManager;
import com.alnorex.weshare.net.request.ApiRequest;
import com.alnorex.weshare.util.FileInfoUtils;

import java.util.HashMap;
import java.util.Map;

final class BannerDownloader {
    ApiCallback<Void> callback;
    int code;
    int eventId;
    int id;
    String path;
    private int variant;
    String url;

    /**
     * Runs only for code 0, whose local file was transferred first: it drops the old cached
     * banner, caches the file at path under url and updates that file's info.
     */
    static void cacheBanner(BannerDownloader downloader) {
        if (downloader.code == 0) {
            EventBannerHelper.deleteBanner(downloader.eventId);
            NetworkManager.getInstance().putFileToCache(downloader.url, downloader.path);
            FileInfoUtils.updateFile(downloader.path);
        }
    }

    public BannerDownloader(ApiCallback<Void> apiCallback, int id, int eventId, int variant, int code, String path) {
        this.callback = apiCallback;
        this.id = id;
        this.eventId = eventId;
        this.variant = variant;
        this.code = code;
        this.path = path;
        this.url = ObjectLinkCache.toObjectLink(EventBannerHelper.bannerPath(eventId));
    }

    public final void send() {
        Map hashMap = new HashMap();
        hashMap.put("id", Integer.valueOf(this.id));
        hashMap.put("event_id", Integer.valueOf(this.eventId));
        hashMap.put("code", Integer.valueOf(this.code));
        ApiRequest apiRequest = new ApiRequest(56, hashMap, new CompletionListener(this), new ErrorCompletionListener(this));
        NetworkManager.getInstance().addRequest(apiRequest);
    }
}
