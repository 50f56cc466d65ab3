/*
 * Shows the result of a delete request started from UserListFragment as a toast: a fixed success
 * message, or the error text passed in. onFinish dismisses the progress dialog that was shown when
 * the request began.
 */
package com.alnorex.weshare.ui.common;

import android.app.ProgressDialog;

import com.alnorex.weshare.R;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.util.ToastUtils;

final class ApiDialogCallback extends ApiCallback
{
    /**
     * The fragment is used only as the toast context, through getActivity().
     */
    final UserListFragment fragment;
    final ProgressDialog dialog;

    ApiDialogCallback(UserListFragment fragment, ProgressDialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(Object data)
    {
        ToastUtils.showToast(fragment.getActivity(), R.string.del_success);
    }

    @Override
    public final void onError(String error)
    {
        ToastUtils.showToastText(fragment.getActivity(), error);
    }

    @Override
    public final void onFinish()
    {
        // Dismissal is kept out of onSuccess and onError, so whichever outcome is reported, the
        // dialog is closed here.
        DialogUtils.dismissDialog(dialog);
    }
}
