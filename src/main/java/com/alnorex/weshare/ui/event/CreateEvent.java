/*
 * Collects the fields of a new event, keeps an unfinished form as a JSON draft in shared
 * preferences, and returns the finished event to the caller as a result extra. onCreate wires the
 * views, registers the map broadcast receiver and restores any draft stored under the eventId key.
 * onActivityResult takes picked members and banners back from other screens, and the save menu
 * item checks the subject and packs everything into an Event. Start and end times are shown as
 * text but read from each input's tag, which gets a trailing ":00" when restored from a draft.
 * onDestroy uses the submitted and draftSaved flags to decide whether the draft is cleared or
 * written and whether the temporary banner file is deleted.
 */
package com.alnorex.weshare.ui.event;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.MyLocationData;
import com.alnorex.weshare.R;
import com.alnorex.weshare.api.EventBannerHelper;
import com.alnorex.weshare.bdmap.GeoAddressCallback;
import com.alnorex.weshare.bdmap.LocationHelper;
import com.alnorex.weshare.bdmap.OverlayMap;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.ui.adapter.UserGridAdapter;
import com.alnorex.weshare.util.DateFormatter;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.util.FileUtils;
import com.alnorex.weshare.util.InputMethodUtils;
import com.alnorex.weshare.widget.message.MessageLayout;
import com.alnorex.weshare.widget.message.MessageLayoutBuilder;
import com.alnorex.weshare.widget.message.OnInputChangedListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateEvent extends BaseActivity implements OnInputChangedListener
{

	/**
	 * Page name passed to the MobclickAgent page start and end calls in onResume and onPause.
	 */
	private static final String TAG = CreateEvent.class.getSimpleName();

	/**
	 * Read from the ExtraKeys.userId extra, -1 when absent; its string form is the
	 * shared-preferences key for this form's draft.
	 */
	int eventId;

	View bannerRow;

	/**
	 * Built in onCreate with latitude and longitude 999.999999; submit copies whatever latitude
	 * and longitude it holds at that moment into the event.
	 */
	MyLocationData myLocation;
	boolean dirty = false;

	/**
	 * One listener serves both location icons, so either icon starts the same action.
	 */
	private View.OnClickListener iconClickListener = new LocationPickerListener(this);
	private PositionInfoReceiver mapReceiver;

	/**
	 * These same list instances are handed to photoAdapter in onCreate, so clearing and refilling
	 * them in onActivityResult changes what the grid shows once the adapter is notified.
	 */
	ArrayList<Integer> selectedIds = new ArrayList<>();
	private ArrayList<String> selectedNames = new ArrayList<>();
	MessageLayout messageLayout;

	/**
	 * True from onCreate until the first onResume, so the tutorial overlay is considered only once
	 * per activity instance.
	 */
	private boolean firstResume;
	com.github.amlcurran.showcaseview.ShowcaseView tutorialOverlay;
	/**
	 * Read in onDestroy when the event was not submitted: true writes the form out as a draft and
	 * false removes any stored draft.
	 */
	boolean draftSaved;
	/**
	 * Set just before the result is returned; onDestroy then clears the draft and keeps the banner
	 * file whose path went into the event.
	 */
	private boolean submitted;
	private ProgressDialog progressDialog;
	LocationHelper locationTracker;

	private GeoAddressCallback mapListener = new CreateEventLocationListener(this);
	private SharedPreferences draftPrefs;
	private View timeLayout;

	ImageView primaryIcon;
	ImageView secondaryIcon;
	ProgressBar loadingProgress;

	ScrollView scrollView;
	EditText remarkInput;
	private ImageView bannerImage;
	private View bannerContainer;
	private EditText subjectInput;
	EditText locationInput;
	EditText startTimeInput;
	EditText endTimeInput;
	private TextView startDateText;
	private TextView startTimeText;
	private TextView endDateText;
	private TextView endTimeText;
	private View endTimeLabel;
	private View placeholderView;
	private Spinner visibilitySpinner;
	private int visibilityType;
	private String subjectText;
	private String description;
	private String startTime;
	private String endTime;
	String location;
	/**
	 * -1 means no banner was picked, which submit replaces with a random code; a picker result of
	 * 0 means the picture is the file at bannerPath.
	 */
	int bannerCode;
	String bannerPath;

	private com.github.amlcurran.showcaseview.OnShowcaseEventListener uploadCallback = new CreateEventProgressListener(this);
	private AdapterView.OnItemClickListener gridItemListener = new CreateEventItemClickListener(this);
	UserGridAdapter photoAdapter;
	GridView imageGrid;
	/**
	 * Cell size and column count are measured once, from the first grid child after the first
	 * member result that has one, and reused for every later height calculation.
	 */
	private boolean needsGridSize = true;
	private int photoWidth = 0;
	private int photoHeight = 0;
	private int columnCount = 0;

	/**
	 * Passes the current code and file path so the picker can start from them; request code 4098
	 * is the one onActivityResult treats as a banner result.
	 */
	final void openBannerSelector()
	{
		Intent intent = new Intent();
		intent.setClass(this, SelectEventBanner.class);
		intent.putExtra(ExtraKeys.code, bannerCode);
		intent.putExtra(ExtraKeys.filePath, bannerPath);
		startActivityForResult(intent, 4098);
	}

	/**
	 * Clearing the reference after hiding makes later calls do nothing.
	 */
	final void dismissTutorial()
	{
		if(tutorialOverlay != null)
		{
			tutorialOverlay.hide();
			tutorialOverlay = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_event);
		eventId = getIntent().getIntExtra(ExtraKeys.userId, -1);
		draftPrefs = getSharedPreferences("draft_pref", MODE_PRIVATE);
		myLocation = new MyLocationData.Builder().accuracy(0).direction(100).latitude(999.999999).longitude(999.999999).build();
		// 初始化LBS
		locationTracker = new LocationHelper();
		// Reverse geocoding is switched on, with addresses delivered to mapListener.
		locationTracker.reverseGeocode = true;
		locationTracker.addressCallback = mapListener;
		// This temporary path is given to the banner picker and, when it returns code 0, decoded
		// as the banner image; onDestroy deletes the file unless the event was submitted.
		bannerPath = FileUtils.getTempFilePath();

		bannerCode = -1;
		IntentFilter filter = new IntentFilter();
		filter.addAction(OverlayMap.broadcastAction);
		mapReceiver = new PositionInfoReceiver(this);
		// Unregistered in onDestroy; the two calls must stay paired or the receiver would leak.
		registerReceiver(mapReceiver, filter);

		firstResume = true;

		// 初始化提交进度条
		draftSaved = false;
		// Both flags start false, so unless something sets them later, leaving the screen ends
		// with the draft removed in onDestroy.
		submitted = false;
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(R.string.common_hint);
		progressDialog.setMessage(getString(R.string.common_submitting));
		progressDialog.setCanceledOnTouchOutside(false);

		// 初始化界面组件
		scrollView = (ScrollView) findViewById(R.id.scroll);
		bannerImage = (ImageView) findViewById(R.id.create_event_banner);
		bannerContainer = findViewById(R.id.create_event_banner_layer);
		timeLayout = findViewById(R.id.create_event_time_layout);
		endTimeLabel = findViewById(R.id.create_time_end_lable);
		startDateText = (TextView) findViewById(R.id.create_time_start_date);
		startTimeText = (TextView) findViewById(R.id.create_time_start_time);
		endDateText = (TextView) findViewById(R.id.create_time_end_date);
		endTimeText = (TextView) findViewById(R.id.create_time_end_time);

		bannerContainer.setOnClickListener(new CreateEventClickListener(this));
		subjectInput = (EditText) findViewById(R.id.create_event_subject_input);
		startTimeInput = (EditText) findViewById(R.id.create_event_start_time_input);
		startTimeInput.setOnClickListener(new StartTimeCallback(this, this));
		endTimeInput = (EditText) findViewById(R.id.create_event_end_time_input);
		endTimeInput.setOnClickListener(new EndTimeCallback(this, this));
		locationInput = (EditText) findViewById(R.id.create_event_location_input);
		remarkInput = (EditText) findViewById(R.id.create_event_description_input);
		bannerRow = findViewById(R.id.create_event_banner_row);

		subjectInput.setOnEditorActionListener(new EnterKeyListener(this));

		primaryIcon = (ImageView) findViewById(R.id.create_event_primary_icon);
		secondaryIcon = (ImageView) findViewById(R.id.create_event_secondary_icon);
		loadingProgress = (ProgressBar) findViewById(R.id.create_event_icon_progress);

		primaryIcon.setOnClickListener(iconClickListener);
		secondaryIcon.setOnClickListener(iconClickListener);
		bannerRow.setOnClickListener(new ClearFocusListener(this));
		placeholderView = findViewById(R.id.message_placeholder);
		visibilitySpinner = (Spinner) findViewById(R.id.create_event_visibility_spinner);

		String[] labels = getResources().getStringArray(R.array.visibility_options);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, labels);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		visibilitySpinner.setAdapter(adapter);
		// Type 2 maps to spinner position 0, the first option, as the default before any draft
		// overrides it.
		setVisibilityType(2);

		imageGrid = (GridView) findViewById(R.id.create_event_member_grid);
		photoAdapter = new UserGridAdapter(this);
		imageGrid.setAdapter(photoAdapter);
		// Children cannot take focus, so the grid itself receives item clicks for
		// gridItemListener; the transparent selector hides the press highlight.
		imageGrid.setDescendantFocusability(GridView.FOCUS_BLOCK_DESCENDANTS);
		imageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		imageGrid.setOnItemClickListener(gridItemListener);

		photoAdapter.userIds = selectedIds;
		photoAdapter.names = selectedNames;
		photoAdapter.loadingIcon = R.drawable.event_create_btn;
		photoAdapter.setMode(3);
		photoAdapter.hasHeader = true;
		photoAdapter.notifyDataSetChanged();

		MessageLayoutBuilder builder = MessageLayoutBuilder.create(this, R.id.create_event_message_layout);
		// The remark field becomes the message layout's input, and this activity is its
		// input-changed listener, which drives onInputChanged.
		messageLayout = builder.setEditText(remarkInput).hideWhenEmpty().clearSendButton().addInputItem().setOnInputChangedListener(this).layout;
		messageLayout.setVisibility(View.GONE);

		// 恢复原草稿
		String draft = draftPrefs.getString(String.valueOf(eventId), null);
		// getString and getInt throw JSONException if any of the six keys is missing or of the
		// wrong type; since nothing is set until all six are read, the catch drops the whole draft
		// without restoring part of it.
		if(draft != null)
		{
			try
			{
				JSONObject draftObj = new JSONObject(draft);
				String subjectDraft = draftObj.getString("subject");
				String timeDraftOld = draftObj.getString("time");
				String endTimeDraft = draftObj.getString("endTime");
				String locationDraft = draftObj.getString("location");
				String remarkDraft = draftObj.getString("remark");
				int visibilityDraft = draftObj.getInt("visibility");

				subjectInput.setText(subjectDraft);
				// Puts the cursor at the end of the restored subject.
				subjectInput.setSelection(subjectDraft.length());
				locationInput.setText(locationDraft);
				startTimeInput.setText(timeDraftOld);
				endTimeInput.setText(endTimeDraft);
				// Submitting reads the tags, which hold the picked value the text shows without ":00".
				startTimeInput.setTag(TextUtils.isEmpty(timeDraftOld) ? null : timeDraftOld + ":00");
				endTimeInput.setTag(TextUtils.isEmpty(endTimeDraft) ? null : endTimeDraft + ":00");
				remarkInput.setText(remarkDraft);
				setVisibilityType(visibilityDraft);
			}
			catch(JSONException e)
			{
				clearDraft();
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);

		if(firstResume)
		{
			firstResume = false;
			if(tutorialOverlay == null)
			{
				com.github.amlcurran.showcaseview.ShowcaseView.Builder builder = new com.github.amlcurran.showcaseview.ShowcaseView.Builder(this).hideOnTouchOutside().setShowcaseEventListener(uploadCallback).singleShot(32769L);
				tutorialOverlay = builder.build();
				// The overlay is configured only if build left it showing.
				if(tutorialOverlay.isShowing())
				{
					InputMethodUtils.toggleSoftInput(this);

					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					// Converts 12 density-independent pixels to pixels, e.g. density 2.0 gives 24,
					// used as every margin of the overlay button placed at the bottom left.
					int leftMargin = Float.valueOf(getResources().getDisplayMetrics().density * 12).intValue();
					params.setMargins(leftMargin, leftMargin, leftMargin, leftMargin);
					// Points the tutorial at the secondary location icon.
					com.github.amlcurran.showcaseview.targets.ViewTarget target = new com.github.amlcurran.showcaseview.targets.ViewTarget(R.id.create_event_secondary_icon, this);
					tutorialOverlay.setContentTitle(getString(R.string.event_send_photo_title));
					tutorialOverlay.setContentText(getString(R.string.event_create_tutorial_upload_photo));
					tutorialOverlay.setButtonPosition(params);
					tutorialOverlay.setTarget(target);
				}
			}
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	public final void onInputChanged(boolean isCurrentUpload)
	{
		// When true, scrolling is posted to this thread's looper so it runs after the current
		// callback returns; otherwise the banner row and member grid are made visible again.
		if(isCurrentUpload)
		{
			new Handler().post(new ScrollToFocusTask(this));
		}
		else
		{
			bannerRow.setVisibility(View.VISIBLE);
			imageGrid.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// 先获取已聚焦的编辑框
		View current = getCurrentFocus();
		// Dispatching first lets the touched view take focus; the code below prefers the new focus
		// and falls back to the box that was focused before the touch.
		boolean result = super.dispatchTouchEvent(event);
		// Touches on the message panel skip the focus checks and are reported as consumed.
		if(!messageLayout.isPanelTouched(event))
		{
			if(current instanceof EditText)
			{
				View focusedView = getCurrentFocus() != null ? getCurrentFocus() : current;
				int[] location = new int[2];
				focusedView.getLocationOnScreen(location);
				// Converts the raw screen point into the focused view's parent coordinates so it
				// can be compared with its bounds: a view at screen x 100 with left 20, touched at
				// raw x 150, gives 150 + 20 - 100 = 70.
				float x = event.getRawX() + focusedView.getLeft() - location[0];
				float y = event.getRawY() + focusedView.getTop() - location[1];
				if(event.getAction() == MotionEvent.ACTION_UP)
				{
					// A release outside the focused box closes the input panel with mode 0; a
					// release inside any box but the remark field switches the panel away and
					// resets the mode to 0.
					if(x < focusedView.getLeft() || x > focusedView.getRight() || y < focusedView.getTop() || y > focusedView.getBottom())
					{
						messageLayout.setInputMode(0);
					}
					else if(focusedView != remarkInput)
					{
						messageLayout.switchPanel(false, false, messageLayout.inputMode, 0);
						messageLayout.inputMode = 0;
					}
				}
			}
		}
		else
		{
			result = true;
		}
		return result;
	}

	@Override
	protected void onDestroy()
	{
		// Location updates and the receiver are shut down before the draft is handled.
		locationTracker.stop();
		unregisterReceiver(mapReceiver);
		// 把用户当前草稿保存起来
		if(submitted)
		{
			clearDraft();
		}
		else
		{
			if(draftSaved)
			{
				// Subject and location are trimmed but times and remark are stored as typed; the
				// keys must match the ones onCreate reads back.
				String subject = subjectInput.getText().toString().trim();
				String location = locationInput.getText().toString().trim();
				String start = startTimeInput.getText().toString();
				String end = endTimeInput.getText().toString();
				String remark = remarkInput.getText().toString();
				int visibility = getVisibilityType();

				try
				{
					JSONObject draft = new JSONObject();
					draft.put("subject", subject);
					draft.put("time", start);
					draft.put("endTime", end);
					draft.put("location", location);
					draft.put("remark", remark);
					draft.put("visibility", visibility);

					// commit writes synchronously, so the draft is stored before the activity goes
					// away.
					draftPrefs.edit()
							.putString(String.valueOf(eventId), draft.toString())
							.commit();
				}
				catch(JSONException e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				clearDraft();
			}
			// The temporary banner file is removed only when the event was not submitted, since a
			// submitted event carries this path as its bannerUri.
			File bannerFile = new File(bannerPath);
			if(bannerFile.exists())
			{
				bannerFile.delete();
			}
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		// An open panel is closed first, so that back press only hides it.
		if(messageLayout.isPanelMode())
		{
			messageLayout.setInputMode(0);
		}
		else
		{
			String subject = subjectInput.getText().toString().trim();
			String location = locationInput.getText().toString().trim();
			String start = startTimeInput.getText().toString();
			String end = endTimeInput.getText().toString();
			String remark = remarkInput.getText().toString();
			// Any non-empty field brings up the save prompt, and its two button listeners decide
			// what happens next.
			boolean toSaveOrNot = !TextUtils.isEmpty(subject) || !TextUtils.isEmpty(location) || !TextUtils.isEmpty(start) || !TextUtils
					.isEmpty(end) || !TextUtils.isEmpty(remark);

			if(toSaveOrNot)
			{
				AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.common_hint).setMessage(getString(R.string.create_event_draft))
						.setPositiveButton(R.string.common_save, new ConfirmCloseListener(this)).setNegativeButton(R.string.common_no_save, new DeleteDraftListener(this)).create();
				dialog.show();
				DialogUtils.applyDialogStyle(this, dialog);
			}
			else
			{
				// With nothing typed the screen closes at once with a fade-out and no prompt.
				finish();
				overridePendingTransition(R.anim.none, R.anim.fast_fade_out);
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.create_event, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch(item.getItemId())
		{
			// Home behaves like back, including the draft prompt.
			case android.R.id.home:
				onBackPressed();
				break;
			case R.id.menu_action_save_event:
				subjectText = subjectInput.getText().toString().trim();
				description = remarkInput.getText().toString().trim();
				visibilityType = getVisibilityType();

				location = locationInput.getText().toString().trim();
				if(TextUtils.isEmpty(location))
				{
					// 设置为未知地址
					location = getString(R.string.location_unknown_description);
				}

				// Times come from the input tags, not the visible text; a missing start becomes
				// the current time and a missing end copies the start.
				startTime = (String) startTimeInput.getTag();
				if(TextUtils.isEmpty(startTime))
				{
					startTime = DateFormatter.currentTime();
				}

				endTime = (String) endTimeInput.getTag();
				if(TextUtils.isEmpty(endTime))
				{
					endTime = startTime;
				}

				// An empty subject only shows a toast and keeps the screen open, though the values
				// read above stay in the activity's fields.
				if(TextUtils.isEmpty(subjectText))
				{
					Toast.makeText(this, R.string.create_event_hint_mission_subject, Toast.LENGTH_SHORT).show();
				}
				else
				{
					if(bannerCode == -1)
					{
						// nextInt(6) gives 0 to 5, so a random code falls in 2 to 7.
						bannerCode = new Random().nextInt(6) + 2;
					}

					Event event = new Event();
					event.subject = subjectText;
					event.startTime = startTime;
					event.endTime = endTime;
					event.description = description;
					event.location = location;
					event.latitude = myLocation.latitude;
					event.longitude = myLocation.longitude;
					event.setMemberIds(selectedIds);
					event.visibilityType = visibilityType;
					event.bannerCode = bannerCode;
					event.bannerUri = bannerPath;

					// Marking submitted before finish makes onDestroy clear the draft instead of
					// saving it.
					submitted = true;
					Intent i = new Intent();
					i.putExtra(ExtraKeys.result, event);
					setResult(RESULT_OK, i);
					finish();
				}
		}
		return super.onOptionsItemSelected(item);
	}

	private int getVisibilityType()
	{
		// Maps spinner position to type: 0 gives 2, 1 gives 1, and any other position gives 0.
		int result = 1;
		if(visibilitySpinner.getSelectedItemPosition() == 0)
		{
			result = 2;
		}
		else if(visibilitySpinner.getSelectedItemPosition() != 1)
		{
			result = 0;
		}
		return result;
	}

	private void setVisibilityType(int type)
	{
		// Inverse of getVisibilityType, so types 0 to 2 round-trip, e.g. type 0 selects position
		// 2, which reads back as 0; other values leave the selection as it was, and false skips
		// the selection animation.
		switch(type)
		{
			case 0:
				visibilitySpinner.setSelection(2, false);
				break;
			case 1:
				visibilitySpinner.setSelection(1, false);
				break;
			case 2:
				visibilitySpinner.setSelection(0, false);
				break;
		}
	}

	private void clearDraft()
	{
		// Removes only this eventId's entry, leaving any other keys in the same preferences file.
		draftPrefs.edit().remove(String.valueOf(eventId)).commit();
	}
	
	final void refreshTimeDisplay()
	{
		// Rebuilds the time summary from the visible texts; with no start the whole block is
		// hidden.
		String start = startTimeInput.getText().toString();
		if(!TextUtils.isEmpty(start))
		{
			timeLayout.setVisibility(View.VISIBLE);

			String startDisplay = formatTime(start);
			// The formatted text is expected as date, space, time: index 0 goes to the date view
			// and index 1 to the time view.
			String[] startDates = startDisplay.split(" ");
			startDateText.setText(startDates[0]);
			startTimeText.setText(startDates[1]);

			// 用户也设定了结束时间，且结束时间比开始时间要晚
			String end = endTimeInput.getText().toString();
			// Both strings use the fixed-width yyyy-MM-dd HH:mm form that formatTime parses, so
			// string order follows time order; an end equal to or before the start hides the end
			// part.
			if(!TextUtils.isEmpty(end) && (start.compareTo(end) < 0))
			{
				endTimeLabel.setVisibility(View.VISIBLE);
				endDateText.setVisibility(View.VISIBLE);
				endTimeText.setVisibility(View.VISIBLE);

				String endDisplay = formatTime(end);
				String[] endDates = endDisplay.split(" ");
				endDateText.setText(endDates[0]);
				endTimeText.setText(endDates[1]);
			}
			else
			{
				endTimeLabel.setVisibility(View.GONE);
				endDateText.setVisibility(View.GONE);
				endTimeText.setVisibility(View.GONE);
			}
		}
		else
		{
			timeLayout.setVisibility(View.GONE);
		}
	}

	private static String formatTime(String sqlTime)
	{
		// Locale.US keeps parsing of the digit pattern independent of the device locale; text that
		// does not parse yields an empty string.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
		String result = "";
		try
		{
			Date date = dateFormat.parse(sqlTime);
			result = DateFormatter.formatDisplay(date);
		}
		catch(ParseException e)
		{
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK && requestCode == 4099 && data != null)
		{
			// The picker returns ids under "selected" and names under "fnames"; they replace the
			// current lists in place, so the adapter, which holds the same lists, sees them.
			ArrayList<Integer> selected = data.getIntegerArrayListExtra("selected");
			ArrayList<String> names = data.getStringArrayListExtra("fnames");
			selectedIds.clear();
			selectedIds.addAll(selected);
			selectedNames.clear();
			selectedNames.addAll(names);
			photoAdapter.notifyDataSetChanged();

			int total = photoAdapter.getCount();
			if(needsGridSize)
			{
				View item = imageGrid.getChildAt(0);
				if(total > 0 && item != null)
				{
					int width = imageGrid.getMeasuredWidth();
					photoWidth = item.getMeasuredWidth();
					photoHeight = item.getMeasuredHeight();
					columnCount = width / photoWidth;
					needsGridSize = false;
				}
			}

			int height = 0;
			if(columnCount > 0)
			{
				// Rows are the item count divided by columns, rounded up, times row height: 5
				// items in 4 columns at 100 px make 2 rows, 200 px; with no column count yet the
				// height is 0.
				height = (int) Math.ceil(total * 1.0 / columnCount) * photoHeight;
			}
			ViewGroup.LayoutParams params = imageGrid.getLayoutParams();
			if(params != null)
			{
				params.height = height;
			}
		}
		else if(resultCode == RESULT_OK && requestCode == 4098 && data != null)
		{
			// A missing code defaults to 1; code 0 loads the picture the picker saved at
			// bannerPath, and any other code shows a bundled resource.
			bannerCode = data.getIntExtra(ExtraKeys.code, 1);
			if(bannerCode == 0)
			{
				Bitmap bitmap = BitmapFactory.decodeFile(bannerPath);
				bannerImage.setImageBitmap(bitmap);
			}
			else
			{
				int resId = EventBannerHelper.bannerResId(bannerCode);
				bannerImage.setImageResource(resId);
			}
			refreshTimeDisplay();
		}
	}

	// 根据定位状态切换地址提示与图标
	final void setLocationState(int state)
	{
		// State 1 shows the progress bar with both icons hidden, 2 shows the primary icon, and 3
		// and any other value show the secondary icon, 3 with the failure hint.
		switch(state)
		{
			case 1:
				locationInput.setHint(R.string.hint_locating);
				secondaryIcon.setVisibility(View.INVISIBLE);
				primaryIcon.setVisibility(View.INVISIBLE);
				loadingProgress.setVisibility(View.VISIBLE);
				break;
			case 2:
				locationInput.setHint(R.string.hint_event_location);
				secondaryIcon.setVisibility(View.INVISIBLE);
				primaryIcon.setVisibility(View.VISIBLE);
				loadingProgress.setVisibility(View.INVISIBLE);
				break;
			case 3:
				locationInput.setHint(R.string.hint_locate_failed);
				secondaryIcon.setVisibility(View.VISIBLE);
				primaryIcon.setVisibility(View.INVISIBLE);
				loadingProgress.setVisibility(View.INVISIBLE);
				break;
			default:
				locationInput.setHint(R.string.hint_event_location);
				secondaryIcon.setVisibility(View.VISIBLE);
				primaryIcon.setVisibility(View.INVISIBLE);
				loadingProgress.setVisibility(View.INVISIBLE);
				break;
		}
	}
}
