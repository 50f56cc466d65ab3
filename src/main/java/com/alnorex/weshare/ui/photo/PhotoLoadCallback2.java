/*
 * Callback for the photo fetch in PhotoFragment.loadPhotoIfReady; success does nothing here, and
 * the fragment's photo field is assigned in PhotoLoaderCallbacks2.
 */
package com.alnorex.weshare.ui.photo;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.Photo;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.util.ToastUtils;

import java.util.List;

final class PhotoLoadCallback2 extends ApiCallback<Photo> {
    final PhotoFragment fragment;

    PhotoLoadCallback2(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Photo result) {
    }

    @Override
    public final void onError(String error) {
        ToastUtils.show(fragment.getActivity(), error);
        // The error view replaces the screen only when no photo has loaded yet, so a photo already
        // shown stays visible.
        if (fragment.photo == null) {
            ((BaseActivity) fragment.getActivity()).showErrorView();
        }
    }
}
