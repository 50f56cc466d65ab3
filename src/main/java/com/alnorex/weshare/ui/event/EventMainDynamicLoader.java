/*
 * Loads app dynamic data for the EventMainPage event and user and turns the first record's unread
 * flags into badge visibility: flag 2 shows the unread badge and flag 4 shows the pending badge.
 */
package com.alnorex.weshare.ui.event;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.alnorex.weshare.api.AppDynamicStore;
import com.alnorex.weshare.model.AppDynamic;

import java.util.List;

final class EventMainDynamicLoader implements LoaderManager.LoaderCallbacks {

    final EventMainPage page;

    EventMainDynamicLoader(EventMainPage page) {
        this.page = page;
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        List events = (List) data;
        boolean hasNew = false;
        boolean hasPending = false;
        // An empty result hides both badges.
        if (!events.isEmpty()) {
            // Only the first record is read; any others are ignored.
            AppDynamic dynamic = (AppDynamic) events.get(0);
            if (dynamic.hasUnreadFlags(2)) {
                hasNew = true;
            }
            if (dynamic.hasUnreadFlags(4)) {
                hasPending = true;
            }
        }
        // 0 and 8 are View.VISIBLE and View.GONE.
        page.badges.unreadBadge.setVisibility(hasNew ? 0 : 8);
        page.badges.pendingBadge.setVisibility(hasPending ? 0 : 8);
    }

    @Override
    public final Loader<List<AppDynamic>> onCreateLoader(int id, Bundle args) {
        return AppDynamicStore.eventLoader(page, page.eventId, page.userId);
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
