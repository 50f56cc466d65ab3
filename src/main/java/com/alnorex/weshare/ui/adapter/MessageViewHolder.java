/*
 * Caches the child views of a regular message row, found once by id when the row is inflated, so
 * MessageAdapter.getView can rebind recycled rows without lookups. getView shows footerView only
 * for approval types and swaps actionsView and resultView according to confirmingIds. avatarView
 * shows either a user avatar or an event banner, and the buttons and avatar get per-type listeners
 * on every bind.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.widget.VolleyImageView;

final class MessageViewHolder extends BaseViewHolder {
    public MessageViewHolder(MessageAdapter adapter, View view) {
        super(adapter, view);
        this.adapter = adapter;
        avatarView = (VolleyImageView) view.findViewById(R.id.avatar_view);
        titleView = (TextView) view.findViewById(R.id.title_view);
        contentView = (TextView) view.findViewById(R.id.content_view);
        hintView = (TextView) view.findViewById(R.id.hint_view);
        timeView = (TextView) view.findViewById(R.id.time_view);
        rejectButton = (Button) view.findViewById(R.id.reject_button);
        approveButton = (Button) view.findViewById(R.id.approve_button);
        resultView = view.findViewById(R.id.result_view);
        actionsView = view.findViewById(R.id.actions_view);
        footerView = view.findViewById(R.id.footer_layout);
    }

    final MessageAdapter adapter;
    final VolleyImageView avatarView;
    final TextView titleView;
    final TextView contentView;
    final TextView hintView;
    final TextView timeView;
    final Button rejectButton;
    final Button approveButton;
    final View actionsView;
    final View resultView;
    final View footerView;
}
