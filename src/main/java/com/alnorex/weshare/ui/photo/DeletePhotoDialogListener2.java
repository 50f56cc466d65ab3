/*
 * Runs when the user confirms the dialog from PhotoFragment.confirmDeletePhoto: it shows a styled
 * progress dialog with a deleting message and starts the remote delete of the fragment's photo.
 */
package com.alnorex.weshare.ui.photo;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.PhotoRepository;
import com.alnorex.weshare.util.DialogUtils;

final class DeletePhotoDialogListener2 implements DialogInterface.OnClickListener {
    final PhotoFragment fragment;

    DeletePhotoDialogListener2(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // show loading dialog
        ProgressDialog progressDialog = DialogUtils.createProgressDialog(fragment.getActivity());
        progressDialog.setMessage(fragment.getString(R.string.msg_deleting_photo));
        DialogUtils.showStyledDialog(fragment.getActivity(), progressDialog);
        // The dialog is handed to the callback, which dismisses it on success and on error; the
        // button index which is not used.
        DeletePhotoCallback callback = new DeletePhotoCallback(fragment, progressDialog);
        PhotoRepository.deleteRemote(callback, fragment.photo);
    }
}
