/*
 * Gson type token for List<User>, used by UserLoadTask; it only holds the task.
 */
package com.alnorex.weshare.api;

import com.google.gson.reflect.TypeToken;
import com.alnorex.weshare.model.User;

import java.util.List;

final class UserListTypeToken
        extends TypeToken<List<User>> {
    final UserLoadTask task;

    UserListTypeToken(UserLoadTask task) {
        this.task = task;
    }
}
