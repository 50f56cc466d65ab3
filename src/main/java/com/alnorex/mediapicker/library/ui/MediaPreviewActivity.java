/*
 * Full-screen pager over a list of media items, used to preview and select items or, for images
 * with cropping enabled, to crop one. Items come from the intent or, if absent, from
 * PendingItemsHolder, and saved state restores the page and selection. The listener classes read
 * and change selectedItems and position through package-private fields. Paths are returned through
 * finishWithResult, either by the done button or, in multi-select mode, by back and home.
 */
package com.alnorex.mediapicker.library.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alnorex.mediapicker.library.IdRes;
import com.alnorex.mediapicker.library.LayoutIds;
import com.alnorex.mediapicker.library.LayoutRes;
import com.alnorex.mediapicker.library.StringRes;
import com.alnorex.mediapicker.library.adapter.PreviewPagerAdapter;
import com.alnorex.mediapicker.library.media.ImageLoaderHelper;
import com.alnorex.mediapicker.library.media.ItemUtils;
import com.alnorex.mediapicker.library.model.MediaExtras;
import com.alnorex.mediapicker.library.model.MediaItem;
import com.alnorex.mediapicker.library.model.MediaOptions;
import com.alnorex.mediapicker.library.model.MediaType;

import java.util.ArrayList;

import uk.co.senab.photup.views.CheckableImageView;

/**
 * Shows media items in fullscreen.
 *
 */
public class MediaPreviewActivity extends ActionBarActivity {

    public static final String TAG = MediaPreviewActivity.class.getSimpleName();
    /**
     * These fields are package-private so the listener classes can use them directly. position is
     * the page on screen and is written by PreviewPageListener.
     */
    ArrayList<MediaItem> items;
    ArrayList<MediaItem> selectedItems;
    int position;
    MediaType mediaType;
    MediaOptions options;

    PreviewPagerAdapter adapter;
    private ViewPager viewPager;

    View bottomBar;
    private View sendButton;
    private View countBlock;
    private TextView selectedCountText;
    private TextView totalCountText;

    /**
     * Created in onPrepareOptionsMenu only in multi-select mode, so it stays null otherwise, which
     * the page listener checks for.
     */
    CheckableImageView checkView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The overlay feature must be requested before setContentView. It lets the pager draw
        // under the action bar, so hiding the bar does not resize the content.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        setContentView(LayoutIds.activity_media_preview);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        ImageLoaderHelper.getInstance().initialize(this);

