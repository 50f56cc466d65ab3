/*
 * Switches the register screen's password field between masked and plain text when a toggle's
 * checked state changes.
 */
package com.alnorex.weshare.ui.app;

import android.text.InputType;
import android.widget.CompoundButton;

final class RegisterPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final Register register;

    RegisterPasswordVisibilityListener(Register register) {
        this.register = register;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The mapping is inverted from "show password": a checked toggle masks the text and an
        // unchecked toggle shows it.
        if (isChecked) {
            register.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        else {
            register.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        // After the input type changes, the cursor is put back at the end of the typed text.
        register.passwordField.setSelection(register.passwordField.getText().length());
    }
}
