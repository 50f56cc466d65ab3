/*
 * Loads all users of the EventMembers event into members.users, keyed by userId, and then
 * refreshes the member list and header.
 */
package com.alnorex.weshare.ui.event;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.SparseArray;

import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.model.User;

import java.util.List;

final class EventMembersUsersLoader implements LoaderManager.LoaderCallbacks {

    final EventMembers members;

    EventMembersUsersLoader(EventMembers members) {
        this.members = members;
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        List users = (List) data;
        // A fresh map replaces the old one on each result; a duplicate userId keeps the later
        // user, and an empty list leaves the map empty.
        this.members.users = new SparseArray();
        for (Object obj : users) {
            User user = (User) obj;
            this.members.users.put(user.userId, user);
        }
        EventMembers.updateMemberList(this.members);
        EventMembers.updateHeader(this.members);
    }

    @Override
    public final Loader<List<User>> onCreateLoader(int id, Bundle args) {
        return FriendService.createAllUsersLoader(this.members, this.members.eventId);
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
