/*
 * Robolectric tests with native graphics cover the QR card page and scanning a card from
 * AddFriend. savedCard and eventCard open QRCodePage with a type extra (0 for a user, 1 for an
 * event), wait for the code bitmap, and save it; the saved path is read back out of the toast
 * text. scan feeds that file to QRCodeCamera as a selected media path, then hands the camera's
 * result back to AddFriend by hand. AddFriend's dialog then depends on what the code holds: a user
 * card offers to add a friend, an event card offers to join, and other text offers a copy. decode
 * reads bitmaps back with ZXing to check what was encoded.
 */
package com.alnorex.weshare.ui.friend;

import static com.alnorex.weshare.ui.friend.FindPeopleTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.TestBackend;
import com.alnorex.weshare.ui.event.EventHomeTest;
import com.alnorex.weshare.api.FriendService;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.AppMessage;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.net.NetworkManager;
import com.alnorex.weshare.net.request.ApiRequest;
import com.alnorex.weshare.receiver.Steps;
import com.alnorex.weshare.ui.common.QRCodeCamera;
import com.alnorex.weshare.ui.common.QRCodePage;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.util.qrcode.QrBitmapFactory;
import com.alnorex.weshare.util.qrcode.ShareUrl;
import com.alnorex.mediapicker.library.model.MediaExtras;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The QR card: its code, save and share; scanning a saved card from AddFriend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeTest {
	/**
	 * The backend rule wraps every test, including the static helpers that other tests call.
	 */
	@Rule
	public final TestBackend backend = new TestBackend();

	/**
	 * The ARGB pixels are copied into an int array, turned into luminance, binarized with
	 * HybridBinarizer and handed to MultiFormatReader. ZXing throws NotFoundException when no code
	 * is found.
	 */
	static String decode(Bitmap bitmap) throws Exception {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
	}

	/** Opens my own user card and saves it; returns the saved file. */
	static File savedCard(int me) throws Exception {
		User[] self = {null};
		// The user's own detail is fetched, and the card page opens only after the callback
		// returns it.
		FriendService.fetchUserDetail(me, me, new ApiCallback<User>() {
			@Override
			public void onSuccess(User user) {
				self[0] = user;
			}
		});
		TestBackend.await(() -> self[0] != null);
		// userId and objectId are both the viewer, and type is 0, so the page shows the viewer's
		// own user card.
		Intent intent = new Intent().putExtra(ExtraKeys.userId, me).putExtra(ExtraKeys.objectId, me).putExtra(ExtraKeys.type, 0);
		QRCodePage page = Robolectric.buildActivity(QRCodePage.class, intent).setup().get();
		ImageView qr = (ImageView) page.findViewById(R.id.avatar);
		// The code image is set later than setup, so the test waits until the ImageView holds a
		// BitmapDrawable.
		TestBackend.await(() -> qr.getDrawable() instanceof BitmapDrawable);
		// The decoded text must begin with the share host's user path, and ShareUrl.parse must
		// give back the same user id.
		String link = decode(((BitmapDrawable) qr.getDrawable()).getBitmap());
		assertTrue(link, link.startsWith("http://www.sharehost.example/user/"));
		assertEquals(me, ShareUrl.parse(link).id);

		// This button saves the card and reports the path in a toast. The path is taken from the
		// first '/' onward; a toast without '/' makes indexOf return -1, and substring then
		// throws.
		page.findViewById(R.id.fab_scanner).performClick();
		String toast = ShadowToast.getTextOfLatestToast().toString();
		File file = new File(toast.substring(toast.indexOf('/')));
		// A PNG file begins with the byte 0x89 followed by the letters PNG, so bytes 1 to 3 read
		// as "PNG".
		byte[] head = new byte[4];
		new FileInputStream(file).read(head);
		assertEquals("PNG", new String(head, 1, 3));

		// The second button only has to leave a dialog showing; its contents are not checked.
		page.findViewById(R.id.fab_move_to_center).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return file;
	}

	/** From AddFriend, scans the image file and hands the scanner's result back. */
	static AddFriend scan(int me, File image) throws Exception {
		// Clicking button4 starts the scanner. The started intent is captured and used to build
		// QRCodeCamera, so the result can later be matched to that request.
		AddFriend add = Robolectric.buildActivity(AddFriend.class, new Intent().putExtra(ExtraKeys.userId, me)).setup().get();
		add.findViewById(R.id.button4).performClick();
		Intent started = shadowOf(add).getNextStartedActivity();
		QRCodeCamera camera = Robolectric.buildActivity(QRCodeCamera.class, started).setup().get();
		// The image path is delivered as the selected media with RESULT_OK, and the camera decodes
		// it and finishes on its own.
		camera.onActivityResult(1, Activity.RESULT_OK, new Intent().putStringArrayListExtra(MediaExtras.EXTRA_SELECTED_PATHS,
				new ArrayList<>(Arrays.asList(image.getPath()))));
		TestBackend.await(camera::isFinishing);
		// Robolectric does not pass results between activities, so the camera's result code and
		// intent are fed to AddFriend as the answer to the started intent.
		shadowOf(add).receiveResult(started, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
		return add;
	}

	@Test
	public void myCardEncodesMyLinkAndScanningItAddsMe() throws Exception {
		int amy = user("amy");
		int bob = user("bob");
		File card = savedCard(amy);
		AddFriend add = scan(bob, card);
		// The wait ends when the latest dialog's positive button shows the add-friend label,
		// meaning the scan resolved to a user. The null check covers a dialog whose buttons do not
		// exist yet.
		TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE) != null
				&& add.getString(R.string.im_dialog_button_add_friend).equals(
				ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString()));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button of the same dialog is clicked twice, and the success toast is
		// awaited only after the second click.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestBackend.await(() -> add.getString(R.string.prompt_succ_for_add_friend).equals(ShadowToast.getTextOfLatestToast()));
		// The scanned user, amy, then has a pushed message of type 999.
		assertEquals(999, Steps.push(add, amy, 1, 4, 1).get(0).type);
	}

	/** Saves the QR card of an event of bob's; returns the file. */
	static File eventCard(int bob, int eventId) throws Exception {
		// type 1 with objectId set to the event id makes the page show an event card for bob.
		QRCodePage page = Robolectric.buildActivity(QRCodePage.class, new Intent().putExtra(ExtraKeys.userId, bob)
				.putExtra(ExtraKeys.objectId, eventId).putExtra(ExtraKeys.type, 1)).setup().get();
		TestBackend.await(() -> ((ImageView) page.findViewById(R.id.avatar)).getDrawable() instanceof BitmapDrawable);
		page.findViewById(R.id.fab_scanner).performClick();
		String toast = ShadowToast.getTextOfLatestToast().toString();
		// The saved path is cut from the toast text in the same way as in savedCard.
		return new File(toast.substring(toast.indexOf('/')));
	}

	/** Waits for the scanned event's dialog and clicks its join button; returns the dialog. */
	static AlertDialog join(AddFriend add) throws Exception {
		// Waiting for the join label makes sure the dialog clicked belongs to the scanned event
		// and not to an earlier one.
		TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE) != null
				&& add.getString(R.string.im_dialog_button_join).equals(
				ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString()));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return dialog;
	}

	/** bob launches an event that anyone may join without approval (verify 0); returns its id. */
	static int openEvent(int bob) throws Exception {
		// The request body is built by hand and sent through NetworkManager with request type 6;
		// verify 0 is the field that matters here.
		Map<String, Object> params = new HashMap<>();
		params.put("id", bob);
		params.put("subject", "开放日");
		params.put("time", "2026-12-21 10:00:00");
		params.put("endTime", "2026-12-21 10:00:00");
		params.put("code", 1);
		params.put("visibility", 2);
		params.put("verify", 0);
		int[] id = {0};
		// id[0] stays 0 until the response's event_id arrives, which the await below polls for.
		NetworkManager.getInstance().addRequest(new ApiRequest(6, params, json -> id[0] = json.optInt("event_id"), null));
		TestBackend.await(() -> id[0] != 0);
		// The new event is fetched back by id, and the test waits for the callback before
		// returning the id.
		TestBackend.<List<Event>>call(cb -> EventService.fetchEventsByIds(bob, Arrays.asList(id[0]), cb));
		return id[0];
	}

	@Test
	public void anEventCardAsksToJoinOrChecksInAndOtherTextOffersACopy() throws Exception {
		int amy = user("amy");
		int bob = user("bob");
		// Joining the event created by EventHomeTest.launch sends bob a message of type 995 with
		// the reason, instead of opening the event.
		Event event = EventHomeTest.launch(bob, 2);
		AddFriend add = scan(amy, eventCard(bob, event.eventId));
		AlertDialog ask = join(add);
		((EditText) ((ViewGroup) ((ViewGroup) ((ViewGroup) shadowOf(ask).getView()).getChildAt(0)).getChildAt(1)).getChildAt(1)).setText("带上我");
		// The reason was typed into the EditText reached by child position in the dialog's view
		// (child 0, then 1, then 1), so a layout change would break that lookup.
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestBackend.await(() -> add.getString(R.string.prompt_succ_join_event).equals(ShadowToast.getTextOfLatestToast()));
		AppMessage asked = Steps.push(add, bob, 1, 20, 1).get(0);
		assertEquals(995, asked.type);
		assertEquals("带上我", asked.content.optString("confirm_msg"));

		// For the event that needs no approval, joining goes straight to the event page, and the
		// started intent must carry that event's id.
		int open = openEvent(bob);
		AddFriend other = scan(amy, eventCard(bob, open));
		join(other);
		TestBackend.await(() -> shadowOf(other).peekNextStartedActivity() != null);
		assertEquals(open, shadowOf(other).getNextStartedActivity().getIntExtra(ExtraKeys.eventId, -1));

		// Any other text is encoded into a PNG in the cache dir; scanning it offers a copy, and
		// confirming puts the text on the clipboard.
		File text = new File(add.getCacheDir(), "text.png");
		QrBitmapFactory.encode("hello world").compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(text));
		AddFriend third = scan(amy, text);
		// This clicks the copy dialog's positive button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestBackend.await(() -> third.getString(R.string.prompt_text_copied).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("hello world", ((ClipboardManager) third.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
	}
}
