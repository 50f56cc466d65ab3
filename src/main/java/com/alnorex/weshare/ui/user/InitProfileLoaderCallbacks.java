/*
 * Loads the user for the profile setup page through FriendService. When the first result holds a
 * user, the page shows it; when none is stored and this is the first load, the first-load flag is
 * cleared and a default user is saved instead.
 */
package com.alnorex.weshare.ui.user;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.model.User;

import java.util.List;

final class InitProfileLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    private final InitProfile profile;

    InitProfileLoaderCallbacks(InitProfile profile) {
        this.profile = profile;
    }

    @Override
    public final Loader<List<User>> onCreateLoader(int i, Bundle bundle) {
        return FriendService.createSelfLoader(profile, profile.userId);
    }

    @Override
    public final void onLoadFinished(Loader loader, Object obj) {
        List list = (List) obj;
        profile.user = list.isEmpty() ? null : (User) list.get(0);
        if (profile.user != null) {
            InitProfile.showProfile(profile);
        } else if (profile.firstLoad) {
            InitProfile.clearFirstLoad(profile);
            // No stored user yet: save a blank one for this id
            User newUser = new User();
            // myId and userId are both set to the page's userId, and the email field is filled
            // from profile.source.
            newUser.myId = profile.userId;
            newUser.userId = profile.userId;
            newUser.setEmail(profile.source);
            // The new record starts with gender 1 and empty strings for signature, location and
            // phone rather than nulls.
            newUser.gender = 1;
            newUser.setSignature("");
            newUser.setLocation("");
            newUser.setPhoneNumber("");
            FriendService.saveUser(newUser);
        }
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
