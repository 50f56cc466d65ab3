/*
 * With textType 4, EditorPage checks the input as a phone number when the IME done action fires. A
 * rejected number gives a toast and keeps the page open. An accepted number finishes with
 * RESULT_OK and the text in "textResult".
 */
package com.alnorex.weshare.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alnorex.weshare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorPageTest {

	/** A phone editor keeps a bad number on screen and returns a good one as textResult. */
	@Test
	public void phoneNumberIsCheckedBeforeItIsReturned() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorPage.class).putExtra("textType", 4);
		EditorPage page = Robolectric.buildActivity(EditorPage.class, intent).setup().get();
		EditText input = (EditText) page.findViewById(R.id.input_edit_text);

		// Five digits are rejected.
		input.setText("12345");
		input.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		assertFalse(page.isFinishing());

		// An eleven-digit number is accepted and returned unchanged.
		input.setText("13800138000");
		input.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertTrue(page.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		assertEquals("13800138000", shadowOf(page).getResultIntent().getStringExtra("textResult"));
	}
}
