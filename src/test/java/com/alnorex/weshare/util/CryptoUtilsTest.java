/*
 * Checks that a stored user id survives encodeId and decodeId, that hashKey gives the same key as
 * encodeId, that absent or unrelated input decodes to -1, and that the password hash is lowercase
 * MD5 hex.
 */
package com.alnorex.weshare.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CryptoUtilsTest {

	@Test
	public void storedUserIdRoundTrips() {
		String stored = CryptoUtils.encodeId(4711);
		// The stored form must differ from the plain digits.
		assertNotEquals("4711", stored);
		assertEquals(4711, CryptoUtils.decodeId(stored));
		// VideoWall writes under encodeId and WallVideoLoaderCallbacks reads under hashKey.
		assertEquals(stored, CryptoUtils.hashKey(4711));
	}

	@Test
	public void missingOrForeignIdIsMinusOne() {
		assertEquals(-1, CryptoUtils.decodeId(null));
		assertEquals(-1, CryptoUtils.decodeId("not an id!"));
		// Text encoded by the same scheme that holds no number also decodes to -1.
		assertEquals(-1, CryptoUtils.decodeId(CryptoUtils.encode("abc")));
	}

	@Test
	public void passwordHashIsMd5Hex() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", HashUtils.hash("abc"));
		assertEquals(HashUtils.hash("secret" + "salt"), CryptoUtils.md5Hex("secretsalt"));
	}
}
