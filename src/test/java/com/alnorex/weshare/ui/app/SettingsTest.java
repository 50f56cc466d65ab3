/*
 * Robolectric tests for the settings page, driven through clickRow, with the backend rule serving
 * version data and an APK. offerVersion seeds the version record, and serveApk uploads the APK
 * bytes to the URL that record advertises. The update path runs from a toast or dialog, through
 * UpdateService downloading to the "file" path, to an install intent read with nextInstall. The
 * shadow package manager decides whether signatures match: the installed package is signed "a1",
 * and setPackageArchiveInfo sets what the downloaded file reports. The about page, notification
 * switch, cache dialog and payment pages are checked too.
 */
package com.alnorex.weshare.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.TestBackend;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.ui.MainActivity;
import com.alnorex.weshare.update.UpdateService;
import com.alnorex.weshare.util.CryptoUtils;
import com.alnorex.weshare.util.FileUtils;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/** The settings screen's rows: update check, about, notification settings, clear cache; and the payment pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * As a JUnit rule it wraps each test, and its server supplies the port that every URL here is
	 * built on.
	 */
	@Rule
	public final TestBackend backend = new TestBackend();

	/**
	 * Builds the row's view from the adapter and passes the row as both position and id; in these
	 * tests row 2 is the update check and row 1 is cache cleaning.
	 */
	private static void clickRow(SystemSetting page, int row) {
		ListView list = (ListView) page.findViewById(R.id.setting_list);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	/**
	 * Replaces the backend's "version" record; in these tests code 39 counts as current and 40 as
	 * newer, and a minCode above the installed code (41/40) forces the mandatory prompt.
	 */
	private void offerVersion(int code, int minCode) {
		JsonObject version = new JsonObject();
		version.addProperty("version_code", code);
		version.addProperty("mincode", minCode);
		version.addProperty("version_name", "2.0");
		version.addProperty("url", "http://127.0.0.1:" + backend.server.getPort(0) + "/o/weshare.apk");
		version.addProperty("content", "新版本");
		JsonObject seed = new JsonObject();
		seed.add("version", version);
		backend.server.seed(seed);
	}

	private static final String PACKAGE = "com.alnorex.weshare";
	/**
	 * Shadow of the application's package manager, used to set the installed signatures and what a
	 * given archive file reports.
	 */
	private final ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());

	/** Serves the app's own resource package (unsigned) as the update APK; the installed app is signed "a1". */
	private byte[] serveApk() throws Exception {
		packages.getInternalMutablePackageInfo(PACKAGE).signatures = new Signature[] {new Signature("a1")};
		// The built resource package is the download body; the returned bytes let callers compare
		// the downloaded file's length.
		byte[] apk = Files.readAllBytes(Paths.get("target/resources.ap_"));
		// The PUT goes to the same /o/weshare.apk path that offerVersion advertises, and the 200
		// check shows the upload was accepted before any download starts.
		HttpURLConnection put = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.server.getPort(0) + "/o/weshare.apk").openConnection();
		put.setRequestMethod("PUT");
		put.setDoOutput(true);
		put.getOutputStream().write(apk);
		assertEquals(200, put.getResponseCode());
		return apk;
	}

	/**
	 * Builds what the package manager reports for an archive file: one package name and one
	 * signature.
	 */
	private static PackageInfo archive(String packageName, String signature) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.signatures = new Signature[] {new Signature(signature)};
		return info;
	}

	/**
	 * Returns null when nothing was started, which the refusal test relies on.
	 */
	private static Intent nextInstall() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void updateCheckSaysUpToDateOrOffersTheNewerVersion() throws Exception {
		// First pass: offered code 39 gives the up-to-date toast; second pass: code 40 gives a
		// dialog whose positive button starts UpdateService.
		SystemSetting page = Robolectric.buildActivity(SystemSetting.class).setup().get();
		offerVersion(39, 0);
		clickRow(page, 2);
		String latest = page.getString(R.string.already_latest_version);
		// The check is asynchronous, so the toast is polled for rather than read at once.
		TestBackend.await(() -> latest.equals(ShadowToast.getTextOfLatestToast()));

		offerVersion(40, 0);
		clickRow(page, 2);
		TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the button's click start the service before its intent is
		// read.
		ShadowLooper.idleMainLooper();
		Intent download = shadowOf(page).getNextStartedService();
		assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
		assertTrue(download.getStringExtra("url").endsWith("/o/weshare.apk"));

		byte[] apk = serveApk();
		// AsyncTask work is held in the paused executor until runAll, so the archive info for the
		// file can be registered before the download's result is handled.
		PausedExecutorService tasks = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		UpdateService service = Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1).get();
		// The download notification opens the home, which runs as the signed-in user.
		int me = TestBackend.register("eve@example.com");
		page.getSharedPreferences("user_pref", 0).edit().putString("id", CryptoUtils.encodeId(me)).commit();
		// The foreground notification's content intent launches the home page, and the nearby-log
		// entry carrying the stored id shows that the session written above was read.
		MainActivity home = Robolectric.buildActivity(MainActivity.class,
				shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).getSavedIntent()).setup().get();
		home.findViewById(R.id.navigationDrawerNearbyLog).performClick();
		assertEquals(me, shadowOf(home).getNextStartedActivity().getIntExtra(ExtraKeys.userId, -1));
		// What the package manager reads from the downloaded file: this package, signed like the app.
		String file = download.getStringExtra("file");
		packages.setPackageArchiveInfo(file, archive(PACKAGE, "a1"));
		tasks.runAll();
		ShadowLooper.idleMainLooper();
		Intent install = nextInstall();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(new File(file)), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file length matches the served bytes, so the whole APK was written.
		assertEquals(apk.length, new File(file).length());
		// Restarted by the system with no intent, the service stops instead of crashing.
		Robolectric.buildService(UpdateService.class).create().get().onStartCommand(null, 0, 2);
	}

	/** Below the minimum version only the mandatory prompt shows, with no optional one over it. */
	@Test
	public void aVersionBelowTheMinimumGetsOnlyTheMandatoryPrompt() throws Exception {
		SystemSetting page = Robolectric.buildActivity(SystemSetting.class).setup().get();
		offerVersion(41, 40);
		clickRow(page, 2);
		TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Idling lets any second dialog appear before the dialogs are counted, so the count of one
		// is meaningful.
		ShadowLooper.idleMainLooper();
		assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
		assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
	}

	@Test
	public void onlyAnApkOfThisPackageSignedLikeTheAppIsInstalled() throws Exception {
		// Sets the installed signature to "a1" and uploads the APK.
		serveApk();
		String file = FileUtils.getFilePath("Download", "t.apk");
		// The same start intent is reused for every refused case and for the final install.
		Intent start = new Intent().putExtra("file", file).putExtra("url", "http://127.0.0.1:" + backend.server.getPort(0) + "/o/weshare.apk");
		// The served APK as it is (no signatures), then signed by another key, then another package.
		PackageInfo[] refused = {null, archive(PACKAGE, "b2"), archive("com.other", "a1")};
		// With i = 0 no archive info is set, so the real file's (unsigned) info is used; the toast
		// count after run i is i + 1, so each wait sees only its own refusal.
		for (int i = 0; i < refused.length; i++) {
			if (refused[i] != null) {
				packages.setPackageArchiveInfo(file, refused[i]);
			}
			Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
			// A final copy of the count for the lambda.
			int toasts = i + 1;
			TestBackend.await(() -> ShadowToast.shownToastCount() == toasts);
			assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
			// A refused file is deleted and nothing is sent to the installer.
			assertFalse(new File(file).exists());
			assertEquals(null, nextInstall());
		}

		// A saved APK signed like the app is installed at once, without a download.
		packages.setPackageArchiveInfo(file, archive(PACKAGE, "a1"));
		// This path was never uploaded, so an install can only come from the file already saved.
		start.putExtra("url", "http://127.0.0.1:" + backend.server.getPort(0) + "/o/none.apk");
		Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
		assertEquals(Uri.fromFile(new File(file)), nextInstall().getData());
	}

	@Test
	public void aboutNotificationSettingsAndCacheCleaning() throws Exception {
		AboutPage about = Robolectric.buildActivity(AboutPage.class).setup().get();
		// The version label ends with the app's version name.
		assertTrue(((TextView) about.findViewById(R.id.app_version)).getText().toString().endsWith("1.0"));

		NotificationSetting settings = Robolectric.buildActivity(NotificationSetting.class).setup().get();
		// Idling lets the fragment attach before its list is used.
		ShadowLooper.idleMainLooper();
		NotificationSettingsFragment fragment = (NotificationSettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.base_main);
		ListView list = fragment.getListView();
		// The first preference row turns notification_enabled off; the default of true in
		// getBoolean means a missing key would fail the check.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("notification_enabled", true));

		// Each folder gets (i + 1) << 19 bytes: Cache 1 << 19 = 524288 (0.5 MiB), Video 1 MiB and
		// Temp 1.5 MiB.
		String[] dirs = {"Cache", "Video", "Temp"};
		int[] sizes = {R.id.cache_clean_cache_size, R.id.cache_clean_video_size, R.id.cache_clean_temp_size};
		File[] cached = new File[3];
		for (int i = 0; i < 3; i++) {
			cached[i] = new File(FileUtils.getAppSubDir(dirs[i]), "a.jpg");
			try (FileOutputStream out = new FileOutputStream(cached[i])) {
				out.write(new byte[(i + 1) << 19]);
			}
		}
		SystemSetting page = Robolectric.buildActivity(SystemSetting.class).setup().get();
		clickRow(page, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		// Video holds 1 MiB and Temp 1.5 MiB; Cache may hold the app's own cache files besides.
		TestBackend.await(() -> Arrays.stream(sizes).allMatch(id -> ((TextView) dialog.findViewById(id)).getText().toString().endsWith("M")));
		assertEquals("1.00M", ((TextView) dialog.findViewById(sizes[1])).getText().toString());
		assertEquals("1.50M", ((TextView) dialog.findViewById(sizes[2])).getText().toString());
		((android.widget.CheckBox) dialog.findViewById(R.id.cache_clean_all)).setChecked(true);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming with "all" ticked deletes all three files; deletion is awaited because
		// cleaning runs asynchronously.
		TestBackend.await(() -> !cached[0].exists() && !cached[1].exists() && !cached[2].exists());
	}

	@Test
	public void paymentPagesOnlySayPaymentIsComingSoon() {
		DonatePage donate = Robolectric.buildActivity(DonatePage.class).setup().get();
		// Submitting with no amount gives the enter-amount toast; after an amount and a method are
		// picked, submitting gives coming-soon.
		donate.findViewById(R.id.submit).performClick();
		assertEquals(donate.getString(R.string.payment_enter_amount), ShadowToast.getTextOfLatestToast());
		donate.amountButtons[2].performClick();
		donate.paymentMethodButtons[1].performClick();
		donate.findViewById(R.id.submit).performClick();
		assertEquals(donate.getString(R.string.payment_coming_soon), ShadowToast.getTextOfLatestToast());

		MembershipPayment membership = Robolectric.buildActivity(MembershipPayment.class).setup().get();
		// After a plan is picked, the terms link also only gives coming-soon.
		membership.membershipButtons[0].performClick();
		membership.findViewById(R.id.membership_terms).performClick();
		assertEquals(membership.getString(R.string.payment_coming_soon), ShadowToast.getTextOfLatestToast());
	}
}
