/*
 * Password reset screen: sendResetEmail checks the address against a pattern and sends the reset
 * request. It is reached through the editor and button listeners wired in onCreate. Touches
 * outside the focused field hide the soft keyboard.
 */
package com.alnorex.weshare.ui.app;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.AccountApi;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.util.KeyboardUtils;
import com.alnorex.weshare.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class ResetPassword extends BaseActivity {
	private static final String TAG = ResetPassword.class.getSimpleName();
	
	EditText emailField;
	Button submitButton;

	// Validates the entered e-mail address and requests a password reset for it
	static void sendResetEmail(ResetPassword resetPassword) {
		// The text is not trimmed, so leading or trailing spaces make the pattern check fail.
		String email = resetPassword.emailField.getText().toString();
		// The local part allows letters, digits and listed symbols. Each domain label must start
		// and end with a letter or digit, with up to 63 characters per label (1 + 61 + 1).
		if (!email.matches("^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?(?:\\.[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?)*$")) {
			ToastUtils.showToast(resetPassword, R.string.message_invalid_email);
		}
		else {
			// The sent toast is shown right after the request is queued, without waiting for
			// ResetPasswordCallback.
			AccountApi.requestPasswordReset(email, new ResetPasswordCallback(resetPassword));
			KeyboardUtils.hideSoftInput(resetPassword, resetPassword.emailField);
			ToastUtils.showToast(resetPassword, R.string.message_reset_password_sent);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);
		
		emailField = (EditText)findViewById(R.id.reset_password_email);
		submitButton = (Button)findViewById(R.id.reset_password_submit_button);
		
		emailField.setOnEditorActionListener(new PasswordEditorListener(this));
		submitButton.setOnClickListener(new ResetPasswordClickListener(this));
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
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		View v = getCurrentFocus();
		boolean ret = super.dispatchTouchEvent(event);
		// Stays false when no EditText had focus, so hideSoftInput is never given a null view.
		boolean isOutside = false;
		if (v != null && v instanceof EditText) {
			int[] location = {
				0, 0
			};
			// Window coordinates are compared with the event's own coordinates.
			v.getLocationInWindow(location);
			int left = location[0];
			int top = location[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			// Strict comparisons mean a touch exactly on an edge counts as outside, and every
			// touch action counts, not only the lift.
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				isOutside = false;
			} else {
				isOutside = true;
			}
		}
		if (isOutside) {
			KeyboardUtils.hideSoftInput(this, v);
		}
		return ret;
	}

}