        final Intent intent = getIntent();
        mediaType = (MediaType) intent.getSerializableExtra(MediaExtras.EXTRA_TYPE);
        position = intent.getIntExtra(MediaExtras.EXTRA_POSITION, 0);
        options = intent.getParcelableExtra(MediaExtras.EXTRA_OPTIONS);
        items = intent.getParcelableArrayListExtra(MediaExtras.EXTRA_ITEMS);
        if (options == null) {
            options = new MediaOptions();
        }
        // items were not passed in the intent, take them from the holder
        if (items == null) {
            // The static holder is cleared right after reading so a later launch does not pick up
            // this list again.
            final ArrayList<MediaItem> itemsHolder = PendingItemsHolder.pendingItems;
            PendingItemsHolder.pendingItems = null;
            items = itemsHolder;
        }
        // get the set of initially selected items
        if (items != null) {
            final ArrayList<String>paths = intent.getStringArrayListExtra(MediaExtras.EXTRA_PATHS);
            selectedItems = ItemUtils.filterByPaths(items, paths);
        }
        if (savedInstanceState != null) {
            // restore instance state
            position = savedInstanceState.getInt("mPosition", 0);
            selectedItems = savedInstanceState.getParcelableArrayList("mSelected");
            if (items == null && !selectedItems.isEmpty()) {
                // if items were not passed, initialize using selected items
                items = new ArrayList<>(selectedItems);
                // Clamped because the selection may be shorter than the original list. For
                // example, position 7 with 3 selected items becomes 2.
                position = Math.min(position, items.size() - 1);
            }
        }
        if (items != null) {
            // initialize preview screen
            final int title;
            if (isCropMode()) {
                title = StringRes.media_picker_crop_photo;
            } else if (mediaType == MediaType.IMAGE) {
                title = StringRes.media_picker_preview_photo;
            } else {
                title = StringRes.media_picker_preview_video;
            }
            setTitle(title);
            adapter = new PreviewPagerAdapter(getSupportFragmentManager());
            adapter.items = items;
            adapter.options = options;
            // The adapter's listener is an ActionBarToggleCallback, which hides or shows the
            // action bar and bottom bar.
            adapter.listener = new ActionBarToggleCallback(this);
            viewPager = (ViewPager) findViewById(IdRes.view_pager);
            viewPager.setAdapter(adapter);
            viewPager.setOnPageChangeListener(pageListener);
            // Invalidating makes onPrepareOptionsMenu run again now that adapter is set. That
            // method adds the check button only when the adapter exists and is multi-select.
            supportInvalidateOptionsMenu();

            viewPager.setCurrentItem(position);
            // setCurrentItem does not fire onPageSelected when the page is already current, for
            // example page 0. Calling the listener directly sets the title and check state for the
            // first page shown.
            if (adapter.isMultiSelect() || adapter.items.size() > 1) {
                pageListener.onPageSelected(position);
            }
            bottomBar = findViewById(IdRes.bottom_bar);
            sendButton = findViewById(IdRes.send_btn);
            countBlock = findViewById(IdRes.count_block);
            selectedCountText = (TextView) findViewById(IdRes.selected_count_text);
            totalCountText = (TextView) findViewById(IdRes.total_count_text);
            totalCountText.setText(String.valueOf(options.maxCount));

            // hide count layout if the items can't be selected
            if (!adapter.isMultiSelect()) {
                findViewById(IdRes.count_block).setVisibility(View.GONE);
            }
            updateBottomBar();

            sendButton.setOnClickListener(new PreviewDoneListener(this));
        } else {
            // no items to display
            finish();
        }
    }

    /**
     * Cropping applies only to images, so a video preview never enters crop mode even with
     * cropping enabled.
     */
    private boolean isCropMode() {
        return options.cropEnabled && mediaType == MediaType.IMAGE;
    }

    @Override
    public void onBackPressed() {
        // In multi-select mode, back returns the current selection's paths through
        // finishWithResult instead of cancelling.
        if (adapter.isMultiSelect()) {
            // return selections
            final ArrayList<String> paths = ItemUtils.extractPaths(selectedItems);
            finishWithResult(paths, false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (adapter != null && adapter.isMultiSelect()) {
            // The menu is cleared and reinflated on every prepare, so each time a new check view
            // and click listener replace the old ones.
            menu.clear();
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(LayoutRes.media_picker_preview, menu);

            MenuItem item = menu.findItem(IdRes.action_choose);
            checkView = (CheckableImageView) LayoutInflater.from(this).inflate(LayoutIds.action_button_check, null);
            checkView.setOnClickListener(new CheckClickListener(this));
            MenuItemCompat.setActionView(item, checkView);

            // indicate initial item selection state
            pageListener.onPageSelected(position);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the selection lets a recreated activity rebuild its item list from it when no
        // items were passed.
        outState.putParcelableArrayList("mSelected", selectedItems);
        outState.putInt("mPosition", position);
    }

    final boolean isSelected(MediaItem item) {
        return selectedItems.contains(item);
    }

    /**
     * In crop mode the send button is always visible and the counts are hidden. Otherwise the
     * button shows only when something is selected: 0 selected hides it, 2 shows it.
     */
    final void updateBottomBar() {
        if (isCropMode()) {
            countBlock.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
        } else {
            final int selectedCount = selectedItems.size();
            selectedCountText.setText(String.valueOf(selectedCount));
            sendButton.setVisibility(selectedCount == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * A null path list leaves the activity open with no result set. The cropped flag is passed
     * back as an extra alongside the paths.
     */
    final void finishWithResult(ArrayList<String> paths, boolean cropped) {
        if (paths != null) {
            Intent data = new Intent();
            data.putExtra(MediaExtras.EXTRA_CROPPED, cropped);
            data.putExtra(MediaExtras.EXTRA_RESULT_PATHS, paths);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Called whenever the current page changes.
     */
    private ViewPager.OnPageChangeListener pageListener = new PreviewPageListener(this);
}
