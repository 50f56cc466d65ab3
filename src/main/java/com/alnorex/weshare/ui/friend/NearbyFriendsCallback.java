/*
 * Takes the nearby-users reply. On success it hides loading, rebuilds the screen's map from user
 * id to location payload out of the extra argument, and then passes the users to the list
 * fragment. On failure it shows the error view and toasts the message.
 */
package com.alnorex.weshare.ui.friend;

import android.util.SparseArray;

import com.alnorex.weshare.api.LocationDto;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.common.ContactListFragment;
import com.alnorex.weshare.util.ToastUtils;

import java.util.List;

final class NearbyFriendsCallback extends ApiCallback {
    final NearbyFriends friends;

    NearbyFriendsCallback(NearbyFriends friends) {
        this.friends = friends;
    }

    @Override
    public final void onSuccessArgs(Object result, Object[] args) {
        List<User> users = (List<User>) result;

        friends.hideLoading();

        // A new map is made for each reply, so locations from an earlier request do not remain.
        friends.userLocations = new SparseArray();

        // args[0] must be the LocationDto list. Entries are keyed by userId, so for a duplicate
        // id the last payload wins.
        List<LocationDto> payloads = (List<LocationDto>) args[0];
        for (LocationDto payload : payloads) {
            friends.userLocations.put(payload.userId, payload);
        }

        // The map is filled before setUsers is called, so any location lookup made while the list
        // fills sees this reply's data.
        ContactListFragment fragment = NearbyFriends.getListFragment(friends);
        if (fragment != null) {
            fragment.setUsers(users);
        }
    }

    @Override
    public final void onError(String error) {
        friends.showErrorView();
        ToastUtils.showToast(friends, error);
    }
}
