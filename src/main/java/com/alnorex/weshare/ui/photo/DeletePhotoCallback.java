/*
 * Closes the progress dialog opened by DeletePhotoDialogListener2 once the remote photo delete
 * returns, then toasts either the deleted message or the server's error text.
 */
package com.alnorex.weshare.ui.photo;

import android.app.Dialog;

import com.alnorex.weshare.R;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.util.ToastUtils;

final class DeletePhotoCallback extends ApiCallback<Void> {
    final PhotoFragment fragment;
    final Dialog         progressDialog;

    DeletePhotoCallback(PhotoFragment fragment, Dialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onSuccess(Void result) {
        // Dismissed on both paths so the dialog does not stay open after the request ends.
        progressDialog.dismiss();
        ToastUtils.showResource(fragment.getActivity(), R.string.msg_remote_photo_deleted);
    }

    @Override
    public final void onError(String error) {
        progressDialog.dismiss();
        ToastUtils.show(fragment.getActivity(), error);
    }
}
