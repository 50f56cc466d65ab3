/*
 * Handles the confirm button of the add-contact dialog opened from the UserMainPage menu. It sends
 * the trimmed message as a friend request for the page's group and user, then hides the soft
 * keyboard.
 */
package com.alnorex.weshare.ui.user;

import android.content.DialogInterface;
import android.widget.EditText;

import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.util.KeyboardUtils;

final class AliasDialogListener implements DialogInterface.OnClickListener {
    final UserMainPage page;
    final EditText text;

    AliasDialogListener(UserMainPage page, EditText text) {
        this.page = page;
        this.text = text;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        // Trimming means a message made only of spaces is sent as an empty string.
        final String message = text.getText().toString().trim();
        ApiCallback userCallback = new UserMainPageCallback(page);
        FriendService.addFriendWithMessage(page.groupId, page.user, message, userCallback);
        KeyboardUtils.hideSoftInput(page, text);
    }
}
