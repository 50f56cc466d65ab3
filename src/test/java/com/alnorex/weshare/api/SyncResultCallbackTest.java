/*
 * Checks how SyncResultCallback turns a parsed reply list into one success or one error on the
 * callback it wraps, decided by the per-item cmd.
 */
package com.alnorex.weshare.api;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alnorex.weshare.callback.ApiCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncResultCallbackTest {

	static final class Recorder extends ApiCallback<Void> {
		/**
		 * Appended to, so a callback fired twice would read as okok and fail the match.
		 */
		String outcome = "";

		@Override
		public void onSuccess(Void result) {
			outcome += "ok";
		}

		@Override
		public void onError(String error) {
			// state comes from ApiCallback, and the test expects it to carry the failing cmd.
			outcome += "error " + state;
		}
	}

	private static String deliver(String reply) {
		Recorder recorder = new Recorder();
		// Parses the reply text the way a server reply would be parsed, so its keys must match
		// ResultItem's mapping.
		List<ResultItem> items = new Gson().fromJson(reply, new TypeToken<List<ResultItem>>() {}.getType());
		new SyncResultCallback(recorder).onSuccess(items);
		return recorder.outcome;
	}

	/** A like succeeds on per-item cmd 100 or 116; any other code fails with that code. */
	@Test
	public void perItemCodeDecides() {
		assertEquals("ok", deliver("[{\"event_id\":5,\"cmd\":100}]"));
		assertEquals("ok", deliver("[{\"event_id\":5,\"cmd\":116}]"));
		assertEquals("error 110", deliver("[{\"event_id\":5,\"cmd\":110}]"));
	}
}
