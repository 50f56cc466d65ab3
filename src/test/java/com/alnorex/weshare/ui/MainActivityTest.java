/*
 * Opens MainActivity for a signed-in user and walks its navigation drawer. An avatar is first
 * uploaded to the backend and the encoded id stored in user_pref. The test then checks that the
 * drawer header fills from the server and that each drawer item replaces the fragment in
 * R.id.container. Settings, nearby events and profile must instead start their own activities, the
 * latter two with the user's id. page() drains the main looper first because fragment transactions
 * commit there.
 */
package com.alnorex.weshare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.TestBackend;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.ui.app.SystemSetting;
import com.alnorex.weshare.ui.event.NearbyEvents;
import com.alnorex.weshare.ui.friend.FindPeopleTest;
import com.alnorex.weshare.ui.navigator.EventListFragment;
import com.alnorex.weshare.ui.navigator.FeedbackFragment;
import com.alnorex.weshare.ui.navigator.FriendCenterFragment;
import com.alnorex.weshare.ui.navigator.NotificationCenterFragment;
import com.alnorex.weshare.ui.navigator.RecommendedEventsFragment;
import com.alnorex.weshare.ui.user.UserProfile;
import com.alnorex.weshare.util.CryptoUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Rule
	public final TestBackend backend = new TestBackend();

	/**
	 * Idles the main looper and returns the fragment in R.id.container, the page the drawer last
	 * chose.
	 */
	private static Fragment page(MainActivity main) {
		ShadowLooper.idleMainLooper();
		return main.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	@Test
	public void drawerItemsShowTheirPages() throws Exception {
		// The user is named "eve", the name the header is later expected to show.
		int me = FindPeopleTest.user("eve");
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// A 4x4 image is encoded as JPEG in memory; its width, 4, is what the avatar check later
		// waits for.
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
		// The image is stored under /o/avatar/<id>.jpg on the backend's first port, giving the
		// header an avatar of known size to load.
		HttpURLConnection put = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.server.getPort(0) + "/o/avatar/" + me + ".jpg").openConnection();
		put.setRequestMethod("PUT");
		put.setDoOutput(true);
		put.getOutputStream().write(jpeg.toByteArray());
		assertEquals(200, put.getResponseCode());
		// The encoded id in user_pref marks eve as the signed-in user for the activity.
		RuntimeEnvironment.getApplication().getSharedPreferences("user_pref", 0).edit().putString("id", CryptoUtils.encodeId(me)).commit();
		Intent intent = new Intent().putExtra(ExtraKeys.userId, me).putExtra(ExtraKeys.email, "eve@example.com");
		intent.setClassName("com.alnorex.weshare", MainActivity.class.getName());
		// setup() runs the activity through create, start and resume, so the default page exists
		// once page() idles the looper.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		MainActivity main = controller.get();
		assertTrue(page(main) instanceof EventListFragment);
		// The header shows the signed-in user's record, fetched on opening the home.
		TestBackend.await(() -> "eve".equals(((TextView) main.findViewById(R.id.navigationDrawerProfileName)).getText().toString()));
		assertEquals("eve@example.com", ((TextView) main.findViewById(R.id.navigationDrawerProfileEmail)).getText().toString());
		ImageView avatar = (ImageView) main.findViewById(R.id.navigationDrawerProfileAvatar);
		// The avatar wait is given only 100 ms.
		TestBackend.await(() -> ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 4, Duration.ofMillis(100));

		// items and pages are paired by index; each click must leave the matching fragment class
		// in the container.
		int[] items = { R.id.navigationDrawerMyChat, R.id.navigationDrawerFriends, R.id.navigationDrawerActivity, R.id.navigationDrawerFeedback, R.id.navigationDrawerMyLog, R.id.navigationDrawerPrivacy };
		// Position 4 (private events) has no page of its own: the current one stays.
		Class<?>[] pages = { NotificationCenterFragment.class, FriendCenterFragment.class, RecommendedEventsFragment.class, FeedbackFragment.class, EventListFragment.class, EventListFragment.class };
		for (int i = 0; i < items.length; i++) {
			// Each click is followed by page(), which commits the pending replacement before the
			// class is compared.
			main.findViewById(items[i]).performClick();
			assertEquals(pages[i], page(main).getClass());
		}

		main.findViewById(R.id.navigationDrawerSettings).performClick();
		// getNextStartedActivity consumes the intent, so the later checks see only the starts that
		// follow.
		assertEquals(SystemSetting.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Back from the started page, the drawer can start another.
		controller.pause().resume();
		main.findViewById(R.id.navigationDrawerNearbyLog).performClick();
		Intent nearby = shadowOf(main).getNextStartedActivity();
		assertEquals(NearbyEvents.class.getName(), nearby.getComponent().getClassName());
		assertEquals(me, nearby.getIntExtra(ExtraKeys.userId, -1));
		// Pausing and resuming again returns to the drawer before the profile item is clicked.
		controller.pause().resume();

		main.findViewById(R.id.navigationDrawerProfile).performClick();
		Intent profile = shadowOf(main).getNextStartedActivity();
		assertEquals(UserProfile.class.getName(), profile.getComponent().getClassName());
		assertEquals(me, profile.getIntExtra(ExtraKeys.userId, -1));
	}
}
