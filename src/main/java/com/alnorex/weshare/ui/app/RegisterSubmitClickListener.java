/*
 * Validates the sign-up form and, if the input passes, shows the progress dialog and starts
 * AccountApi.register with a RegisterSignUpCallback. Failed checks show a toast and send no
 * request.
 */
package com.alnorex.weshare.ui.app;

import android.view.View;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.AccountApi;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.util.EmailValidator;
import com.alnorex.weshare.util.ToastUtils;

final class RegisterSubmitClickListener implements View.OnClickListener {
	final Register register;
	
	RegisterSubmitClickListener(Register register) {
        this.register = register;
	}
	
	@Override
	public final void onClick(View view) {
		// The email is trimmed but the password is not, so spaces count toward the password
		// length.
		String email = register.emailField.getText().toString().trim();
		String password = register.passwordField.getText().toString();
		if (email.isEmpty() || password.isEmpty()) {
			ToastUtils.showToast(register, R.string.message_email_and_password_required);
		}
		else {
			if (!EmailValidator.isValid(email)) {
				ToastUtils.showToast(register, R.string.message_invalid_email);
			}
			else if (password.length() < 5 || password.length() > 15) {
				ToastUtils.showToast(register, R.string.message_invalid_password);
			}
			else {
				register.progressDialog.setMessage(register.getString(R.string.message_signing_up));
				DialogUtils.showStyledDialog(register, register.progressDialog);
				AccountApi.register(email, password, new RegisterSignUpCallback(register, email, password));
			}
		}
	}
}
