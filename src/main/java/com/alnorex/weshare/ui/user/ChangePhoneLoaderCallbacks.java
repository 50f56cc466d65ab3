/*
 * Loads the user record for the phone page: FriendService builds a loader for page.userId, and on
 * each result the first entry becomes page.user before the phone views refresh.
 */
package com.alnorex.weshare.ui.user;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.model.User;

import java.util.List;

final class ChangePhoneLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    private final ChangePhone page;

    ChangePhoneLoaderCallbacks(ChangePhone changePhone) {
        page = changePhone;
    }

    @Override
    public final Loader<List<User>> onCreateLoader(int i, Bundle bundle) {
        return FriendService.createSelfLoader(page, page.userId);
    }

    @Override
    public final void onLoadFinished(Loader loader, Object obj) {
        List list = (List) obj;
        // An empty list stores null and skips the view refresh, so the views keep their previous
        // content.
        page.user = list.isEmpty() ? null : (User) list.get(0);
        if (page.user != null) {
            ChangePhone.updatePhoneViews(page);
        }
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
