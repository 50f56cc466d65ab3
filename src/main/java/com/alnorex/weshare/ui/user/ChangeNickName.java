/*
 * Screen for editing the user's display name through EditTextPage. It pre-fills the current name
 * unless that name is the email address, and limits input to 13 characters on one line. A
 * submitted name is checked for being empty, shorter than 2, or containing "@", each with its own
 * toast. An unchanged name closes the page, and any other name is set on the user and sent with
 * FriendService.updateName.
 */
package com.alnorex.weshare.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.common.EditTextPage;
import com.alnorex.weshare.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class ChangeNickName extends EditTextPage {

    public static final String TAG = ChangeNickName.class.getSimpleName();

    private int userId;
    private String newName;
    private String originalName;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userId = getIntent().getIntExtra(ExtraKeys.userId, -1);
        user = FriendService.getUser(userId);

        originalName = user.userName;
        // avoid using email address as name
        if (user.email.equalsIgnoreCase(originalName)) {
            originalName = "";
        }

        setFieldSingleLine();
        setMaxLength(13);
        setFieldText(originalName);
        setFieldHint(getString(R.string.hint_display_name));
        setErrorText(getString(R.string.name_error_hint));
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
        newName = value;

        // Checks run in order and only the first failure is reported: "a" fails the length check,
        // so the short-text toast shows with 2 filled in.
        if (TextUtils.isEmpty(newName)) {
            Toast.makeText(ChangeNickName.this, R.string.name_empty_hint, Toast.LENGTH_SHORT).show();

        } else if (newName.length() < 2) {
            Toast.makeText(ChangeNickName.this,
                    String.format(getString(R.string.short_text_hint), 2),
                    Toast.LENGTH_SHORT).show();

        } else if (newName.contains("@")) {
            ToastUtils.showToast(ChangeNickName.this, R.string.at_symbol_warning);

        } else if (newName.equals(originalName)) {
            // An unchanged name closes the page with no request.
            cancelAndFinish();

        } else {
            onContentSet();
            final String userName = newName;
            // The cached user takes the new name before the request is sent.
            user.setUserName(userName);
            ChangeNickNameCallback callback = new ChangeNickNameCallback(this, userName);
            FriendService.updateName(userId, user, callback);
        }

        // reset the submit flag if the input was rejected
        if (TextUtils.isEmpty(newName) || newName.length() < 2 || newName.contains("@")) {
            // The inherited submitted flag is cleared only for rejected input, so the user can
            // submit again; the unchanged and accepted paths leave it set.
            submitted = false;
        }

    }
}
