/*
 * Runs the account screens against TestBackend by typing into their fields and clicking. Register
 * leads to InitProfile and saves the id and email in userPrefs. Login goes to InitProfile or
 * MainActivity depending on whether a nickname is set. Splash with a saved id passes through Login
 * to MainActivity without a password. ResetPassword shows a success or failure toast. Server-bound
 * steps are awaited, while input refused locally is checked at once.
 */
package com.alnorex.weshare.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.alnorex.weshare.R;
import com.alnorex.weshare.TestBackend;
import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.MainActivity;
import com.alnorex.weshare.ui.user.InitProfile;
import com.alnorex.weshare.util.CryptoUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Register, log in, auto-login and password reset against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	@Rule
	public final TestBackend backend = new TestBackend();

	/**
	 * The start may follow a server answer, so this waits with peek and only then consumes the
	 * intent with get.
	 */
	private static Intent awaitStarted(Activity activity) throws Exception {
		TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Compares only the latest toast, polling until the server-driven one appears.
	 */
	private static void awaitToast(String text) throws Exception {
		TestBackend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * A fresh Login screen each time; the click sends the request, whose outcome the caller
	 * awaits.
	 */
	private static Login login(String email, String password) {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.emailInput.setText(email);
		login.passwordInput.setText(password);
		login.findViewById(R.id.login).performClick();
		return login;
	}

	private int register(String email, String password) throws Exception {
		Register register = Robolectric.buildActivity(Register.class).setup().get();
		register.emailField.setText(email);
		register.passwordField.setText(password);
		register.findViewById(R.id.register_sign_up).performClick();
		// The id read from the InitProfile intent must be positive and equal the id decoded from
		// userPrefs.
		Intent profile = awaitStarted(register);
		assertEquals(InitProfile.class.getName(), profile.getComponent().getClassName());
		int id = profile.getIntExtra(ExtraKeys.userId, -1);
		assertTrue(id > 0);
		assertEquals(id, CryptoUtils.decodeId(register.userPrefs.getString("id", null)));
		assertEquals(email, register.userPrefs.getString("email", null));
		// The saved id is removed so the next Login screen asks for a password instead of signing
		// in by itself.
		register.userPrefs.edit().remove("id").commit();
		return id;
	}

	@Test
	public void registerThenLogInWithTheSaltedPassword() throws Exception {
		int id = register("amy@example.com", "secret1");
		Login login = login("amy@example.com", "secret1");
		Intent next = awaitStarted(login);
		// No nickname yet, so the profile comes first.
		assertEquals(InitProfile.class.getName(), next.getComponent().getClassName());
		assertEquals("amy@example.com", login.userPrefs.getString("email", null));

		// With a nickname, logging in opens the home screen.
		User amy = new User();
		amy.userName = "Amy";
		boolean[] named = {false};
		// The nickname is set through the api directly, and named is flipped in the success
		// callback so the test can wait for it.
		FriendService.updateName(id, amy, new ApiCallback<User>() {
			@Override public void onSuccess(User user) {
				named[0] = true;
			}
		});
		TestBackend.await(() -> named[0]);
		// The first login saved the id again, so it is removed before the second password login.
		login.userPrefs.edit().remove("id").commit();
		assertEquals(MainActivity.class.getName(), awaitStarted(login("amy@example.com", "secret1")).getComponent().getClassName());
	}

	@Test
	public void wrongPasswordShortPasswordAndEmptyEmailAreRefused() throws Exception {
		Register register = Robolectric.buildActivity(Register.class).setup().get();
		register.emailField.setText("bob@example.com");
		// "abc" is refused before any request: the toast is already shown and no activity is
		// started.
		register.passwordField.setText("abc");
		register.findViewById(R.id.register_sign_up).performClick();
		assertEquals(register.getString(R.string.message_invalid_password), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(register).getNextStartedActivity());

		register("bob@example.com", "secret2");
		// A wrong password is refused by the server, so its toast is awaited rather than read at
		// once.
		Login login = login("bob@example.com", "wrong-one");
		awaitToast(login.getString(R.string.login_incorrect));
		assertNull(shadowOf(login).getNextStartedActivity());

		// An empty email is refused locally; the latest toast is checked with no wait.
		login = login("", "secret2");
		assertEquals(login.getString(R.string.login_empty), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savedUserIdLogsInWithoutPassword() {
		Login first = Robolectric.buildActivity(Login.class).setup().get();
		// Id 7 and an email are saved as if signed in before. With launch_isfirst false, the
		// activity Splash starts is the one fed to Login.
		first.userPrefs.edit().putString("id", CryptoUtils.encodeId(7)).putString("email", "cy@example.com").commit();
		PreferenceManager.getDefaultSharedPreferences(first).edit().putBoolean("launch_isfirst", false).commit();
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		Login login = Robolectric.buildActivity(Login.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		Intent main = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(7, main.getIntExtra(ExtraKeys.userId, -1));
		// autoLogin marks the path that used the saved id instead of a password.
		assertTrue(main.getBooleanExtra(ExtraKeys.autoLogin, false));
	}

	@Test
	public void resetPasswordMailsKnownAddressesOnly() throws Exception {
		register("dan@example.com", "secret3");
		ResetPassword reset = Robolectric.buildActivity(ResetPassword.class).setup().get();
		reset.emailField.setText("dan@example.com");
		reset.submitButton.performClick();
		awaitToast(reset.getString(R.string.reset_password_succeed));
		// A successful reset clears the email field; the unknown address below gets the failure
		// toast.
		assertEquals("", reset.emailField.getText().toString());

		reset.emailField.setText("nobody@example.com");
		reset.submitButton.performClick();
		awaitToast(reset.getString(R.string.reset_password_failed));
	}
}
