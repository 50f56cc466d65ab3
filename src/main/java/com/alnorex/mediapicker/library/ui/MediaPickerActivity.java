/*
 * Lets the user pick images or videos from device storage and returns their file paths to the
 * caller as an activity result. onCreate reads the media type, an optional capture class and
 * options from the intent, builds a three-column grid of items and a bucket list inside a popup,
 * and starts loader 0. Taking a photo or video uses request code 1, and previews use request code
 * 2; onActivityResult handles both. pendingPaths and pendingBucket hold a selection or bucket that
 * arrived before the adapters had items. returnPaths sets the result and finishes.
 */
package com.alnorex.mediapicker.library.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnorex.mediapicker.library.adapter.BucketAdapter;
import com.alnorex.mediapicker.library.adapter.MediaAdapter;
import com.alnorex.mediapicker.library.media.AlbumManager;
import com.alnorex.mediapicker.library.media.ImageLoaderHelper;
import com.alnorex.mediapicker.library.media.ItemUtils;
import com.alnorex.mediapicker.library.model.BucketItem;
import com.alnorex.mediapicker.library.model.MediaItem;
import com.alnorex.mediapicker.library.model.MediaOptions;
import com.alnorex.mediapicker.library.model.MediaType;
import com.alnorex.mediapicker.library.DimenRes;
import com.alnorex.mediapicker.library.IdRes;
import com.alnorex.mediapicker.library.LayoutIds;
import com.alnorex.mediapicker.library.LayoutRes;
import com.alnorex.mediapicker.library.StringRes;
import com.alnorex.mediapicker.library.widget.PopupView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.alnorex.mediapicker.library.model.MediaExtras.EXTRA_CAMERA_BUCKET;
import static com.alnorex.mediapicker.library.model.MediaExtras.EXTRA_CAPTURE_CLASS;
import static com.alnorex.mediapicker.library.model.MediaExtras.EXTRA_CROP_HEIGHT;
import static com.alnorex.mediapicker.library.model.MediaExtras.EXTRA_CROP_WIDTH;
import static com.alnorex.mediapicker.library.model.MediaExtras.EXTRA_FINISH;
import static com.alnorex.mediapicker.library.model.MediaExtras.EXTRA_ITEMS;
import static com.alnorex.mediapicker.library.model.MediaExtras.EXTRA_MEDIA_TYPE;
import static com.alnorex.mediapicker.library.model.MediaExtras.EXTRA_MIN_HEIGHT;
import static com.alnorex.mediapicker.library.model.MediaExtras.EXTRA_MIN_WIDTH;
import static com.alnorex.mediapicker.library.model.MediaExtras.EXTRA_MULTI_SELECT;
import static com.alnorex.mediapicker.library.model.MediaExtras.EXTRA_OPTIONS;
import static com.alnorex.mediapicker.library.model.MediaExtras.EXTRA_PATHS;
import static com.alnorex.mediapicker.library.model.MediaExtras.EXTRA_POSITION;
import static com.alnorex.mediapicker.library.model.MediaExtras.EXTRA_SELECTED_PATHS;
import static com.alnorex.mediapicker.library.model.MediaExtras.EXTRA_SHOW_CAMERA;

