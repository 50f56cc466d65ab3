/*
 * Reports the result of a friend invite as a toast on the contact list's activity.
 */
package com.alnorex.weshare.ui.common;

import com.alnorex.weshare.R;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.util.ToastUtils;

final class InviteCallback extends ApiCallback {
	final ContactListFragment fragment;

	InviteCallback(ContactListFragment contactListFragment) {
		this.fragment = contactListFragment;
	}

	@Override
	public final void onSuccess(Object obj) {
		ToastUtils.show(this.fragment.getActivity(), (int) R.string.company_invite_send_success);
	}

	@Override
	public final void onError(String str) {
		// Shows the error text received from the API call.
		ToastUtils.show(this.fragment.getActivity(), str);
	}
}
