/*
 * Reports the result of a reply sent from the event list with a toast, and clears the fragment's
 * loading flag in onFinish so the next reply can be sent.
 */
package com.alnorex.weshare.ui.common;

import com.alnorex.weshare.R;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.util.ToastUtils;

final class ReplyCallback extends ApiCallback {
    final EventListFragment fragment;

    ReplyCallback(EventListFragment eventListFragment) {
        fragment = eventListFragment;
    }

    @Override
    public final void onSuccess(Object result) {
        ToastUtils.show(fragment.getActivity(), R.string.tip_reply_sent);
    }

    @Override
    public final void onError(String error) {
        ToastUtils.show(fragment.getActivity(), error);
    }

    @Override
    public final void onFinish() {
        fragment.loading = false;
    }
}
