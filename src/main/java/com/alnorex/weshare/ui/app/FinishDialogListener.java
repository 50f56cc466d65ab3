/*
 * OK-button handler of the feedback-sent dialog. It finishes the activity hosting the fragment,
 * which it reaches through callback.owner.
 */
package com.alnorex.weshare.ui.app;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener {
  final FeedbackCallback callback;

  FinishDialogListener(FeedbackCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    callback.owner.getActivity().finish();
  }
}
