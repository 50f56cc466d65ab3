/*
 * Screen for changing the password. It checks three fields in order, old password, new password
 * and confirmation, then sends the user's email with the old and new passwords through
 * FriendService.startUserTask. Each stage runs only if the one before passed, so at most one field
 * error appears per attempt. Submission comes from the menu's confirm action and, through
 * ChangePasswordEditorActionListener, from the confirm field.
 */
package com.alnorex.weshare.ui.user;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class ChangePassword extends BaseActivity {

    private static final String TAG = ChangePassword.class.getSimpleName();

    private User user;
    EditText oldPasswordField;
    private EditText newPasswordField;
    private EditText confirmField;

    String newPassword;
    private String oldPassword;
    private int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        userId = getIntent().getIntExtra(ExtraKeys.userId, -1);
        // The user is dereferenced in submit, so this lookup must find one.
        user = FriendService.getUser(userId);

        oldPasswordField = (EditText) findViewById(R.id.editable_old_password);
        newPasswordField = (EditText) findViewById(R.id.editable_new_password);
        confirmField = (EditText) findViewById(R.id.editable_confirm);

        // Focus moves from old to new to confirm; the confirm field's editor action goes to the
        // listener.
        oldPasswordField.setNextFocusDownId(R.id.editable_new_password);
        newPasswordField.setNextFocusDownId(R.id.editable_confirm);
        confirmField.setOnEditorActionListener(new ChangePasswordEditorActionListener(this));

        // The focus task is posted to run 200 ms after creation.
        oldPasswordField.postDelayed(new ChangePasswordFocusTask(this), 200);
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
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.activity_change_password, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both handled items still fall through to super.onOptionsItemSelected.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.action_confirm:
                submit();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    final void submit() {
        boolean oldPasswordCorrect = false;
        oldPassword = oldPasswordField.getText().toString();

        if (TextUtils.isEmpty(oldPassword)) {
            oldPasswordField.setError(errorText(getString(R.string.empty_password_warning)));

        } else if (oldPassword.length() < 5 || oldPassword.length() > 15) {
            oldPasswordField.setError(errorText(getString(R.string.illegal_password_warning)));

        } else {
            oldPasswordCorrect = true;
        }

        boolean passwordCorrect = false;
        if (oldPasswordCorrect) {
            newPassword = newPasswordField.getText().toString();

            if (TextUtils.isEmpty(newPassword)) {
                newPasswordField.setError(errorText(getString(R.string.password_empty_hint)));

            } else if (newPasswordField.length() < 5 || newPasswordField.length() > 15) {
                newPasswordField.setError(errorText(getString(R.string.illegal_password_warning)));

            } else {
                passwordCorrect = true;
            }
        }

        boolean newPasswordCorrect = false;
        if (passwordCorrect) {
            String confirmed = confirmField.getText().toString();
            if (TextUtils.isEmpty(confirmed)) {
                confirmField.setError(errorText(getString(R.string.password_confirm_empty_hint)));

            } else if (!confirmed.equals(newPassword)) {
                confirmField.setError(errorText(getString(R.string.password_mismatch_warning)));

            } else {
                newPasswordCorrect = true;
            }
        }

        if (newPasswordCorrect) {
            ChangePasswordCallback callback = new ChangePasswordCallback(this);
            // The request is sent only when all three stages pass.
            FriendService.startUserTask(user.email, oldPassword, newPassword, callback);
        }
    }

    /**
     * Wraps a message in a red foreground span over its whole length, for use with
     * EditText.setError.
     */
    static CharSequence errorText(String message) {

        final SpannableString errorText = SpannableString.valueOf(message);
        errorText.setSpan(new ForegroundColorSpan(Color.RED), 0, errorText.length(), 0);

        return errorText;
    }
}
