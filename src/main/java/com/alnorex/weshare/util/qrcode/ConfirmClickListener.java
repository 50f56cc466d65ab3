/*
 * Handles the share dialog's positive button in two steps. On the first tap, an event that needs
 * no verification is checked into straight away. Otherwise the first tap reveals the message input
 * and relabels the button. A tap on the relabeled button sends a friend request or an event join
 * request with the typed message. Each request shows the host's progress dialog, and the request's
 * callback dismisses it.
 */
package com.alnorex.weshare.util.qrcode;

import android.view.View;
import android.widget.Button;

import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.util.InputUtils;

/**
 * 对于加用户为好友或参加活动的"确定"按键点击事件
 */
final class ConfirmClickListener implements View.OnClickListener {
    final DialogShowListener parent;

    ConfirmClickListener(DialogShowListener dialogShowListener) {
        parent = dialogShowListener;
    }

    @SuppressWarnings("deprecation") @Override public final void onClick(View view) {
        Button b = (Button) view;
        // The button label is the state. Until it equals parent.title, the send label set below,
        // this is the first tap.
        if (!b.getText().toString().equals(parent.title)) {
            if(parent.type == 1 && !parent.host.event.qrNeedAuth) {
                // 如果不需要验证，将直接参加
                parent.dialog.dismiss();
                ShareHelper host = parent.host;
                final Event event = parent.host.event;
                // Shown before the check-in request. EventOpenCallback.onFinish dismisses it.
                DialogUtils.showStyledDialog(host.activity, host.progressDialog);
                EventService.checkInEvent(host.sourceId, event, host.url, new EventOpenCallback(host, event));
            } else {
                parent.view.setVisibility(View.VISIBLE);
                b.setText(parent.title);
                InputUtils.prepareInput(parent.input, parent.host.sourceId, false, true);
            }
        } else {
            // Trimmed, so an input of only spaces is sent as an empty message.
            String additionalMessage = parent.input.getText().toString().trim();
            if (parent.type == 0) {
                DialogUtils.showStyledDialog(parent.host.activity, parent.host.progressDialog);
                ShareHelper host = parent.host;
                FriendService.addFriendWithMessage(host.sourceId, host.user, additionalMessage, new UserRequestCallback(host));
            } else {
                DialogUtils.showStyledDialog(parent.host.activity, parent.host.progressDialog);
                ShareHelper host = parent.host;
                EventService.confirmEvent(host.sourceId, host.event, additionalMessage, new EventRequestCallback(host));
            }
            // The share dialog closes once the request is issued. The progress dialog stays up
            // until the callback finishes.
            parent.dialog.dismiss();
        }
    }
}
