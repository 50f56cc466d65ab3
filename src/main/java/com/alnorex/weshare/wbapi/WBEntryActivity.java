package com.alnorex.weshare.wbapi;

import android.app.Activity;
import android.os.Bundle;

/**
 * The Weibo share page. ShareItemClickListener starts it with the image, text and link only when
 * the Weibo app is installed. The Weibo SDK here is a stand-in that sends nothing, so the page
 * closes at once.
 */
public class WBEntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
