/*
 * Callbacks through which user rows report avatar and row clicks.
 */
package com.alnorex.weshare.ui.adapter;

import com.alnorex.weshare.model.User;

public interface UserActionListener {
    void onUserAvatarClick(User user);

    void onUserRowClick(User user);
}
