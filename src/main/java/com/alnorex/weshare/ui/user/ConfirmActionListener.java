/*
 * Runs when the remove-friend confirmation is accepted. It shows a progress dialog, then asks
 * FriendService to delete the page's user from the group, and passes the dialog to
 * ProgressCallback, which dismisses it when the request finishes.
 */
package com.alnorex.weshare.ui.user;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.util.DialogUtils;

final class ConfirmActionListener implements DialogInterface.OnClickListener {
    final UserMainPage page;

    ConfirmActionListener(UserMainPage page) {
        this.page = page;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        final ProgressDialog progressDialog = DialogUtils.createProgressDialog(page);
        DialogUtils.showStyledDialog(page, progressDialog);
        final ApiCallback callback = new ProgressCallback(page, progressDialog);
        FriendService.deleteFriend(page.groupId, page.user, callback);
    }
}
