/*
 * Handles the reply to the user fetch started by UserProfile.onContentSet. It acts only when
 * refresh is set: it hides the loading view on success or shows the error view on failure.
 */
package com.alnorex.weshare.ui.user;

import com.alnorex.weshare.callback.ApiCallback;

final class ProfileCallback extends ApiCallback {
    final boolean refresh;
    final UserProfile profile;

    ProfileCallback(UserProfile profile, boolean refresh) {
        this.profile = profile;
        this.refresh = refresh;
    }

    @Override public final void onSuccess(Object result) {
        if (refresh) {
            profile.hideLoading();
        }
    }

    @Override public final void onError(String reason) {
        if (refresh) {
            profile.showErrorView();
        }
    }
}
