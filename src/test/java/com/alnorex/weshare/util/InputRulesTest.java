/*
 * Checks input and format helpers under Robolectric: email validation, phone number normalization,
 * display of stored timestamps, the picker helper's combined date and time, recognition of share
 * links read from QR codes, and a Gson adapter that reads booleans from numbers or text. Each test
 * calls the helpers directly with fixed inputs and compares the exact result.
 */
package com.alnorex.weshare.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import android.support.v4.app.FragmentActivity;

import com.alnorex.weshare.util.qrcode.ShareUrl;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputRulesTest {

	@Test
	public void emailRules() {
		assertTrue(EmailValidator.isValid("li.lei@mail.example.com"));
		assertTrue(ValidationUtils.isValidEmail("a+b@x.cn"));
		// An address whose domain has no dot is rejected.
		assertFalse(EmailValidator.isValid("lilei@localhost"));
		assertFalse(EmailValidator.isValid("li lei@mail.com"));
		assertFalse(ValidationUtils.isValidEmail(null));
	}

	@Test
	public void phoneNumbersAreNormalizedOrRejected() {
		// A country prefix, spaces and dashes are stripped down to the 11-digit number.
		assertEquals("13800138000", PhoneUtils.normalize("+86 138-0013-8000"));
		assertEquals("13800138000", PhoneUtils.normalizePhoneNumber("13800138000"));
		// A landline number with an area code is not accepted and gives null.
		assertNull(PhoneUtils.formatNumber("010-12345678"));
		// Eleven digits that start with 2 are rejected as well.
		assertNull(PhoneUtils.parsePhone("23800138000"));
	}

	@Test
	public void storedTimesAreShownWithoutSeconds() {
		assertEquals("2024-01-02 03:04", DateFormatter.format("2024-01-02 03:04:05"));
		// Text that is not a timestamp comes back unchanged.
		assertEquals("yesterday", DateFormatter.formatTime("yesterday"));
		assertTrue(DateFormatter.now().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void pickedDateAndTimeGiveAStoredTime() {
		final String[] picked = new String[1];
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		DateTimePickerHelper helper = new DateTimePickerHelper(activity) {
			@Override
			protected void onDateTimeChanged(String dateTime) {
				picked[0] = dateTime;
			}
		};
		// The month is zero-based, as in the platform's DatePicker, so 0 means January.
		helper.onDateSet(null, 2025, 0, 9);
		helper.onTimeSet(null, 7, 5);
		// Both picks are combined, with seconds written as 00.
		assertEquals("2025-01-09 07:05:00", picked[0]);
	}

	@Test
	public void qrLinksOfThePageAreRecognized() {
		// QRCodeLoadTask's link for user 42: Base64 of "abcde42", reversed but for its last 3 chars.
		ShareUrl url = ShareUrl.parse("http://www.sharehost.example/user/gM0UGZjJWY==\n");
		assertEquals(0, url.type);
		assertEquals(42, url.id);
		// The same path on another host is not recognized, giving type -1.
		assertEquals(-1, ShareUrl.parse("http://elsewhere.example/user/gM0UGZjJWY==\n").type);
	}

	@Test
	public void booleansMayComeAsNumbersOrText() {
		// The adapter is registered for primitive boolean only, which is what Flags' fields are.
		GsonBuilder builder = new GsonBuilder().registerTypeAdapter(Boolean.TYPE, new BooleanAdapter());
		// Numbers 1 and 0, the string "true" and a plain JSON boolean each become a boolean field.
		Flags flags = builder.create().fromJson("{\"a\":1,\"b\":0,\"c\":\"true\",\"d\":false}", Flags.class);
		assertTrue(flags.a);
		assertFalse(flags.b);
		assertTrue(flags.c);
		assertFalse(flags.d);
	}

	static class Flags {
		boolean a, b, c, d;
	}
}
