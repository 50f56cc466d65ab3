package com.alnorex.weshare.ui.navigator;

import com.alnorex.weshare.R;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.util.ToastUtils;

/**
 * Reports the feedback submit result through the fragment's views. On success it clears the
 * fields, so the same text is not sent again.
 */
final class FeedbackCallback extends ApiCallback {
	final FeedbackFragment feedback;

	FeedbackCallback(FeedbackFragment feedback) {
		this.feedback = feedback;
	}

	@Override
	public void onSuccess(Object result) {
		feedback.contentEdit.setText("");
		feedback.contactEdit.setText("");
		ToastUtils.show(feedback.getActivity(),
				R.string.feedback_success);
	}

	@Override
	public void onError(String errorMsg) {
		ToastUtils.show(feedback.getActivity(),
				R.string.feedback_error);
	}

	@Override
	public void onFinish() {
		// Closes the dialog that onOptionsItemSelected showed before submitting.
		DialogUtils.dismissDialog(feedback.progressDialog);
	}
}
