/*
 * Puts one file in each of the Cache, Video and Temp folders and opens CacheCleanDialog on a bare
 * Activity. It then checks that the "all" box and the three folder boxes follow each other, and
 * that confirming deletes only the ticked folders and toasts when done.
 */
package com.alnorex.weshare.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;

import com.alnorex.weshare.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheCleanDialogTest {

	/** "All" ticks the three folders and follows them; confirm empties only the ticked ones. */
	@Test
	public void confirmEmptiesTickedFoldersOnly() throws Exception {
		// Runnable::run makes the AsyncTask work run on the calling thread, so cleaning finishes
		// within the click.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		File cached = new File(FileUtils.getAppSubDir("Cache"), "a.jpg");
		File video = new File(FileUtils.getAppSubDir("Video"), "b.mp4");
		File temp = new File(FileUtils.getAppSubDir("Temp"), "c.tmp");
		// createNewFile returns false for a file that already exists, so leftovers from another
		// run fail here.
		assertTrue(cached.createNewFile() && video.createNewFile() && temp.createNewFile());

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CacheCleanDialog cleaner = new CacheCleanDialog(activity);
		cleaner.dialog.show();
		CheckBox all = (CheckBox) cleaner.dialog.findViewById(com.alnorex.weshare.R.id.cache_clean_all);
		all.setChecked(true);
		assertTrue(cleaner.cacheCheckBox.isChecked() && cleaner.videoCheckBox.isChecked() && cleaner.tempCheckBox.isChecked());
		cleaner.videoCheckBox.setChecked(false);
		// Unticking one folder clears "all".
		assertFalse(all.isChecked());

		cleaner.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper delivers the completion toast.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(cached.exists());
		assertFalse(temp.exists());
		assertTrue(video.exists());
		assertEquals("清除完成", ShadowToast.getTextOfLatestToast());
	}
}
