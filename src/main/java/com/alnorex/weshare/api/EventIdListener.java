/*
 * Handles a response in the EventLoader chain. It stores the returned event id and participant ids
 * on the loader. It then either loads the event at once or first downloads its banner and loads
 * afterwards through ReloadCallback.
 */
package com.alnorex.weshare.api;

import com.android.volley.Response;
import com.alnorex.weshare.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONObject;

final class EventIdListener implements Response.Listener {
    final EventLoader loader;

    EventIdListener(EventLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(Object res) {
        JSONObject data = (JSONObject) res;
        // A missing event_id becomes -1. The id is written onto the loader's event because
        // loadEvent reads event.eventId.
        loader.event.eventId = data.optInt("event_id", -1);
        // A missing list falls back to the supplied empty list, so later callbacks receive a
        // non-null participant list.
        loader.participantIds = JsonUtils.optIntList(data, "list", new ArrayList<>());
        EventLoader loader = this.loader;

        if (loader.event.hasBanner()) { // 画像情報がすでにある
            loader.loadEvent();
        } else {
            // When the download's callback finishes, ReloadCallback calls loadEvent, so the event
            // is fetched in both branches; in this branch it only happens later.
            EventBannerHelper.downloadBanner(
                    new ReloadCallback(loader),
                    loader.userId, loader.event.eventId, 1, loader.event.bannerCode, loader.event.bannerUri
            );
        }
    }
}
