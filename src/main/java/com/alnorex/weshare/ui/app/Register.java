/*
 * Sign-up screen that checks input, registers the account, then logs the new user straight in.
 * RegisterSubmitClickListener validates and calls AccountApi.register. RegisterSignUpCallback
 * saves the credentials and calls AccountApi.login. RegisterLoginCallback saves the encoded user
 * id and opens InitProfile, or returns to Login on error. A keyboard detector hides the loading
 * view while the soft keyboard is up and shows it again once the keyboard closes.
 */
package com.alnorex.weshare.ui.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.util.KeyboardUtils;
import com.alnorex.weshare.widget.KeyboardListener;
import com.alnorex.weshare.widget.KeyboardVisibilityDetector;
import com.umeng.analytics.MobclickAgent;

public class Register extends BaseActivity implements KeyboardListener {
    static final String TAG = Register.class.getSimpleName();

    /**
     * These three preference stores are filled in by the sign-up and login callbacks; they must be
     * set in onCreate before any submit can reach those callbacks.
     */
    SharedPreferences defaultPrefs;
    SharedPreferences loginPrefs;
    SharedPreferences userPrefs;

    EditText emailField;
	EditText passwordField;
	View loadingView;
	/**
	 * One dialog shared by the whole chain: the submit listener shows it, the sign-up callback
	 * changes its message, and whichever callback ends the chain dismisses it.
	 */
	ProgressDialog progressDialog;
	ScrollView scrollView;

    /**
     * Built with no Looper argument, it posts to the thread that created the activity, which is
     * the UI thread.
     */
    private Handler handler = new Handler();
    private CheckBox passwordToggle;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		setSwipeEnabled(false);

        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        loginPrefs = getSharedPreferences("login_pref", MODE_PRIVATE);
        userPrefs = getSharedPreferences("user_pref", MODE_PRIVATE);
		
		View signUpButton = findViewById(R.id.register_sign_up);
		// The same button is passed to the editor listener below, so pressing Done on the password
		// field runs this same submit path.
		signUpButton.setOnClickListener(new RegisterSubmitClickListener(this));

		findViewById(R.id.register_login_text).setOnClickListener(new RegisterLoginClickListener(this));
		emailField = (EditText)findViewById(R.id.register_email);
		passwordField = (EditText)findViewById(R.id.register_password);
        passwordField.setOnEditorActionListener(new RegisterEditorActionListener(this, signUpButton));

        passwordToggle = (CheckBox) findViewById(R.id.password_toggle);
        passwordToggle.setOnCheckedChangeListener(new RegisterPasswordVisibilityListener(this));

		View logo = findViewById(R.id.register_logo);
		int screenHeight = getResources().getDisplayMetrics().heightPixels;
		ViewGroup.LayoutParams layoutParams = logo.getLayoutParams();
		// The logo takes a third of the screen height, for example 1920 / 3 = 640 px, leaving the
		// rest for the form.
		layoutParams.height = screenHeight / 3;
		logo.setLayoutParams(layoutParams);
		
        View rootView = findViewById(android.R.id.content);
		// The detector reports to onKeyboardShown and onKeyboardHidden on this activity.
		new KeyboardVisibilityDetector(rootView).addListener(this);
		
		scrollView = (ScrollView) findViewById(R.id.register_scrollview);
		loadingView = findViewById(R.id.register_loading);
		progressDialog = DialogUtils.createProgressDialog(this);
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
	public void onBackPressed() {
		// Back opens Login and finishes this screen instead of only closing it.
		goToLogin();
	}

	@Override
	public final void onKeyboardShown() {
		// Posting defers the view change until the current layout callback has finished.
		handler.post(new RegisterHideLoadingRunnable(this));
	}

	@Override
	public final void onKeyboardHidden() {
		handler.post(new RegisterShowLoadingRunnable(this));
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Focus is read before dispatch because the touch itself may move focus to another view.
		View v = getCurrentFocus();
		boolean ret = super.dispatchTouchEvent(event);
		if (v instanceof EditText) {
			// If focus was cleared during dispatch, the earlier EditText is still used as the
			// reference view.
			v = getCurrentFocus() != null ? getCurrentFocus() : v;
			int[] location = new int[2];
			v.getLocationOnScreen(location);
			// Turns screen coordinates into the view's parent coordinates, so they can be checked
			// against getLeft/getRight. For example, with v at screen x 100 and left 40, a raw x
			// of 130 gives 130 + 40 - 100 = 70.
			float x = event.getRawX() + v.getLeft() - location[0];
			float y = event.getRawY() + v.getTop() - location[1];

            View checkBox = passwordToggle;
            // The keyboard hides only when a finger lifts outside the field and also outside the
            // password toggle, so tapping the toggle keeps typing uninterrupted.
            if (event.getAction() == MotionEvent.ACTION_UP
                    && (x < v.getLeft() || x >= v.getRight() || y < v.getTop() || y > v.getBottom())
                    && (x < checkBox.getLeft() || x >= checkBox.getRight() || y < checkBox.getTop() || y > checkBox.getBottom())) {
	            KeyboardUtils.hideSoftInput(this, v);
			}
        }
        return ret;
	}
	
	/**
	 * Shared by back handling and RegisterLoginCallback.onError; finish removes Register from the
	 * back stack.
	 */
	final void goToLogin() {
		Intent intent = new Intent();
		intent.setClass(Register.this, Login.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.push_show_left_in, R.anim.push_show_right_out);
	}

}
