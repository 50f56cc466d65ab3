/*
 * Reports the outcome of the like request sent from PhotoFragment.onClick, which has already
 * toggled and redrawn the like locally; success does nothing and errors outside the two excluded
 * states show a toast.
 */
package com.alnorex.weshare.ui.photo;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.util.ToastUtils;

final class LikePhotoCallback extends ApiCallback<Void> {
    final PhotoFragment fragment;

    LikePhotoCallback(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Void result) {
    }

    @Override
    public final void onError(String error) {
        // error codes 108 and 112 are not shown to the user
        if (super.state != 108 && super.state != 112) {
            ToastUtils.show(fragment.getActivity(), error);
        }
    }
}
