/*
 * Checks the phone number typed into the contacts dialog when its positive button is pressed.
 * Input that is blank, or whose formatted form is empty, shows an error toast and leaves the
 * dialog open. Any other input closes the dialog and binds the formatted number.
 */
package com.alnorex.weshare.ui.friend;

import android.text.TextUtils;
import android.view.View;

import com.alnorex.weshare.R;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.util.PhoneUtils;
import com.alnorex.weshare.util.ToastUtils;

final class AddFriendConfirmListener implements View.OnClickListener {
    final ContactsFriendsShowListener listener;

    AddFriendConfirmListener(ContactsFriendsShowListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        String phoneNumber = listener.input.getText().toString().trim();

        // Only non-blank text is formatted. Blank text stays empty and fails the check below.
        if (!phoneNumber.equals("")) {
            phoneNumber = PhoneUtils.formatNumber(phoneNumber);
        }

        // The check covers both blank input and a formatter result that is empty or null.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showToast(listener.friends, R.string.alert_contacts_error);
        } else {
            DialogUtils.dismissDialog(listener.dialog);
            ContactsFriends.bindPhoneNumber(listener.friends, phoneNumber);
        }
    }
}
