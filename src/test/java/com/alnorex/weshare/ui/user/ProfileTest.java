package com.alnorex.weshare.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alnorex.weshare.R;
import com.alnorex.weshare.TestBackend;
import com.alnorex.weshare.api.AccountApi;
import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.backend.BackendServer;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.LoginSession;
import com.alnorex.weshare.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The own profile and the pages that edit it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	private BackendServer server;
	private final Object[] reply = new Object[1];

	@Before
	public void startBackend() throws Exception {
		server = TestBackend.start();
	}

	@After
	public void stopBackend() {
		server.stop();
	}

	private class Reply extends ApiCallback {
		@Override public void onSuccess(Object result) {
			reply[0] = result;
		}

		@Override public void onError(String error) {
			reply[0] = "error " + state;
		}
	}

	private Object call(Runnable request) throws Exception {
		reply[0] = null;
		request.run();
		TestBackend.await(() -> reply[0] != null);
		return reply[0];
	}

	/** Registers and logs in through AccountApi; returns the new user's id. */
	int register(String email, String password) throws Exception {
		call(() -> AccountApi.register(email, password, new Reply()));
		return ((LoginSession) call(() -> AccountApi.loginWithSalt(email, password, new Reply()))).id;
	}

	User fetch(int id) throws Exception {
		return (User) call(() -> FriendService.fetchUser(id, new Reply()));
	}

	static <T extends Activity> T open(Class<T> page, int id) {
		Intent intent = new Intent().putExtra(ExtraKeys.userId, id);
		return Robolectric.buildActivity(page, intent).setup().get();
	}

	static void confirm(Activity page) {
		shadowOf(page).clickMenuItem(R.id.action_confirm);
	}

	@Test
	public void profileLoadsAndNicknameAndSignatureAreSaved() throws Exception {
		int id = register("eve@example.com", "secret1");
		ActivityController<UserProfile> page = Robolectric.buildActivity(UserProfile.class, new Intent().putExtra(ExtraKeys.userId, id)).setup();
		UserProfile profile = page.get();
		TestBackend.await(() -> profile.user != null);
		assertEquals("eve@example.com", profile.emailView.getText().toString());
		assertEquals(profile.getString(R.string.default_signature), profile.signatureView.getText().toString());

		profile.findViewById(R.id.change_nickname).performClick();
		Intent next = shadowOf(profile).getNextStartedActivity();
		ChangeNickName name = Robolectric.buildActivity(ChangeNickName.class, next).setup().get();
		name.editText.setText("Evie");
		confirm(name);
		TestBackend.await(name::isFinishing);

		page.pause().resume(); // BaseActivity starts one page per resume
		profile.findViewById(R.id.change_signature).performClick();
		ChangeDescription sign = Robolectric.buildActivity(ChangeDescription.class, shadowOf(profile).getNextStartedActivity()).setup().get();
		sign.editText.setText("hello");
		confirm(sign);
		TestBackend.await(sign::isFinishing);

		User user = fetch(id);
		assertEquals("Evie", user.userName);
		assertEquals("hello", user.signature);
	}
}
