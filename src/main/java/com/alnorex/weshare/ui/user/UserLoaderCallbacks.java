/*
 * Feeds the UserMainPage header from the user loader for the page's group and user. Each finished
 * load stores the first user, or null, on the page. When a user is present, it rebuilds the
 * options menu, loads the avatar, fills name, location, signature and gender icon, then calls
 * onContentSet. The first finished load, whether or not a user came back, also calls
 * ensureLoadingView, which starts the remote fetch of the user's details and event ids.
 */
package com.alnorex.weshare.ui.user;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.model.User;

import java.util.List;

final class UserLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<User>> {
    final UserMainPage page;
    /**
     * Set to true in the constructor and cleared after the first load, so this object starts the
     * fetch in ensureLoadingView only once.
     */
    private boolean firstLoad;

    UserLoaderCallbacks(UserMainPage page) {
        this.page = page;
        firstLoad = true;
    }

    @Override public final void onLoadFinished(Loader<List<User>> loader, List<User> data) {
        page.user = data.isEmpty() ? null : data.get(0);
        if (page.user != null) {
            // The menu depends on whether the user is self or a friend, so it has to be rebuilt
            // once the user is known.
            page.supportInvalidateOptionsMenu();
            page.avatarHelper.loadImage(page.userId);
            final String name = page.user.userName;
            final String alias = page.user.alias;
            // A name "Ann" with alias "Bo" shows as "Ann (Bo)"; an empty alias shows the name
            // alone.
            if (TextUtils.isEmpty(alias)) {
                page.nameView.setText(name);
            } else {
                page.nameView.setText(name + " (" + alias + ")");
            }
            final String location = page.user.location;
            // An empty location hides the view instead of showing blank text.
            if (TextUtils.isEmpty(location)) {
                page.locationView.setVisibility(View.GONE);
            } else {
                page.locationView.setVisibility(View.VISIBLE);
                page.locationView.setText(location);
            }
            String signature = page.user.signature;
            if (TextUtils.isEmpty(signature)) {
                page.signatureView.setText(R.string.default_signature);
            } else {
                page.signatureView.setText(signature);
            }

            if (page.user.isMale()) {
                Drawable drawable = page.getResources().getDrawable(R.drawable.male);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
                page.nameView.setCompoundDrawables(null, null, drawable, null);
            } else {
                Drawable drawable = page.getResources().getDrawable(R.drawable.female);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
                page.nameView.setCompoundDrawables(null, null, drawable, null);
            }
            page.onContentSet();
        }
        if (firstLoad) {
            firstLoad = false;
            page.ensureLoadingView();
        }
    }

    @Override public final Loader<List<User>> onCreateLoader(int id, Bundle args) {
        return FriendService
                .createUserLoader(page, page.groupId, page.userId);
    }

    @Override public final void onLoaderReset(Loader<List<User>> loader) {

    }
}
