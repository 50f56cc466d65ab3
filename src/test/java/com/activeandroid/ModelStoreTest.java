/*
 * Exercises ActiveAndroid against the app's models under Robolectric: chained select, update and
 * delete, a save that replaces a matching row, loading a referenced model and a serialized field,
 * and a loader that reloads when its table changes. Each test runs between initialize and dispose.
 */
package com.activeandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.activeandroid.loaders.ModelLoader;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.alnorex.weshare.TestBackend;
import com.alnorex.weshare.model.AppDynamic;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.TaskInfo;
import com.alnorex.weshare.model.User;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModelStoreTest {

	@Before
	public void setUp() {
		ActiveAndroid.initialize(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		ActiveAndroid.dispose();
	}

	/**
	 * Saves at once with the fixed type photo_upload, so every row it makes matches the type
	 * filter.
	 */
	private static TaskInfo task(int userId, int state) {
		TaskInfo task = new TaskInfo();
		task.userId = userId;
		task.type = "photo_upload";
		task.state = state;
		task.save();
		return task;
	}

	@Test
	public void savedRowsAreSelectedUpdatedAndDeleted() {
		Long id = task(7, 1).getId();
		task(8, 1);
		// User 8's row has the type too, so one row back shows that the two where calls combine as
		// AND.
		List<TaskInfo> rows = new Select().from(TaskInfo.class).where("user_id = ?", 7).where("type = ?", "photo_upload").execute();
		assertEquals(1, rows.size());
		assertEquals(id, rows.get(0).getId());

		new Update(TaskInfo.class).set("state = ?", 4).where("user_id = ?", 7).execute();
		assertEquals(4, TaskInfo.load(TaskInfo.class, id).state);
		// Only user 8's row still has state 1.
		assertEquals(1, new Select().from(TaskInfo.class).where("state = ?", 1).count());

		new Delete().from(TaskInfo.class).where("user_id = ?", 7).execute();
		assertFalse(new Select().from(TaskInfo.class).where("user_id = ?", 7).exists());
		assertEquals(1, new Select().from(TaskInfo.class).execute().size());
	}

	@Test
	public void uniqueGroupsReplaceAndReferencesAndSerializersLoadBack() throws Exception {
		User user = new User();
		user.userId = 3;
		user.myId = 1;
		user.save();
		User again = new User();
		again.userId = 3;
		again.myId = 1;
		again.isFriend = true;
		again.save();
		// Both users have the same userId and myId, so the second save is expected to replace the
		// first, not add a row.
		assertEquals(1, new Select().from(User.class).count());

		Event event = new Event();
		event._launcher = again;
		event.save();
		// Loaded fresh by id, the launcher reference resolves to the stored user, whose isFriend
		// came from the replacing save.
		assertEquals(Boolean.TRUE, Model.load(Event.class, event.getId())._launcher.isFriend);

		AppDynamic dynamic = new AppDynamic();
		dynamic.content = new JSONObject("{\"a\":1}");
		dynamic.save();
		AppDynamic loaded = new Select().from(AppDynamic.class).executeSingle();
		// The JSONObject field is rebuilt from the row on load.
		assertEquals(1, loaded.content.getInt("a"));
	}

	@Test
	public void anObservingLoaderLoadsAgainWhenItsTableChanges() throws Exception {
		final List<List<TaskInfo>> results = new ArrayList<List<TaskInfo>>();
		ModelLoader<TaskInfo> loader = new ModelLoader<TaskInfo>(RuntimeEnvironment.getApplication(), TaskInfo.class,
				new Select().from(TaskInfo.class).where("user_id = ?", 8), true);
		// Each delivery is appended, so results.get(n) holds load number n, counting from 0.
		loader.registerListener(0, (l, data) -> results.add(data));
		loader.startLoading();
		await(results, 1);
		assertEquals(0, results.get(0).size());

		// Saving a matching row must by itself bring the second load; nothing asks the loader to
		// reload.
		task(8, 1);
		await(results, 2);
		assertEquals(1, results.get(1).size());
	}

	private static void await(List<?> results, int size) throws InterruptedException {
		TestBackend.await(() -> results.size() >= size);
	}
}
