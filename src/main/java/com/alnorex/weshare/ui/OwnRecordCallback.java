package com.alnorex.weshare.ui;

import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.User;

/**
 * The signed-in user's own record has arrived and is stored: the friends list is then synchronized
 * with the server's (18), so a new device shows the user's friends.
 */
final class OwnRecordCallback extends ApiCallback<User> {
  final int userId;

  OwnRecordCallback(int userId) {
    this.userId = userId;
  }

  @Override
  public void onSuccess(User user) {
    FriendService.resetFriendsCount(userId);
  }
}
