/*
 * Signs a user in with email and password, prefilled from the launching intent or from the last
 * successful login. Previously used emails come back as autocomplete suggestions. attemptLogin
 * validates the input, shows a progress dialog and passes the credentials to
 * AccountApi.loginWithSalt with a LoginCallback, and onLoginSuccess then stores the session and
 * opens the next screen. onResume skips this screen entirely when a stored user id decodes to a
 * valid value. Keyboard visibility and touches outside a focused field adjust the layout and hide
 * the keyboard.
 */
package com.alnorex.weshare.ui.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ScrollView;

import com.tencent.android.tpush.XGPushManager;
import com.alnorex.weshare.R;
import com.alnorex.weshare.api.AccountApi;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.LoginSession;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.ui.MainActivity;
import com.alnorex.weshare.ui.user.InitProfile;
import com.alnorex.weshare.util.CryptoUtils;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.util.KeyboardUtils;
import com.alnorex.weshare.util.ToastUtils;
import com.alnorex.weshare.util.ValidationUtils;
import com.alnorex.weshare.widget.KeyboardListener;
import com.alnorex.weshare.widget.KeyboardVisibilityDetector;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

public class Login extends BaseActivity implements KeyboardListener {
    static final String TAG7 = Login.class.getSimpleName();
    /**
     * Created with the activity on the main thread, so runnables posted from keyboard callbacks
     * run on the UI thread.
     */
    private Handler handler = new Handler();
    private String prefilledEmail;
    private String prefilledPassword;
    /**
     * Holds last_login, the most recent email, which is used when the intent carries no email.
     */
    SharedPreferences defaultPrefs;
    /**
     * Its keys are the lowercased emails of past logins and its values are empty; only the keys
     * feed the autocomplete list.
     */
    SharedPreferences loginPrefs;
    /**
     * Stores the encoded user id, the lowercased email and the encoded password that onResume uses
     * to skip login.
     */
    SharedPreferences userPrefs;
    AutoCompleteTextView emailInput;
    EditText passwordInput;
    ScrollView scrollView;
    View footerView;

    // Invoked from this page's listeners.
    static void attemptLogin(Login login) {
        String email = login.emailInput.getText().toString().trim();
        String password = login.passwordInput.getText().toString();
        // The email is trimmed but the password is not, so a password made only of spaces is still
        // sent.
        if (!email.isEmpty() && !password.isEmpty()) {
            if (!ValidationUtils.isValidEmail(email)) {
                ToastUtils.show(login, R.string.toast_invalid_email);
            } else {
                // The dialog goes to LoginCallback together with the credentials; nothing in this
                // method dismisses it.
                ProgressDialog dialog = DialogUtils.createProgressDialog(login);
                dialog.setMessage(login.getString(R.string.login_progress));
                DialogUtils.showDialog(login, dialog);
                AccountApi.loginWithSalt(email, password, new LoginCallback(login, email, password, dialog));
            }
        } else {
            ToastUtils.show(login, R.string.login_empty);
        }
    }

    static void onLoginSuccess(Login login, String email, String password, LoginSession info) {
        int userId = info.id;
        login.userPrefs.edit().putString("id", CryptoUtils.encodeId(userId)).putString("email", email.toLowerCase(Locale.US))
                .putString("password", CryptoUtils.encodePassword(password)).apply();
        login.defaultPrefs.edit().putString("last_login", email.toLowerCase(Locale.US)).apply();
        login.loginPrefs.edit().putString(email.toLowerCase(Locale.US), "").apply();
        // Users without a nickname have to complete their profile first.
        Class<?> target = TextUtils.isEmpty(info.nickname) ? InitProfile.class : MainActivity.class;
        Intent intent = new Intent();
        intent.setClass(login, target);
        intent.putExtra(ExtraKeys.userId, userId);
        // The email extra keeps the case the user typed, unlike the stored copies.
        intent.putExtra(ExtraKeys.email, email);
        intent.putExtra(ExtraKeys.avatar, info.avatar);
        intent.putExtra(ExtraKeys.gender, info.gender);
        intent.putExtra(ExtraKeys.membership, info.getMembership());
        login.startActivity(intent);
        // finish() removes the login screen from the back stack, so Back from the next screen does
        // not return here.
        login.finish();
    }

