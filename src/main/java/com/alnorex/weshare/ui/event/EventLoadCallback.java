/*
 * Applies the result of loading one event to the main event page. An empty list marks the page's
 * event as deleted and saves it. An event the user is not in only produces a toast, and a joined
 * event is shown. onFinish completes the page's refresh indicator.
 */
package com.alnorex.weshare.ui.event;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.EventBannerHelper;
import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.util.ToastUtils;

import java.util.List;

final class EventLoadCallback extends ApiCallback {
    final EventMainPage page;
    EventLoadCallback(final EventMainPage page) {
        this.page = page;
    }

    @SuppressWarnings("unchecked") @Override
    public final void onSuccess(final Object result) {
        List<Event> events = ((List<Event>) result);
        // Only the first item is used; an empty list yields null.
        Event event = events.isEmpty() ? null : events.get(0);

        if (event == null) {
            // With nothing cached yet, a new Event holding just the page's two ids is built so the
            // deleted flag can still be saved.
            if (page.event == null) {
                page.event = new Event();
                page.event.userId = page.eventId;
                page.event.eventId = page.userId;
            }

            page.event.isDeleted = true;
            EventService.saveEvent(page.event);
            ToastUtils.show(page, R.string.delete_event);
        } else if (!event.isIn) {
            if (page.fromInvitation) {
                ToastUtils.show(page, R.string.invitation_expired);
            } else if (!page.isCreator && !event.hasVisibility()) {
                ToastUtils.show(page, R.string.ask_joining_first);
            }
        } else {
            EventMainPage
                    .showJoinedEvent(page);
        }

        if (event != null) {
            // The banner check runs for any returned event, joined or not.
            EventBannerHelper.refreshBannerIfStale(event);
        }
    }

    @Override
    public final void onError(final String errorMessage) {
        // An error replaces the page with the failure view only when there is no cached event to
        // keep showing.
        if (page.event == null) {
            page.showLoadFailed();
        }
    }

    @Override
    public final void onFinish() {
        page.refreshHelper.scheduleComplete(true);
    }
}
