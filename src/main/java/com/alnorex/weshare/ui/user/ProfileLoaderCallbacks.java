/*
 * Feeds the UserProfile views from the loader that FriendService.createSelfLoader builds for
 * profile.userId. Each finished load stores the first user on the profile, or null for an empty
 * result, and when a user is present fills name, email, location, signature, gender and avatar.
 * Only the first finished load calls onContentSet, which starts the network fetch of the same
 * user.
 */
package com.alnorex.weshare.ui.user;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.model.User;

import java.util.List;

final class ProfileLoaderCallbacks implements
        LoaderManager.LoaderCallbacks<List<User>> {
    final UserProfile profile;

    ProfileLoaderCallbacks(UserProfile profile) {
        this.profile = profile;
    }

    @Override public final void onLoadFinished(Loader<List<User>> loader, List<User> data) {
        // An empty result leaves user null, which also makes UserProfile ignore taps on its rows.
        profile.user = data.isEmpty() ? null : data.get(0);
        if (profile.user != null) {
            profile.nameView.setText(profile.user.userName);
            profile.nicknameView.setText(profile.user.userName);
            profile.emailView.setText(profile.user.email);
            profile.locationView.setText(profile.user.location);
            // A missing or empty signature shows the default signature text instead.
            if (TextUtils.isEmpty(profile.user.signature)) {
                profile.signatureView.setText(R.string.default_signature);
            } else {
                profile.signatureView.setText(profile.user.signature);
            }
            if (profile.user.isMale()) {
                profile.genderView.setText(R.string.male);
                Drawable drawable = profile.getResources().getDrawable(R.drawable.male);
                // setCompoundDrawables draws nothing without bounds, so the icon is sized to its
                // intrinsic width and height before it is placed to the right of the name.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
                profile.nameView.setCompoundDrawables(null, null, drawable, null);
            } else {
                profile.genderView.setText(R.string.female);
                Drawable drawable = profile.getResources().getDrawable(R.drawable.female);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
                profile.nameView.setCompoundDrawables(null, null, drawable, null);
            }
            profile.avatarHelper.loadImage(profile.userId);
        }
        // firstLoad lives on the profile and starts true, so the remote fetch starts once for each
        // activity instance.
        if (profile.firstLoad) {
            profile.firstLoad = false;
            profile.onContentSet();
        }
    }

    @Override public final Loader<List<User>> onCreateLoader(int id, Bundle args) {
        return FriendService.createSelfLoader(profile, profile.userId);
    }

    @Override public final void onLoaderReset(Loader<List<User>> loader) {

    }
}
