/*
 * Handles the result of a feedback submission for its FeedbackFragment. On success it hides the
 * keyboard and shows a dialog that cannot be cancelled; its OK button, through
 * FinishDialogListener, finishes the host activity. Because sending stays true on success, no
 * second send can start while that dialog is showing.
 */
package com.alnorex.weshare.ui.app;

import android.app.AlertDialog;

import com.alnorex.weshare.R;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.util.KeyboardUtils;
import com.alnorex.weshare.util.ToastUtils;

final class FeedbackCallback extends ApiCallback {
  final FeedbackFragment owner;

  FeedbackCallback(FeedbackFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess(Object result) {
    // Returns early if the fragment is no longer attached, since the keyboard and dialog calls
    // need an activity.
    if (owner.getActivity() == null) return;
    KeyboardUtils.hideSoftInput(owner.getActivity(), owner.messageInput);
    // Because the dialog is not cancelable, OK is the only way out of it.
    AlertDialog dialog = new AlertDialog.Builder(owner.getActivity())
        .setTitle(R.string.feedback_sent_title)
        .setMessage(R.string.feedback_sent_message)
        .setPositiveButton(R.string.ok, new FinishDialogListener(this))
        .setCancelable(false)
        .create();
    DialogUtils.showStyledDialog(owner.getActivity(), dialog);
  }

  @Override
  public void onError(String reason) {
    // The form can be sent again. The reason text is shown as given.
    owner.sending = false;
    // sending is cleared before the attach check, so the form is reopened for sending even when
    // there is no activity to show the toast.
    if (owner.getActivity() == null) return;
    ToastUtils.show(owner.getActivity(), reason);
  }
}
