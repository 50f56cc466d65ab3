/*
 * A concrete TypeToken subclass lets Gson read the array directly as List<User> at runtime.
 */
package com.alnorex.weshare.api;

import com.google.gson.reflect.TypeToken;
import com.alnorex.weshare.model.User;

import java.util.List;

final class FriendSyncTypeToken extends TypeToken<List<User>> {
    final FriendSyncTask task;

    FriendSyncTypeToken(FriendSyncTask task) {
        this.task = task;
    }
}
