/*
 * Shows an existing event's subject and banner and opens a separate editor screen for each other
 * field. onCreate reads two int extras and starts loader 4098 with EventLoaderCallbacks, while
 * refreshHeader draws the header from the event field and clears it when event is null. A banner
 * pick comes back through onActivityResult, which shows a saving dialog and hands the old and new
 * codes to EventBannerHelper.downloadBanner together with an EditEventCallback.
 */
package com.alnorex.weshare.ui.event;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.EventBannerHelper;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.widget.VolleyImageView;
import com.umeng.analytics.MobclickAgent;

public class EditEvent extends BaseActivity implements View.OnClickListener
{
	public static final String TAG = EditEvent.class.getSimpleName();

	/**
	 * eventId comes from the ExtraKeys.userId extra and eventType from ExtraKeys.eventId;
	 * openEditor forwards both under the same keys.
	 */
	int eventId;
	int eventType;
	TextView subjectText;
	VolleyImageView bannerImage;
	Event event;

	final void refreshHeader()
	{
		subjectText.setText(event == null ? null : event.subject);
		// With no event the image resets before loading and gets a null object; an event whose
		// hasBanner is true shows a bundled resource for its code, and any other loads from the
		// URL built from the event's id.
		if(event == null)
		{
			bannerImage.setResetBeforeLoading(true);
			bannerImage.setImageObject(null);
		}
		else if(event.hasBanner())
		{
			int resId = EventBannerHelper.bannerResId(event.bannerCode);
			bannerImage.setResetBeforeLoading(false);
			bannerImage.setImageLocal(resId);
		}
		else
		{
			String url = EventBannerHelper.bannerPath(event.eventId);
			bannerImage.setResetBeforeLoading(false);
			bannerImage.setImageObject(url);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_event);

		Intent intent = getIntent();
		eventId = intent.getIntExtra(ExtraKeys.userId, -1);
		eventType = intent.getIntExtra(ExtraKeys.eventId, -1);
		
		subjectText = (TextView) findViewById(R.id.edit_event_text);
		bannerImage = (VolleyImageView) findViewById(R.id.edit_event_picture);

		findViewById(R.id.edit_event_picture_layout).setOnClickListener(this);
		findViewById(R.id.edit_event_text_layout).setOnClickListener(this);
		findViewById(R.id.edit_event_time_layout).setOnClickListener(this);
		findViewById(R.id.edit_event_location_layout).setOnClickListener(this);
		findViewById(R.id.edit_event_remark_layout).setOnClickListener(this);
		findViewById(R.id.edit_event_visibility_layout).setOnClickListener(this);

		// The loader id is fixed, so initLoader reuses an existing loader with this id rather than
		// starting a new one.
		getSupportLoaderManager().initLoader(4098, null, new EventLoaderCallbacks(this));
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if(item.getItemId() == android.R.id.home)
		{
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.edit_event_picture_layout:
				Intent intent = new Intent();
				intent.setClass(this, SelectEventBanner.class);
				// Reads event.bannerCode, so the event must be loaded before this row is tapped.
				intent.putExtra(ExtraKeys.code, event.bannerCode);
				startActivityForResult(intent, 4098);
				break;
			
			case R.id.edit_event_text_layout:
				openEditor(ChangeEventSubject.class);
				break;

			case R.id.edit_event_location_layout:
				openEditor(ChangeEventLocation.class);
				break;

			case R.id.edit_event_time_layout:
				openEditor(ChangeEventTime.class);
				break;

			case R.id.edit_event_visibility_layout:
				openEditor(ChangeEventType.class);
				break;

			case R.id.edit_event_remark_layout:
				openEditor(ChangeEventDescription.class);
				break;
		}
	}

	private void openEditor(Class<?> editor)
	{
		Intent intent = new Intent();
		intent.setClass(this, editor);
		intent.putExtra(ExtraKeys.userId, eventId);
		// Each editor gets the same two extras under the keys they were read from.
		intent.putExtra(ExtraKeys.eventId, eventType);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK && data != null && requestCode == 4098)
		{
			int code = data.getIntExtra(ExtraKeys.code, 1);
			String bannerPath = data.getStringExtra(ExtraKeys.filePath);
			// A code of -1 is ignored, and a missing code counts as 1; any other code shows a
			// saving dialog and starts downloadBanner with the old code from the current event and
			// the new code and file path from the picker.
			if(code != -1)
			{
				ProgressDialog dialog = DialogUtils.createProgressDialog(this);
				dialog.setMessage(getString(R.string.common_saving));
				dialog.show();

				EditEventCallback callback = new EditEventCallback(this, code, dialog);
				int oldCode = event.bannerCode;
				EventBannerHelper.downloadBanner(callback, eventId, eventType, oldCode, code, bannerPath);
			}
		}
	}

}
