/*
 * Handles item callbacks from the event list's adapter for an EventListFragment: user and event
 * taps open the matching screen, and a report opens a reply dialog.
 */
package com.alnorex.weshare.ui.common;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.alnorex.weshare.R;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.adapter.EmptyEventListener;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.util.EditTextUtil;
import com.alnorex.weshare.util.IntentFactory;

final class EventListAdapterListener extends EmptyEventListener {
    final EventListFragment fragment;

    EventListAdapterListener(EventListFragment eventListFragment) {
        fragment = eventListFragment;
    }

    @Override
    public final void onUserAction(User user) {
        // Both open actions start activities from the fragment and pass its userId along with the
        // tapped item.
        fragment.startActivity(IntentFactory.buildUserIntentForUser(fragment.getActivity(), fragment.userId, user));
    }

    @Override
    public final void onEventAction(Event event) {
        fragment.startActivity(
            IntentFactory.buildEventIntentForEvent(fragment.getActivity(), fragment.userId, event));
    }

    @Override
    public final void onEventReported(Event event) {
        // The dialog content is inflated anew for each report, and the EditText found here is the
        // one ReplyClickListener reads when confirm is pressed.
        View layout = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.dialog_validate_event, null);
        EditText input = (EditText) layout.findViewById(R.id.reply_event_content);

        AlertDialog dialog = DialogUtils.createCustomDialog(fragment.getActivity(),
            fragment.getString(R.string.bt_commit_reply),
            null,
            layout,
            fragment.getString(R.string.confirm),
            new ReplyClickListener(fragment, input, event),
            fragment.getString(R.string.cancel)
            );
        DialogUtils.showStyledDialog(fragment.getActivity(), dialog);

        // The input is configured with the same userId after the dialog has been shown.
        EditTextUtil.configure(input, fragment.userId, false, true);
    }
}
