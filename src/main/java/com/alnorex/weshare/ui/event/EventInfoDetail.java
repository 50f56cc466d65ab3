/*
 * Shows a read-only detail view of one event looked up by two int extras: its time and visibility
 * text from EventTimeInfo, plus location, launcher name and description. A non-empty description
 * is formatted by ContentFormatter and given LinkTouchMethod so links in it respond to touch; an
 * empty one shows a fixed string. One close listener is attached to the description, a click area
 * and the root view.
 */
package com.alnorex.weshare.ui.event;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.EventTimeInfo;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.util.ContentFormatter;
import com.alnorex.weshare.widget.LinkTouchMethod;
import com.umeng.analytics.MobclickAgent;

public class EventInfoDetail extends BaseActivity
{
	private static final String TAG = EventInfoDetail.class.getSimpleName();

	private EventTimeInfo eventInfo;
	private Event event;
	private View.OnClickListener clickListener = new EventInfoCloseListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_info_detail);
		
		int userId = getIntent().getIntExtra(ExtraKeys.userId, -1);
		int eventId = getIntent().getIntExtra(ExtraKeys.eventId, -1);
		event = EventService.findEvent(userId, eventId);
		eventInfo = new EventTimeInfo(event);
		// initDisplay fills displayText and visibilityText, so it must run before they are shown.
		eventInfo.initDisplay(this);

		TextView timeText = (TextView) findViewById(R.id.event_detail_time_info);
		TextView addressText = (TextView) findViewById(R.id.event_detail_address_info);
		TextView launcher = (TextView) findViewById(R.id.event_detail_user_info);
		TextView visibilityInfo = (TextView) findViewById(R.id.event_detail_visibility_info);
		TextView descriptionText = (TextView) findViewById(R.id.info_description);
		// Size 18 and no line limit let the full description show.
		descriptionText.setTextSize(18.0F);
		descriptionText.setMaxLines(Integer.MAX_VALUE);

		timeText.setText(eventInfo.displayText);
		addressText.setText(event.location);
		launcher.setText(event.getLauncher().getDisplayName());
		visibilityInfo.setText(eventInfo.visibilityText);
		
		if(TextUtils.isEmpty(event.description))
		{
			descriptionText.setText(R.string.event_description_empty);
		}
		else
		{
			CharSequence formattedText = ContentFormatter.format(event.description);
			descriptionText.setText(formattedText);
			// The movement method is set only for formatted text, so the empty-description string
			// gets none.
			descriptionText.setMovementMethod(LinkTouchMethod.getInstance());
		}
		// The description shares the root's listener, so tapping it acts like tapping elsewhere on
		// the screen.
		descriptionText.setOnClickListener(clickListener);

		findViewById(R.id.event_info_detail_click).setOnClickListener(clickListener);
		findViewById(R.id.root).setOnClickListener(clickListener);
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
}
