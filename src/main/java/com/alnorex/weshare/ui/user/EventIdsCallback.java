/*
 * Stores the event-id list that arrives as the first extra value of the user-detail reply
 * requested in UserMainPage.ensureLoadingView. When refresh is set, it also ends the full-page
 * loading view on success or shows the error view on failure.
 */
package com.alnorex.weshare.ui.user;

import com.alnorex.weshare.callback.ApiCallback;

import java.util.List;

final class EventIdsCallback extends ApiCallback {
    final boolean refresh;
    final UserMainPage page;

    EventIdsCallback(UserMainPage page, boolean refresh) {
        this.page = page;
        this.refresh = refresh;
    }

    @Override public final void onSuccessArgs(Object result, Object[] otherData) {
        if (refresh) {
            page.hideLoading();
        }
        page.eventIds = (List<Integer>) otherData[0];
    }

    @Override public final void onError(String reason) {
        if (refresh) {
            page.showErrorView();
        }
    }
}
