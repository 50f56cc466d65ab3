package com.alnorex.weshare.ui.dynamics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alnorex.weshare.api.AppDynamicStore;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.AppDynamic;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.ui.event.EventMainPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class NewDynamicsPageTest {

	/** An unread event item shows its event; tapping it opens that event and marks it read. */
	@Test
	public void tappingAnEventItemOpensItAndMarksItRead() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Event event = new Event();
		event.userId = 1;
		event.eventId = 5;
		event.subject = "野餐";
		event.save();
		AppDynamic dynamic = new AppDynamic();
		dynamic.myId = 1;
		dynamic.group = 0;
		dynamic.eventId = 5;
		dynamic.userId = 2;
		dynamic.flags = 1;
		dynamic.save();

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewDynamicsPage.class).putExtra(ExtraKeys.userId, 1);
		NewDynamicsPage page = Robolectric.buildActivity(NewDynamicsPage.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		DynamicsListFragment fragment = page.showProgressDialog(0);
		AppDynamic shown = fragment.adapter.dynamics.get(0);
		assertEquals("野餐", shown.event.subject);

		fragment.onDynamicClick(shown);
		Intent started = shadowOf(page).getNextStartedActivity();
		assertEquals(EventMainPage.class.getName(), started.getComponent().getClassName());
		assertEquals(5, started.getIntExtra(ExtraKeys.eventId, -1));
		assertEquals(0, AppDynamicStore.countUnread(1));
	}
}