    static void openRegister(Login login) {
        Intent intent = new Intent();
        intent.setClass(login, Register.class);
        login.startActivity(intent);
        // Registration replaces this screen instead of stacking on top of it.
        login.finish();
        login.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    static void openResetPassword(Login login) {
        Intent intent = new Intent();
        intent.setClass(login, ResetPassword.class);
        // Without finish(), the reset password screen opens on top and Back returns to login.
        login.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.page_login);
        setSwipeEnabled(false);

        final Intent intent = getIntent();
        this.prefilledEmail = intent.getStringExtra(ExtraKeys.email);
        this.prefilledPassword = intent.getStringExtra(ExtraKeys.password);
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        loginPrefs = getSharedPreferences("login_pref", MODE_PRIVATE);
        userPrefs = getSharedPreferences("user_pref", MODE_PRIVATE);
        final View loginButton = findViewById(R.id.login);
        loginButton.setOnClickListener(new LoginClickListener(this));
        findViewById(R.id.regist).setOnClickListener(new LoginRegisterClickListener(this));
        findViewById(R.id.forget).setOnClickListener(new LoginForgotClickListener(this));
        emailInput = (AutoCompleteTextView) findViewById(R.id.email_input);
        // A threshold of 1 shows suggestions after the first typed character.
        emailInput.setThreshold(1);
        passwordInput = (EditText) findViewById(R.id.password_input);
        passwordInput.setOnEditorActionListener(new LoginEditorActionListener(this, loginButton));
        final View spaceView = findViewById(R.id.blank_space);
        int height = getResources().getDisplayMetrics().heightPixels;
        final ViewGroup.LayoutParams layoutParams = spaceView.getLayoutParams();
        // The spacer takes a third of the screen height, for example 640px on a 1920px-tall
        // display.
        layoutParams.height = height / 3;
        spaceView.setLayoutParams(layoutParams);
        final View contentView = findViewById(android.R.id.content);
        // The detector watches the root content view and reports to onKeyboardShown and
        // onKeyboardHidden.
        new KeyboardVisibilityDetector(contentView).addListener(this);
        scrollView = (ScrollView) findViewById(R.id.scroll);
        footerView = findViewById(R.id.footer);
        // An email passed in the intent takes precedence over the stored last_login.
        if (this.prefilledEmail == null) {
            this.prefilledEmail = defaultPrefs.getString("last_login", null);
        }
        if (this.prefilledEmail != null) {
            emailInput.setText(this.prefilledEmail);
            // The cursor is placed at the end of the prefilled email.
            emailInput.setSelection(this.prefilledEmail.length());
        }
        if (this.prefilledPassword != null) {
            passwordInput.setText(this.prefilledPassword);
        }
        // The suggestion list is built once here, so emails saved after onCreate only appear once
        // the activity is created again.
        final Set<String> keySet = loginPrefs.getAll().keySet();
        ArrayList<String> arrayList = new ArrayList<>(keySet);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, arrayList);
        emailInput.setAdapter( arrayAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG7);
        MobclickAgent.onResume(this);
        // -1 is treated as no stored session; any other value forwards straight to MainActivity.
        final int userId = CryptoUtils.decodeId(userPrefs.getString("id", null));
        if (userId != -1) {
            final String userName = userPrefs.getString("email", null);
            // The incoming intent is copied so its extras reach MainActivity along with the id,
            // email and autoLogin flag.
            final Intent intent = new Intent(getIntent());
            intent.setClass(this, MainActivity.class);
            intent.putExtra(ExtraKeys.userId, userId);
            intent.putExtra(ExtraKeys.email, userName);
            intent.putExtra(ExtraKeys.autoLogin, true);
            startActivity(intent);
            finish();
        } else {
            // Push registration happens only on the path that stays on this screen.
            XGPushManager.registerPush(getApplicationContext(), "*");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG7);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onKeyboardShown() {
        // The work is posted instead of run directly, so it happens on a later main-loop turn,
        // after the keyboard callback returns.
        handler.post(new LoginHideProgressRunnable(this));
    }

    @Override
    public final void onKeyboardHidden() {
        handler.post(new LoginShowProgressRunnable(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View editText = getCurrentFocus();
        // Focus is read again after dispatch, since the touch may have moved it; if the touch
        // cleared it, the field that held it is used.
        boolean flag = super.dispatchTouchEvent(ev);
        if (editText instanceof EditText) {
            final View focus = getCurrentFocus() != null ? getCurrentFocus() : editText;
            int[] focusPos = new int[2];
            focus.getLocationOnScreen(focusPos);
            // The raw screen position is turned into the focused view's parent coordinates, for
            // example raw x 100, view screen x 50 and left 20 give 70.
            float left = (ev.getRawX() + focus.getLeft()) - focusPos[0];
            float top = (ev.getRawY() + focus.getTop()) - focusPos[1];
            // Releasing a touch outside the focused field hides the keyboard.
            if (ev.getAction() == MotionEvent.ACTION_UP && (left < ((float) focus.getLeft()) || left >= ((float) focus.getRight())
                    || top < ((float) focus.getTop()) || top > ((float) focus.getBottom()))) {
                KeyboardUtils.hideSoftInput(this, focus);
            }
        }
        // The result of the normal dispatch is returned unchanged, so hiding the keyboard does not
        // consume the touch.
        return flag;
    }
}
