/*
 * Keeps UserListAdapter.selectedIds in step with one row's checkbox: checking adds the user id and
 * unchecking removes it. Because selectedIds is a set, a repeated event for the same state leaves
 * it unchanged.
 */
package com.alnorex.weshare.ui.adapter;

import android.widget.CompoundButton;

final class UserCheckListener implements CompoundButton.OnCheckedChangeListener {
    final int userId;
    final UserListAdapter owner;

    UserCheckListener(UserListAdapter owner, int userId) {
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            owner.selectedIds.add(userId);
        } else {
            owner.selectedIds.remove(userId);
        }
    }
}