public class MediaPickerActivity extends ActionBarActivity {
	public static final String TAG = MediaPickerActivity.class.getSimpleName();
	/**
	 * Built once, when the class loads, from the external storage root; startCamera names every
	 * capture file inside this folder.
	 */
	static final String cameraDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera";
	/**
	 * Created during field initialisation with a reference to this activity, so the listener and
	 * the activity share the adapters and fields below.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new MediaItemClickListener(this);
	private LoaderManager.LoaderCallbacks loadermanagerCallbacks = new MediaLoaderCallbacks(this);
	private View sendButton;
	private TextView selectedCountText;
	private TextView totalCountText;
	GridView gridView;
	PopupView popupView;
	TextView bucketText;
	BucketAdapter bucketAdapter;
	MediaAdapter mediaAdapter;
	AlbumManager mediaLoader;
	MediaType mediaType;
	Class captureClass;
	MediaOptions pickerOptions;
	/**
	 * Selection that restoreSelection stored because the grid had no items yet; set back to null
	 * once a selection is applied.
	 */
	ArrayList<String> pendingPaths;
	/**
	 * Bucket name that restoreBucket stored because no buckets were loaded yet; set back to null
	 * once it is applied.
	 */
	String pendingBucket;
	/**
	 * Output file chosen before capture, kept in the saved instance state so it survives if the
	 * activity is recreated while the camera runs.
	 */
	String cameraFilePath;
	/**
	 * Cleared on every resume; no other use appears here.
	 */
	boolean reloadPending;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_media_picker);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		ImageLoaderHelper.getInstance().initialize(this);

		Intent intent = getIntent();
		mediaType = (MediaType) intent.getSerializableExtra(EXTRA_MEDIA_TYPE);
		captureClass = (Class) intent.getSerializableExtra(EXTRA_CAPTURE_CLASS);
		pickerOptions = (MediaOptions) intent.getParcelableExtra(EXTRA_OPTIONS);
		mediaLoader = new AlbumManager(this, mediaType);

		// With no MediaOptions parcel, options are built from separate extras with defaults:
		// multi-select on, camera tile off, minimum size 1x1 and crop aspect 0x0. maxCount is not
		// read here, so it keeps whatever MediaOptions sets by default.
		if(pickerOptions == null) {
			pickerOptions = new MediaOptions();
			pickerOptions.multiSelect = intent.getBooleanExtra(EXTRA_MULTI_SELECT, true);
			pickerOptions.showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, false);
			pickerOptions.minWidth = intent.getIntExtra(EXTRA_MIN_WIDTH, 1);
			pickerOptions.minHeight = intent.getIntExtra(EXTRA_MIN_HEIGHT, 1);
			pickerOptions.aspectWidth = intent.getIntExtra(EXTRA_CROP_WIDTH, 0);
			pickerOptions.aspectHeight = intent.getIntExtra(EXTRA_CROP_HEIGHT, 0);
			pickerOptions.cameraBucket = intent.getStringExtra(EXTRA_CAMERA_BUCKET);
		}
		// Any media type other than IMAGE gets the video title.
		setTitle((mediaType == MediaType.IMAGE)
		                 ? StringRes.media_picker_select_photo
		                 : StringRes.media_picker_select_video);

		// Cell width for three columns after removing two grid spacings, using integer division;
		// for example, a 1080 px screen with 8 px spacing gives (1080 - 16) / 3 = 354.
		int width = (getResources().getDisplayMetrics().widthPixels
                - getResources().getDimensionPixelSize(DimenRes.picker_grid_spacing) * 2) / 3;
		gridView = (GridView) findViewById(IdRes.listView);
		mediaAdapter = new MediaAdapter(this, width, mediaType, pickerOptions);
		gridView.setAdapter(mediaAdapter);
		// Universal Image Loader listener with pauseOnScroll false and pauseOnFling true, so image
		// loading pauses only while the grid is flung.
		gridView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoaderHelper.getInstance(), false, true));
		gridView.setOnItemClickListener(itemClickListener);

		popupView = (PopupView) findViewById(IdRes.popup);
		ListView bucketListView = (ListView) LayoutInflater.from(this).inflate(LayoutIds.bucket_list_view, null);
		bucketAdapter = new BucketAdapter();
		bucketListView.setAdapter(bucketAdapter);
		bucketListView.setOnItemClickListener(new GridItemClickListener(this));
		// -1 is MATCH_PARENT for the width; the height starts at 0 and the list sits at the bottom
		// of the popup.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, 0);
		lp.gravity = Gravity.BOTTOM;
		// Replace the popup's content with the bucket list.
		if(popupView.contentView != null) {
			popupView.removeView(popupView.contentView);
		}
		popupView.contentView = bucketListView;
		if(popupView.contentView != null) {
			popupView.addView(popupView.contentView, lp);
		}
		final View bottomBar = findViewById(IdRes.bottom_bar);
		bottomBar.getViewTreeObserver().addOnGlobalLayoutListener(new PopupHeightListener(this, bottomBar));
		bucketText = (TextView) findViewById(IdRes.spinner);
		bucketText.setOnClickListener(new PopupToggleListener(this));

		sendButton = findViewById(IdRes.send_btn);
		selectedCountText = (TextView) findViewById(IdRes.selected_count_text);
		totalCountText = (TextView) findViewById(IdRes.total_count_text);
		// In multi-select mode the total shows maxCount, and the send button is wired and then
		// hidden by updateCounts until something is selected. In single-select mode the send
		// button is removed because a tap returns at once.
		if(mediaAdapter.isMultiSelect()) {
			totalCountText.setText(String.valueOf(pickerOptions.maxCount));
			updateCounts();
			sendButton.setOnClickListener(new PickerDoneListener(this));
		}
		else {
			sendButton.setVisibility(View.GONE);
		}

		// Forces onPrepareOptionsMenu to run again now that mediaAdapter exists, so the preview
		// item follows the multi-select setting.
		supportInvalidateOptionsMenu();
		// Loader id 0 with no arguments; its results reach this activity through
		// loadermanagerCallbacks.
		getSupportLoaderManager().initLoader(0, null, loadermanagerCallbacks);
	}

	@Override
	protected void onResume() {
		super.onResume();
		reloadPending = false;
	}

	/**
	 * Turns a grid position into an index in mediaAdapter.items; for example, position 5 with the
	 * camera tile becomes 4. In multi-select mode the preview gets the current selected paths, and
	 * in single-select mode it gets an empty list.
	 */
	void openPreview(int position) {
		int previewPos = position;
		if((position > 0) && mediaAdapter.showCamera) {
			// Position 0 is taken by the camera tile.
			previewPos = position - 1;
		}
		startPreview(mediaAdapter.items,
		             (mediaAdapter.isMultiSelect() ?
				             ItemUtils.extractPaths(mediaAdapter.selectedItems) : new ArrayList<String>()),
		             previewPos, true);
	}

	/**
	 * Wraps one item in a list and previews it at position 0 with nothing selected; browsingAll is
	 * false, so the list travels in the intent.
	 */
	void previewSingleItem(MediaItem item) {
		ArrayList<MediaItem> items = new ArrayList<MediaItem>();
		items.add(item);
		startPreview(items, new ArrayList<String>(), 0, false);
	}

	/**
	 * Without a capture class this uses the system capture action for the media type; with one, it
	 * starts that class directly. Both routes receive the output file through EXTRA_OUTPUT, and
	 * request code 1 is handled in onActivityResult.
	 */
	void startCamera() {
		Intent intent = new Intent();
		if(captureClass == null) {
			switch(mediaType) {
				case IMAGE:
					intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
					break;
				case VIDEO:
					intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
					break;
				default:
					break;
			}
		}
		else {
			intent.setClass(this, captureClass);
		}
		// The file name is the current time in milliseconds, so the path looks like
		// cameraDir/<millis>.jpg for images or cameraDir/<millis>.mp4 for videos.
		cameraFilePath = cameraDir + "/" + String.valueOf(System.currentTimeMillis());
		if(mediaType == MediaType.IMAGE) {
			cameraFilePath = cameraFilePath + ".jpg";
		}
		else if(mediaType == MediaType.VIDEO) {
			cameraFilePath = cameraFilePath + ".mp4";
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraFilePath)));
		startActivityForResult(intent, 1);
	}

	/**
	 * Starts preview activity.
	 *
	 * @param items
	 * List of items to preview.
	 */
	final void startPreview(ArrayList<MediaItem> items,
	                        ArrayList<String> selectedPaths,
	                        int position, boolean browsingAll) {
		Intent intent = new Intent();
		intent.setClass(MediaPickerActivity.this, MediaPreviewActivity.class);
		intent.putExtra(EXTRA_MEDIA_TYPE, mediaType);
		intent.putExtra(EXTRA_POSITION, position);
		intent.putExtra(EXTRA_OPTIONS, pickerOptions);
		intent.putExtra(EXTRA_SELECTED_PATHS, selectedPaths);

		if(browsingAll) {
			// Browsing all items => hand them over through a static holder instead of the intent.
			PendingItemsHolder.pendingItems = items;
		}
		else {
			// Browsing just the given items => pass them in the intent.
			intent.putExtra(EXTRA_ITEMS, items);
		}

		// Request code 2 is answered by case 2 in onActivityResult, which either finishes with the
		// returned paths or adopts them as the selection.
		startActivityForResult(intent, 2);
	}

	/**
	 * Replaces the whole selection with the loaded items whose paths appear in paths. If the grid
	 * is empty, the paths are stored instead. A null list leaves the current selection alone but
	 * still clears pendingPaths.
	 */
	void restoreSelection(ArrayList<String> paths) {
		if(mediaAdapter.items.isEmpty()) {
			// No items to select currently => wait until items are loaded.
			pendingPaths = paths;
		}
		else {
			if(paths != null) {
				ArrayList<MediaItem> selected = ItemUtils.filterByPaths(mediaAdapter.items, paths);
				mediaAdapter.selectedItems.clear();
				mediaAdapter.selectedItems.addAll(selected);
				mediaAdapter.notifyDataSetChanged();
				updateCounts();
			}
			pendingPaths = null;
		}
	}

	/**
	 * Finds the first bucket whose name equals the given name by a linear search. A null name
	 * selects nothing, and pendingBucket is cleared either way once buckets exist.
	 */
	void restoreBucket(String bucket) {
		if(bucketAdapter.items.isEmpty()) {
			// No buckets loaded yet => wait until they're loaded.
			pendingBucket = bucket;
		}
		else {
			if(bucket != null) {
				// Falls back to the first bucket if the name isn't found.
				int position = 0;
				int size = bucketAdapter.items.size();
				for(int i = 0; i < size; i++) {
					if(bucketAdapter.items.get(i).name.equals(bucket)) {
						position = i;
						break;
					}
				}
				selectBucket(position);
			}
			pendingBucket = null;
		}
	}

	/**
	 * Does nothing but close the popup when the header already shows this bucket name. Otherwise
	 * it marks the row, swaps the grid items and shows the camera tile only for the "all" bucket
	 * when showCamera is set. A bucket missing from itemsByBucket shows an empty grid.
	 */
	void selectBucket(int position) {
		// Check if we're already showing that bucket.
		BucketItem item = (BucketItem) bucketAdapter.getItem(position);
		String bucketName = item.name;
		if(!bucketName.equals(bucketText.getText().toString())) {
			if(bucketAdapter.selectedPosition != position) {
				bucketAdapter.selectedPosition = position;
				bucketAdapter.notifyDataSetChanged();
			}
			bucketText.setText(bucketName);

			List<MediaItem> items;
			boolean allItems = item.isAll;
			if(allItems) {
				items = mediaLoader.items;
			}
			else {
				items = mediaLoader.itemsByBucket.get(bucketName);
				if(items == null) {
					items = new ArrayList<MediaItem>();
				}
			}
			mediaAdapter.setItems(items, allItems && pickerOptions.showCamera);

			// Scroll list to top now that the items have changed.
			new Handler().post(new Runnable() {

				@Override
				public void run() {
					gridView.setSelection(0);
				}
			});
		}
		popupView.hide();
	}

	/**
	 * A null adapter counts as 0 selected. The send button is visible only while at least one item
	 * is selected.
	 */
	final void updateCounts() {
		int selectedCount = (mediaAdapter == null) ? 0 : mediaAdapter.selectedItems.size();
		selectedCountText.setText(String.valueOf(selectedCount));
		sendButton.setVisibility((selectedCount == 0) ? View.GONE : View.VISIBLE);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Clearing first keeps repeated calls from adding the selector items twice.
		menu.clear();

		// Inflate selector.
		getMenuInflater().inflate(LayoutRes.media_picker_selector, menu);

		// The preview action and its divider appear only in multi-select mode.
		if(pickerOptions != null) {
			boolean showPreview = mediaAdapter.isMultiSelect();
			menu.findItem(IdRes.action_divider).setVisible(showPreview);
			menu.findItem(IdRes.action_preview).setVisible(showPreview);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if(id == android.R.id.home) {
			// Up navigation behaves like the back key.
			onBackPressed();
		}
		else if(id == IdRes.action_preview) {
			// With a selection, the preview shows only the selected items and opens on the last
			// one. With none, it browses every item from the first grid position.
			boolean hasSelection = !mediaAdapter.selectedItems.isEmpty();
			if(hasSelection) {
				ArrayList<MediaItem> items = new ArrayList<MediaItem>(mediaAdapter.selectedItems);
				startPreview(items,
				             ItemUtils.extractPaths(mediaAdapter.selectedItems),
				             items.size() - 1, false);
			}
			else {
				openPreview(0);
			}
		}
		// The superclass result is returned even when the item was handled above.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Back closes an open bucket popup first, and leaves the activity only when the popup is
		// hidden.
		if((popupView != null) && popupView.shown) {
			popupView.hide();
		}
		else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
		super.onActivityResult(requestCode, resultCode, resultData);
		// Only RESULT_OK is handled; after a cancelled capture, cameraFilePath keeps its value and
		// nothing is inserted or returned.
		if(resultCode == RESULT_OK) {
			switch(requestCode) {
				case 1:
					if(cameraFilePath != null) {
						if (mediaType == MediaType.IMAGE) {
							// Insert image to media store.
							String path = cameraFilePath;
							File file = new File(path);

							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.ImageColumns.DATA, file.getPath());
							values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, file.getName());
							// MediaStore stores DATE_ADDED and DATE_MODIFIED in seconds and
							// DATE_TAKEN in milliseconds, hence the division by 1000 on two of the
							// three.
							values.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
							values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
							values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
							values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");

							File parentFile = file.getParentFile();
							String parentString = parentFile.toString().toLowerCase();
							String parentName = parentFile.getName().toLowerCase();
							// The bucket id is the hash of the lower-cased parent path, and the
							// display name is the lower-cased folder name, "camera" for the
							// default folder.
							values.put(MediaStore.Images.ImageColumns.BUCKET_ID, parentString.hashCode());
							values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, parentName);
							// File.length() gives 0 when the file does not exist.
							values.put(MediaStore.Images.ImageColumns.SIZE, file.length());

							ContentResolver contentResolver = getContentResolver();
							contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
							// Notifies observers of the images URI so anything watching it sees
							// the new row.
							contentResolver.notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
						}
						else if (mediaType == MediaType.VIDEO) {
							// Insert video to media store.
							String path = cameraFilePath;
							File file = new File(path);

							ContentValues values = new ContentValues();
							values.put(MediaStore.Video.VideoColumns.DATA, file.getPath());
							values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, file.getName());
							values.put(MediaStore.Video.VideoColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
							values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, System.currentTimeMillis());
							values.put(MediaStore.Video.VideoColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
							values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "video/mp4");

							File parentFile = file.getParentFile();
							String parentString = parentFile.toString().toLowerCase();
							String parentName = parentFile.getName().toLowerCase();
							values.put(MediaStore.Images.ImageColumns.BUCKET_ID, parentString.hashCode());
							values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, parentName);
							values.put(MediaStore.Images.ImageColumns.SIZE, file.length());

							ContentResolver contentResolver = getContentResolver();
							contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
							contentResolver.notifyChange(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null);
						}

						// In multi-select mode the new capture is appended after the current
						// selection and previewed last. Its path joins the selected paths only
						// while there is room; for example, with maxCount 3 and two selected it is
						// added, but with three selected it is shown without being selected.
						if (mediaAdapter.isMultiSelect()) {
							// Start preview of the taken picture.
							MediaItem item = new MediaItem();
							item.type = mediaType;
							item.path = cameraFilePath;
							ArrayList<MediaItem> selected = mediaAdapter.selectedItems;
							ArrayList<MediaItem> allItems = new ArrayList<MediaItem>();
							allItems.addAll(selected);
							allItems.add(item);

							// Add newly taken picture to list of selected paths.
							ArrayList<String> paths = ItemUtils.extractPaths(selected);
							// Check if we can select more items.
							if (paths.size() < pickerOptions.maxCount) {
								paths.add(item.path);
							}
							startPreview(allItems, paths, allItems.size() - 1, false);
						}
						else{
							// In single-select mode the captured path is returned at once and the
							// activity finishes.
							returnSinglePath(cameraFilePath);
						}
					}
					break;

				case 2:
					// When the preview set EXTRA_FINISH, its paths become the result. Otherwise
					// they replace the grid selection, and restoreSelection stores them if the
					// grid is empty.
					if(resultData != null) {
						ArrayList<String> paths = resultData.getStringArrayListExtra(EXTRA_PATHS);
						boolean send = resultData.getBooleanExtra(EXTRA_FINISH, false);
						if (send) {
							// Preview asked to finish => return the paths.
							returnPaths(paths);
						} else {
							// Otherwise take over the selection from the preview.
							restoreSelection(paths);
						}
					}
					break;
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the selected paths, the name of the selected bucket when selectedPosition is a
		// valid index, and the capture path. onRestoreInstanceState reads them back under the same
		// keys.
		super.onSaveInstanceState(outState);
		outState.putStringArrayList("mSelectedPaths",
		                                  ItemUtils.extractPaths(mediaAdapter.selectedItems));

		String bucket;
		int selectedPosition = bucketAdapter.selectedPosition;
		if(selectedPosition >= 0 && selectedPosition < bucketAdapter.items.size()) {
			bucket = bucketAdapter.items.get(selectedPosition).name;
		}
		else {
			bucket = null;
		}
		if(bucket != null) {
			outState.putString("mSelectedBucket", bucket);
		}
		if(cameraFilePath != null) {
			outState.putString("mCameraFile", cameraFilePath);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Selection and bucket are restored in that order; either one is stored as pending when
		// its adapter has no items yet.
		restoreSelection(savedInstanceState.getStringArrayList("mSelectedPaths"));
		restoreBucket(savedInstanceState.getString("mSelectedBucket"));
		// Restoring the capture path lets case 1 in onActivityResult find the file after the
		// activity was recreated during capture.
		cameraFilePath = savedInstanceState.getString("mCameraFile");
	}


	/**
	 * A null path returns nothing, and the activity stays open.
	 */
	void returnSinglePath(String path) {
		if(path != null) {
			ArrayList<String> paths = new ArrayList<String>();
			paths.add(path);
			returnPaths(paths);
		}
	}

	/**
	 * A null list does nothing, so no result is set and the activity stays open.
	 */
	void returnPaths(ArrayList<String> paths) {
		if(paths != null) {
			Intent intent = new Intent();
			intent.putExtra(EXTRA_PATHS, paths);
			setResult(RESULT_OK, intent);
			finish();
		}
	}


}
