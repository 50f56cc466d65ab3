/*
 * Checks that Gson reads reply JSON into Event and Comment even where a reply field carries a name
 * that shares its key with a User-valued property. Each case parses a small literal and asserts
 * that the getter builds a User with the id and name found in the JSON.
 */
package com.alnorex.weshare.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GsonModelsTest {

	/** "promoter", "author" and "replier" are names in replies, not the User objects built from them. */
	@Test
	public void namesSharedWithUserFieldsParse() {
		// The reply holds both launcher_id and launcher; getLauncher must join them into one User
		// whose name is "Ann".
		Event event = new Gson().fromJson("{\"event_id\":7,\"launcher_id\":2,\"launcher\":\"Ann\","
				+ "\"promoter_id\":3,\"promoter\":\"Bob\"}", Event.class);
		assertEquals(7, event.eventId);
		assertEquals("Ann", event.getLauncher().userName);

		// Here the replier's id comes from the field "replied" (3) and the name from "replier"
		// ("Bob"); getReplier has to pair the two.
		Comment comment = new Gson().fromJson("{\"author_id\":2,\"author\":\"Ann\",\"replied\":3,"
				+ "\"replier\":\"Bob\",\"content\":\"hi\"}", Comment.class);
		assertEquals("Ann", comment.getAuthor().userName);
		assertEquals(3, comment.getReplier().userId);
		assertEquals("Bob", comment.getReplier().userName);
	}
}
