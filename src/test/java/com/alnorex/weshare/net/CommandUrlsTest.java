/*
 * Checks that CommandUrls.buildUrl picks a URL on AppConfig.HOST from a command number, with the
 * port chosen by the range the number falls in. The static host and ports are overwritten with
 * small distinct values so each expected URL is fixed, then written back, because every other test
 * reads the same static AppConfig fields.
 */
package com.alnorex.weshare.net;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alnorex.weshare.constants.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommandUrlsTest {

	/** Each command range goes to its own port of the configured host; unmapped commands post to "json". */
	@Test
	public void portByCommandRange() {
		// The current host and ports are kept so the shared static config can be restored at the
		// end.
		String host = AppConfig.HOST;
		int[] ports = {AppConfig.API_PORT, AppConfig.CONTENT_PORT, AppConfig.PHOTO_PORT, AppConfig.VIDEO_PORT};
		AppConfig.HOST = "127.0.0.1";
		AppConfig.API_PORT = 1;
		AppConfig.CONTENT_PORT = 2;
		AppConfig.PHOTO_PORT = 3;
		AppConfig.VIDEO_PORT = 4;
		// 17 and 31 both fall in the API range, so both get port 1; 17 has its own path, while 31
		// falls back to "json".
		assertEquals("http://127.0.0.1:1/login", CommandUrls.buildUrl(17));
		assertEquals("http://127.0.0.1:1/json", CommandUrls.buildUrl(31));
		assertEquals("http://127.0.0.1:2/user_feedback", CommandUrls.buildUrl(1003));
		assertEquals("http://127.0.0.1:3/uploadphoto", CommandUrls.buildUrl(2003));
		assertEquals("http://127.0.0.1:4/videoserver", CommandUrls.buildUrl(3001));
		// 4000 is outside every mapped range: no port is appended and the path is "json".
		assertEquals("http://127.0.0.1/json", CommandUrls.buildUrl(4000));
		AppConfig.HOST = host;
		AppConfig.API_PORT = ports[0];
		AppConfig.CONTENT_PORT = ports[1];
		AppConfig.PHOTO_PORT = ports[2];
		AppConfig.VIDEO_PORT = ports[3];
	}
}
