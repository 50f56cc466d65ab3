/*
 * Reports the result of the save request from PhotoFragment's save button: success shows the saved
 * file path, while failure shows a fixed message and leaves out the server's error text.
 */
package com.alnorex.weshare.ui.photo;

import com.alnorex.weshare.R;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.util.ToastUtils;

final class SharePhotoCallback extends ApiCallback<String> {
    final PhotoFragment fragment;

    SharePhotoCallback(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(String filePath) {
        ToastUtils.show(fragment.getActivity(), fragment.getString(R.string.format_photo_saved,
                filePath));
    }

    @Override
    public final void onError(String error) {
        ToastUtils.show(fragment.getActivity(), fragment.getString(R.string.msg_error_save_photo));
    }
}
