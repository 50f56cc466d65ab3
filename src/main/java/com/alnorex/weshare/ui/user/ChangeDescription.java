/*
 * Screen for editing the user's signature through EditTextPage. It loads the user by id from the
 * intent and pre-fills the current signature, allowing up to 250 characters. Submitting an
 * unchanged value closes the page; otherwise the signature is set on the user and sent with
 * FriendService.updateSignature.
 */
package com.alnorex.weshare.ui.user;

import android.os.Bundle;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.common.EditTextPage;
import com.umeng.analytics.MobclickAgent;

public class ChangeDescription extends EditTextPage {

    public static final String TAG = ChangeDescription.class.getSimpleName();

    private int userId;
    private String newSignature;
    private String signature;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userId = getIntent().getIntExtra(ExtraKeys.userId, -1);
        // The user is dereferenced right away, so the lookup must find one; the id defaults to -1.
        user = FriendService.getUser(userId);

        signature = user.signature;
        // A null signature becomes "" so the equality check on submit works.
        signature = signature == null ? "" : signature;

        setMaxLength(250);
        setFieldText(signature);
        setFieldHint(getString(R.string.hint_user_description));
        setErrorText(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onSubmitSingle(String value) {
        newSignature = value;

        // Comparing with the loaded value avoids a server call when nothing changed.
        if (newSignature.equals(signature)) {
            cancelAndFinish();
        } else {
            onContentSet();
            final String signature = newSignature;
            // The cached user takes the new signature before the request, and the callback gets
            // the same value.
            user.setSignature(signature);
            ChangeDescriptionCallback callback = new ChangeDescriptionCallback(this, signature);
            FriendService.updateSignature(userId, user, callback);
        }
    }
}
