/*
 * Runs the user's own profile, the pages that edit it, the first-profile setup and the security
 * center against the TestBackend rule. Users are created and logged in through AccountApi, and
 * server state is read back with FriendService.fetchUser. Both go through call(), which runs a
 * request and waits for its single reply slot to be filled. Edit pages are built from the intents
 * their parent pages start. The parent's ActivityController is paused and resumed between edits so
 * it can start another page.
 */
package com.alnorex.weshare.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.Intent;
import android.widget.EditText;

import com.alnorex.mediapicker.library.model.MediaExtras;
import com.alnorex.mediapicker.library.model.MediaOptions;
import com.alnorex.weshare.R;
import com.alnorex.weshare.TestBackend;
import com.alnorex.weshare.api.AccountApi;
import com.alnorex.weshare.api.AvatarManager;
import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.api.ObjectLinkCache;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.LoginSession;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.net.NetworkManager;
import com.alnorex.weshare.ui.MainActivity;
import com.alnorex.weshare.ui.common.EditorPage;
import com.alnorex.weshare.ui.common.QRCodePage;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The own profile, the pages that edit it and the security center, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	@Rule
	public final TestBackend backend = new TestBackend();
	/**
	 * One reply slot shared by every Reply and by call(); requests must therefore run one at a
	 * time.
	 */
	private final Object[] reply = new Object[1];

	/**
	 * Stores the success result, or "error " followed by the callback's state on failure; the
	 * wrong-password login gives "error 101".
	 */
	class Reply extends ApiCallback {
		@Override public void onSuccess(Object result) {
			reply[0] = result;
		}

		@Override public void onError(String error) {
			reply[0] = "error " + state;
		}
	}

	/**
	 * Clears the slot, runs the request, which must pass in a new Reply, and waits until a reply
	 * arrives. Both success and failure fill the slot, so the wait ends either way.
	 */
	Object call(Runnable request) throws Exception {
		reply[0] = null;
		request.run();
		TestBackend.await(() -> reply[0] != null);
		return reply[0];
	}

	/** Registers and logs in through AccountApi; returns the new user's id. */
	int register(String email, String password) throws Exception {
		// The register reply is ignored; the login that follows returns the LoginSession whose id
		// the tests use.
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

	/**
	 * Confirming is done by clicking the action_confirm menu item.
	 */
	static void confirm(Activity page) {
		shadowOf(page).clickMenuItem(R.id.action_confirm);
	}

	@Test
	public void profileLoadsAndNicknameAndSignatureAreSaved() throws Exception {
		int id = register("eve@example.com", "secret1");
		// The controller is kept so the page can be paused and resumed between edits.
		ActivityController<UserProfile> page = Robolectric.buildActivity(UserProfile.class, new Intent().putExtra(ExtraKeys.userId, id)).setup();
		UserProfile profile = page.get();
		TestBackend.await(() -> profile.user != null);
		assertEquals("eve@example.com", profile.emailView.getText().toString());
		// A new user with no signature is shown the default_signature text.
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

		page.pause().resume();
		profile.findViewById(R.id.change_location).performClick();
		SelectLocation area = Robolectric.buildActivity(SelectLocation.class, shadowOf(profile).getNextStartedActivity()).setup().get();
		TestBackend.await(() -> !area.adapter.categories.isEmpty());
		// Row 0 is clicked again and again until hasSelection turns true; the chosen path is read
		// back later through getSelectedPath.
		while (!area.adapter.hasSelection) {
			area.listView.performItemClick(null, 0, 0);
		}
		shadowOf(area).clickMenuItem(R.id.menu_done);
		TestBackend.await(area::isFinishing);

		// The server holds all three edits. The location label is awaited because the profile
		// updates it only after the selection page has finished.
		User user = fetch(id);
		assertEquals("Evie", user.userName);
		assertEquals("hello", user.signature);
		assertEquals(area.adapter.getSelectedPath(), user.location);
		assertTrue(user.location.length() > 0);
		TestBackend.await(() -> user.location.equals(profile.locationView.getText().toString()));
		assertEquals("Evie", profile.nameView.getText().toString());
		assertEquals("hello", profile.signatureView.getText().toString());

		page.pause().resume();
		profile.findViewById(R.id.share_qr_code).performClick();
		// The QR page gets the profile's own user id.
		Intent qr = shadowOf(profile).getNextStartedActivity();
		assertEquals(QRCodePage.class.getName(), qr.getComponent().getClassName());
		assertEquals(id, qr.getIntExtra(ExtraKeys.userId, -1));
	}

	/**
	 * Opens the security center, follows its password row to ChangePassword, fills in the three
	 * fields and confirms. It returns without waiting, so callers await whatever result they
	 * expect.
	 */
	private ChangePassword changePassword(int id, String old, String now, String confirm) {
		SecurityCenter center = open(SecurityCenter.class, id);
		center.findViewById(R.id.change_password_group).performClick();
		ChangePassword page = Robolectric.buildActivity(ChangePassword.class, shadowOf(center).getNextStartedActivity()).setup().get();
		page.oldPasswordField.setText(old);
		((EditText) page.findViewById(R.id.editable_new_password)).setText(now);
		((EditText) page.findViewById(R.id.editable_confirm)).setText(confirm);
		confirm(page);
		return page;
	}

	@Test
	public void firstProfileSendsEachFieldThenOpensHome() throws Exception {
		int id = register("jo@example.com", "secret1");
		ActivityController<InitProfile> page = Robolectric.buildActivity(InitProfile.class,
				new Intent().putExtra(ExtraKeys.userId, id).putExtra(ExtraKeys.email, "jo@example.com")).setup();
		InitProfile init = page.get();
		TestBackend.await(() -> init.user != null);
		init.findViewById(R.id.name_container).performClick();
		ChangeNickName name = Robolectric.buildActivity(ChangeNickName.class, shadowOf(init).getNextStartedActivity()).setup().get();
		name.editText.setText("Jo Jo");
		confirm(name);
		TestBackend.await(name::isFinishing);
		page.pause().resume();
		init.findViewById(R.id.signature_container).performClick();
		ChangeDescription sign = Robolectric.buildActivity(ChangeDescription.class, shadowOf(init).getNextStartedActivity()).setup().get();
		sign.editText.setText("hi all");
		confirm(sign);
		TestBackend.await(sign::isFinishing);
		page.pause().resume();
		init.findViewById(R.id.location_container).performClick();
		SelectLocation area = Robolectric.buildActivity(SelectLocation.class, shadowOf(init).getNextStartedActivity()).setup().get();
		TestBackend.await(() -> !area.adapter.categories.isEmpty());
		while (!area.adapter.hasSelection) {
			area.listView.performItemClick(null, 0, 0);
		}
		shadowOf(area).clickMenuItem(R.id.menu_done);
		TestBackend.await(area::isFinishing);
		page.pause().resume();
		// Gender is picked from a dialog; item 0 is expected to store gender 0.
		init.findViewById(R.id.gender_container).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		User user = fetch(id);
		// The gender is sent in the background, so the user is fetched up to 20 more times until
		// it reads 0.
		for (int i = 0; i < 20 && user.gender != 0; i++) {
			user = fetch(id);
		}
		assertEquals(0, user.gender);
		assertEquals("Jo Jo", user.userName);
		assertEquals("hi all", user.signature);
		assertEquals(area.adapter.getSelectedPath(), user.location);
		// Done with confirmation finishes the setup page and starts MainActivity with firstLogin
		// set to true.
		shadowOf(init).clickMenuItem(R.id.menu_done);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestBackend.await(init::isFinishing);
		Intent main = shadowOf(init).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(main.getBooleanExtra(ExtraKeys.firstLogin, false));
	}

	@Test
	public void pickedAvatarIsCroppedSquareAndUploaded() throws Exception {
		int id = register("kim@example.com", "secret1");
		ChangeAvatar page = open(ChangeAvatar.class, id);
		page.findViewById(R.id.editable_name).performClick();
		Intent pick = shadowOf(page).getNextStartedActivity();
		MediaOptions options = pick.getParcelableExtra(MediaExtras.OPTIONS);
		// The picker is asked for a square crop, with aspect 1:1.
		assertTrue(options.cropEnabled && options.aspectWidth == 1 && options.aspectHeight == 1);
		File image = new File(page.getCacheDir(), "pick.jpg");
		try (FileOutputStream out = new FileOutputStream(image)) {
			// A 500×500 JPEG is returned as the picked and cropped image.
			Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Intent picked = new Intent().putStringArrayListExtra(MediaExtras.RESULT, new ArrayList<>(Arrays.asList(image.getPath())));
		shadowOf(page).receiveResult(pick, Activity.RESULT_OK, picked);
		TestBackend.await(page::isFinishing);
		assertEquals(page.getString(R.string.toast_avatar_uploaded), ShadowToast.getTextOfLatestToast());
		for (String name : new String[] {id + "_2.jpg", id + ".jpg"}) {
			// The avatar files are read over HTTP from the backend's first port.
			URL url = new URL("http://127.0.0.1:" + backend.server.getPort(0) + "/o/avatar/" + name);
			assertEquals(200, ((HttpURLConnection) url.openConnection()).getResponseCode());
			// <id>.jpg holds the picked 500x500 image, <id>_2.jpg the 125x125 thumbnail; so does the cache.
			int width = name.contains("_") ? 125 : 500;
			assertEquals(width, BitmapFactory.decodeStream(url.openStream()).getWidth());
			byte[] cached = NetworkManager.getInstance().getCacheBytes(ObjectLinkCache.toObjectLink("/avatar/" + name));
			assertEquals(width, BitmapFactory.decodeByteArray(cached, 0, cached.length).getWidth());
		}
		// 23 stamped the avatar: 36 reports its time, and a copy cached before it is dropped to be
		// fetched again. No screen of the app sends 36, so the test does.
		File cached = NetworkManager.getInstance().getCacheFile(ObjectLinkCache.toObjectLink(AvatarManager.getAvatarFileName(id)));
		// Moves the cached file's modified time 3,600,000 ms back, which is one hour, so it is
		// older than the avatar's stamp.
		assertTrue(cached.setLastModified(System.currentTimeMillis() - 3600000));
		AvatarManager.requestAvatar(id);
		TestBackend.await(() -> !cached.exists());
		// A friend's avatar is only shown: its name row opens no picker.
		ChangeAvatar friend = Robolectric.buildActivity(ChangeAvatar.class, new Intent().putExtra(ExtraKeys.userId, id).putExtra(ExtraKeys.friendId, 99)).setup().get();
		friend.findViewById(R.id.editable_name).performClick();
		assertNull(shadowOf(friend).getNextStartedActivity());
	}

	@Test
	public void emptyNicknameIsRefusedByThePage() throws Exception {
		int id = register("ida@example.com", "secret1");
		fetch(id);
		ChangeNickName name = open(ChangeNickName.class, id);
		// An empty nickname is refused on the page with name_empty_hint, and the page stays open.
		name.editText.setText("");
		confirm(name);
		assertEquals(name.getString(R.string.name_empty_hint), ShadowToast.getTextOfLatestToast());
		assertTrue(!name.isFinishing());
	}

	@Test
	public void changedPasswordLogsInAndTheOldOneFails() throws Exception {
		int id = register("fay@example.com", "secret1");
		fetch(id);
		ChangePassword page = changePassword(id, "secret1", "better2", "better2");
		TestBackend.await(page::isFinishing);
		assertEquals(page.getString(R.string.toast_user_password_modified_success), ShadowToast.getTextOfLatestToast());
		// The new password logs in as the same id, and the old one now fails with state 101.
		assertEquals(id, ((LoginSession) call(() -> AccountApi.loginWithSalt("fay@example.com", "better2", new Reply()))).id);
		assertEquals("error 101", call(() -> AccountApi.loginWithSalt("fay@example.com", "secret1", new Reply())));
	}

	@Test
	public void mismatchAndWrongOldPasswordAreShownOnTheFields() throws Exception {
		int id = register("gus@example.com", "secret1");
		fetch(id);
		ChangePassword page = changePassword(id, "secret1", "better2", "better3");
		EditText confirm = (EditText) page.findViewById(R.id.editable_confirm);
		// A mismatch between the new password and its confirmation is flagged on the confirm field
		// as soon as confirm is clicked, without waiting for the server.
		assertEquals(page.getString(R.string.password_mismatch_warning), confirm.getError().toString());

		ChangePassword wrong = changePassword(id, "secret9", "better2", "better2");
		// A wrong old password is found only by the server, so its error on the field has to be
		// awaited.
		TestBackend.await(() -> wrong.oldPasswordField.getError() != null);
		assertEquals(page.getString(R.string.error_incorrect_password), wrong.oldPasswordField.getError().toString());
	}

	@Test
	public void boundPhoneIsSentAndShownMasked() throws Exception {
		int id = register("hal@example.com", "secret1");
		fetch(id);
		ChangePhone phone = open(ChangePhone.class, id);
		phone.actionButton.performClick();
		Intent request = shadowOf(phone).getNextStartedActivity();
		EditorPage editor = Robolectric.buildActivity(EditorPage.class, request).setup().get();
		EditText number = (EditText) editor.findViewById(R.id.input_edit_text);
		// "12" is refused as a phone number and the editor stays open; the 11-digit number is
		// accepted and the editor finishes.
		number.setText("12");
		confirm(editor);
		assertEquals(editor.getString(R.string.please_enter_true_phone), ShadowToast.getTextOfLatestToast());
		number.setText("13812345678");
		confirm(editor);
		assertTrue(editor.isFinishing());
		// The editor's result is handed back to ChangePhone by hand, since Robolectric does not
		// return it on its own.
		shadowOf(phone).receiveResult(request, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
		// The hint masks the middle of the number, keeping the first 3 and last 4 digits:
		// 138****5678. The server stores the full number.
		TestBackend.await(() -> phone.phoneHintView.getText().toString().contains("138****5678"));
		assertEquals("13812345678", fetch(id).phoneNumber);
	}
}
