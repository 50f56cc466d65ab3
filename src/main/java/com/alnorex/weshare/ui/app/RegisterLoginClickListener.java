/*
 * Handles a click on the register screen by opening the Login screen and closing the register
 * screen with a slide animation.
 */
package com.alnorex.weshare.ui.app;

import android.content.Intent;
import android.view.View;

import com.alnorex.weshare.R;

final class RegisterLoginClickListener implements View.OnClickListener {
	final Register register;

    RegisterLoginClickListener(Register register) {
        this.register = register;
	}
	
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(register, Login.class);
        register.startActivity(intent);
        register.finish();
        // This runs after startActivity and finish, so the animation applies to this screen
        // switch.
        register.overridePendingTransition(R.anim.push_hide_left_in, R.anim.push_hide_right_out);
	}
}
