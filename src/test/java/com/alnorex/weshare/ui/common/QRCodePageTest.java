/*
 * Saves a User locally, opens QRCodePage for it, and checks the title, subtitle and avatar once
 * loading is done. It then checks that the save button writes exactly one "qrshare_user_" file to
 * the camera folder.
 */
package com.alnorex.weshare.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class QRCodePageTest {

	/** A user's card shows name and place; once the code is drawn, save writes it to the camera folder. */
	@Test
	public void userCardIsSavedOnceTheCodeIsDrawn() {
		// Runs AsyncTask work inline so drawing the code finishes during setup.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		User user = new User();
		user.myId = 1;
		user.userId = 2;
		user.userName = "小明";
		user.location = "上海";
		user.save();

		// The intent's userId and objectId match the saved record's myId and userId, and type 0
		// selects the user card.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRCodePage.class)
				.putExtra(ExtraKeys.userId, 1).putExtra(ExtraKeys.objectId, 2).putExtra(ExtraKeys.type, 0);
		QRCodePage page = Robolectric.buildActivity(QRCodePage.class, intent).setup().get();
		// Idling posts the loaded name, place and drawn image to the views.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("小明", ((TextView) page.findViewById(R.id.title)).getText().toString());
		assertEquals("上海", ((TextView) page.findViewById(R.id.subtitle)).getText().toString());
		assertNotNull(page.avatarView.getDrawable());

		page.findViewById(R.id.fab_scanner).performClick();
		// The count of one assumes the camera folder starts empty in this test.
		String[] saved = new File(FileUtils.getCameraDir()).list();
		assertEquals(1, saved.length);
		assertTrue(saved[0].startsWith("qrshare_user_"));
	}
}
