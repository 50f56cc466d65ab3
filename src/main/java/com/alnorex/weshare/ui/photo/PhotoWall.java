/*
 * Activity showing one event's photos in a two-column staggered grid, with pull-to-refresh,
 * paging, an upload button and a bar that summarises pending upload tasks. Three loaders are
 * started in onCreate with callbacks built on this activity. The package-private methods such as
 * onPhotosLoaded, updateEventViews and updateTaskBar are not called from within this class. Paging
 * is driven by nextCursor, where -1 marks the end, and fetchPhotos hands network results to
 * PhotoLoadCallback. The last refresh time and the end flag are written per event to shared
 * preferences in onDestroy and read back in onPhotosLoaded, while the static loadedGroups records
 * which events were already loaded in this process.
 */
package com.alnorex.weshare.ui.photo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.StaggeredGridView;
import android.util.SparseBooleanArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.faizmalkani.floatingactionbutton.FloatingActionButton;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.alnorex.mediapicker.library.model.MediaExtras;
import com.alnorex.mediapicker.library.model.MediaOptions;
import com.alnorex.mediapicker.library.model.MediaType;
import com.alnorex.mediapicker.library.ui.MediaPickerActivity;
import com.alnorex.weshare.R;
import com.alnorex.weshare.api.AppDynamicStore;
import com.alnorex.weshare.api.PhotoRepository;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.AppDynamic;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.Photo;
import com.alnorex.weshare.model.TaskInfo;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.ui.adapter.PhotoGridAdapter;
import com.alnorex.weshare.ui.adapter.PhotoGridListener;
import com.alnorex.weshare.util.CryptoUtils;
import com.alnorex.weshare.util.DensityUtils;
import com.alnorex.weshare.util.FabScrollDetector;
import com.alnorex.weshare.util.IntentFactory;
import com.alnorex.weshare.util.StorageUtils;
import com.alnorex.weshare.util.TimeUtils;
import com.alnorex.weshare.util.ToastUtils;
import com.alnorex.weshare.widget.PullToRefreshStaggeredGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PhotoWall extends BaseActivity
    implements StaggeredGridView.OnLoadMoreListener,
    StaggeredGridView.OnScrollListener,
    PullToRefreshBase.OnRefreshListener2<StaggeredGridView>,
    PhotoGridListener
{

  public static final String TAG = PhotoWall.class.getSimpleName();
  /**
   * Shared by all PhotoWall instances. An event id set to true here lets onPhotosLoaded skip its
   * automatic reload when no flag is pending.
   */
  static SparseBooleanArray loadedGroups = new SparseBooleanArray();
  View selectionBar;
  TextView selectionText;
  View selectionDivider;
  int groupId;
  int eventId;
  /**
   * nextCursor is the photo id the next fetch starts from: 0 means from the top and -1 means the
   * end has been reached. lastCursor keeps the value nextCursor had before the latest fetch.
   */
  int lastCursor;
  int nextCursor;
  /**
   * Text shown in the last-refresh label, and persisted by onDestroy. It is "-" until markUpdated
   * or onPhotosLoaded replaces it.
   */
  String lastUpdateTime;
  Event event;
  String pendingPhotoPath;
  /**
   * Non-null while a SetModeRunnable is queued. loadPhotos queues nothing more until this field is
   * set back to null.
   */
  Runnable pendingLoadTask = null;
  PhotoGridAdapter photoAdapter;
  com.github.amlcurran.showcaseview.ShowcaseView showcase;
  SharedPreferences prefs;
  private List<Photo> photos;
  FloatingActionButton uploadButton;
  private FabScrollDetector uploadFabHelper;
  private boolean firstShowcase = true;
  boolean firstLoad = true;
  PullToRefreshStaggeredGridView refreshLayout;

  private com.github.amlcurran.showcaseview.OnShowcaseEventListener showcaseListener = new PhotoWallFadeListener(this);

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_photo_wall);
    progressEnabled = false;

    Intent intent = getIntent();
    // groupId is read from the userId extra, and both ids fall back to -1 when their extra is
    // missing.
    groupId = intent.getIntExtra(ExtraKeys.userId, -1);
    eventId = intent.getIntExtra(ExtraKeys.eventId, -1);
    // Per-event refresh records live in this private preferences file, keyed by
    // CryptoUtils.encodeId(eventId).
    prefs = getSharedPreferences("photo_refresh_pref", MODE_PRIVATE);

    lastUpdateTime = "-";
    nextCursor = 0;

    uploadButton = (FloatingActionButton) findViewById(R.id.upload_button);
    uploadButton.setOnClickListener(new WallScrollClickListener(PhotoWall.this));
    // The button stays hidden until updateEventViews sees event.isIn set to true.
    uploadButton.setVisibility(View.INVISIBLE);
    uploadFabHelper = new FabScrollDetector(uploadButton);

    photos = new ArrayList<>();
    photoAdapter = new PhotoGridAdapter(photos);
    refreshLayout = (PullToRefreshStaggeredGridView) findViewById(R.id.photo_wall);

    refreshLayout.setScrollingWhileRefreshingEnabled(true);
    ((StaggeredGridView) refreshLayout.getRefreshableView()).setColumnCount(2);
    ((StaggeredGridView) refreshLayout.getRefreshableView()).setAdapter(photoAdapter);
    ((StaggeredGridView) refreshLayout.getRefreshableView()).setVelocityScale(0.7f);
    ((StaggeredGridView) refreshLayout.getRefreshableView()).setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    int padding = DensityUtils.dpToPx(this, 8);
    ((StaggeredGridView) refreshLayout.getRefreshableView()).setPadding(padding, 0, padding, 0);

    View empty = LayoutInflater.from(this).inflate(R.layout.view_empty_state, null);
    ImageView iv = (ImageView) empty.findViewById(R.id.empty_icon);
    iv.setImageResource(R.drawable.ic_empty_album);
    TextView tv = (TextView) empty.findViewById(android.R.id.empty);
    tv.setText(R.string.message_no_photo);
    refreshLayout.setEmptyView(empty);

    Drawable progress = getResources().getDrawable(R.drawable.ic_photo_refresher);
    refreshLayout.getLoadingLayoutProxy().setLoadingDrawable(progress);

    ((StaggeredGridView) refreshLayout.getRefreshableView()).setOnScrollListener(PhotoWall.this);
    ((StaggeredGridView) refreshLayout.getRefreshableView()).setOnLoadMoreListener(PhotoWall.this);
    refreshLayout.setOnRefreshListener(PhotoWall.this);
    photoAdapter.listener = this;

    selectionBar = findViewById(R.id.selection_bar);
    selectionBar.setVisibility(View.GONE);
    selectionText = (TextView) findViewById(R.id.selection_text);
    selectionDivider = findViewById(R.id.selection_divider);
    selectionBar.setOnClickListener(new WallActionClickListener(PhotoWall.this));

    final View decorView = getWindow().getDecorView();
    String packageName = "android";
    // Below API 11 the action-bar id is looked up in this app's package rather than the
    // platform's. If no view has that id, no double-tap handling is attached.
    if (android.os.Build.VERSION.SDK_INT < 11)
    {
      packageName = getPackageName();
    }
    int actionBarId = getResources().getIdentifier("action_bar", "id", packageName);
    View actionBar = decorView.findViewById(actionBarId);
    if (actionBar != null)
    {
      GestureDetector gestureDetector =
          new GestureDetector(PhotoWall.this, new WallDoubleTapListener(PhotoWall.this));
      actionBar.setOnTouchListener(new WallTouchListener(PhotoWall.this, gestureDetector));
    }

    // Three loaders with distinct ids share one LoaderManager, and initLoader reconnects to
    // existing ones after recreation.
    getSupportLoaderManager().initLoader(4098, null, new EventLoaderCallbacks(PhotoWall.this));
    getSupportLoaderManager().initLoader(4100, null, new PhotoLoaderCallbacks(PhotoWall.this));
    getSupportLoaderManager().initLoader(4110, null, new TaskLoaderCallbacks(PhotoWall.this));
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    MobclickAgent.onPageStart(TAG);
    MobclickAgent.onResume(PhotoWall.this);

    // The showcase and auto-fit only apply once the event is loaded and accessible; before that,
    // resuming only reports analytics.
    if (onContentSet())
    {
      // firstShowcase is saved with instance state, so a recreated activity does not build the
      // showcase a second time.
      if (firstShowcase && showcase == null)
      {
        firstShowcase = false;

        showcase = new com.github.amlcurran.showcaseview.ShowcaseView.Builder(PhotoWall.this)
            .hideOnTouchOutside()
            .setShowcaseEventListener(showcaseListener)
            .singleShot(32770L)
            .build();

        RelativeLayout.LayoutParams layoutParams =
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        final float density = getResources().getDisplayMetrics().density;
        // Converts 12dp by hand. At density 2.0 that is 24.0, truncated to a 24px margin on each
        // side.
        final int margin = Float.valueOf(12 * density).intValue();
        layoutParams.setMargins(margin, margin, margin, margin);

        com.github.amlcurran.showcaseview.targets.ViewTarget target = new com.github.amlcurran.showcaseview.targets.ViewTarget(R.id.upload_button, PhotoWall.this);
        String title = getString(R.string.message_first_wall, getString(R.string.action_menu_item_upload));
        showcase.setContentTitle(title);
        showcase.setContentText(getString(R.string.message_first_wall_post));
        showcase.setButtonPosition(layoutParams);
        showcase.setTarget(target);
      }

      if (refreshLayout != null)
      {
        ((PullToRefreshStaggeredGridView) refreshLayout).setAutoFit(true);
        // Highlights are switched back on at resume; onScrollStateChanged turns them off again
        // during scrolling.
        photoAdapter.hideHighlight = false;
      }
    }
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    MobclickAgent.onPageEnd(TAG);
    MobclickAgent.onPause(PhotoWall.this);

    // Auto-fit is switched off while paused and back on in onResume, and in both places only once
    // content is set.
    if (onContentSet() && refreshLayout != null)
    {
      ((PullToRefreshStaggeredGridView) refreshLayout).setAutoFit(false);
    }
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();

    if (onContentSet())
    {
      // With lastUpdateTime "-" and nextCursor -1 this writes "-~true". It runs after
      // super.onDestroy, only for loaded accessible events, and commit writes synchronously.
      String updated = String.format("%s~%s", lastUpdateTime, isEndOfPhotos());
      prefs.edit().putString(CryptoUtils.encodeId(eventId), updated).commit();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.menu_main, menu);

    MenuItem countItem = menu.findItem(R.id.action_photo_count);
    // updateEventViews invalidates the menu, so this runs again with the current event and its
    // isIn value.
    countItem.setVisible(event != null && event.isIn);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    int id = item.getItemId();
    switch (id)
    {
      case android.R.id.home:
        onBackPressed();
        break;
      case R.id.action_open_rank:
        Intent intent = new Intent();
        intent.putExtra(ExtraKeys.userId, groupId);
        intent.putExtra(ExtraKeys.eventId, eventId);
        intent.setClass(PhotoWall.this, PhotoRankPage.class);
        startActivity(intent);
        break;
      case R.id.action_photo_count:
        // Counting is skipped when the grid is empty. Otherwise the toast shows first, and
        // PhotoCountCallback is passed to the repository along with the adapter's photos and
        // event.subject.
        if (!photoAdapter.isEmpty())
        {
          ToastUtils.show(PhotoWall.this, R.string.message_count_photo);
          PhotoRepository.loadPhotoFiles(new PhotoCountCallback(PhotoWall.this), photoAdapter.photos, event.subject);
        }
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    // The picker output path is saved only when set. On restore a missing key reads back as null.
    if (pendingPhotoPath != null)
    {
      outState.putString(ExtraKeys.filePath, pendingPhotoPath);
    }

    // Saving the cursors, flags and FAB helper state lets paging and the one-time showcase
    // continue correctly after recreation.
    outState.putInt(ExtraKeys.lastSequence, lastCursor);
    outState.putInt(ExtraKeys.sequence, nextCursor);
    outState.putBoolean("mFirstShowcase", firstShowcase);
    outState.putBoolean("mFirstLoad", firstLoad);
    uploadFabHelper.saveState(outState);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState)
  {
    super.onRestoreInstanceState(savedInstanceState);
    pendingPhotoPath = savedInstanceState.getString(ExtraKeys.filePath);
    lastCursor = savedInstanceState.getInt(ExtraKeys.lastSequence, 0);
    nextCursor = savedInstanceState.getInt(ExtraKeys.sequence, 0);
    firstShowcase = savedInstanceState.getBoolean("mFirstShowcase");
    firstLoad = savedInstanceState.getBoolean("mFirstLoad");
    uploadFabHelper.restoreState(savedInstanceState);
  }

  private boolean onContentSet()
  {
    // onResume, onPause and onDestroy all depend on this check before touching the showcase,
    // auto-fit or saved preferences.
    return event != null && event.isAccessible();
  }

  @Override
  public void onScrollStateChanged(ViewGroup view, int scrollState)
  {
    // Highlights are hidden during a fling or touch scroll. When scrolling goes idle they are
    // restored and the thumbnails in the view are reset.
    switch (scrollState)
    {
      case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
        photoAdapter.hideHighlight = true;
        break;
      case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
        photoAdapter.hideHighlight = true;
        break;
      case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
        photoAdapter.hideHighlight = false;
        PhotoGridAdapter.resetThumbs(view);
        break;
    }
  }

  @Override
  public void onScroll(ViewGroup view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // Each scroll event moves the adapter's highlight window to the visible range and asks the
    // grid to realign. The FAB helper receives the first visible position.
    photoAdapter.setHighlightRange(firstVisibleItem, visibleItemCount);
    ((StaggeredGridView) refreshLayout.getRefreshableView()).requestAlign();

    uploadFabHelper.onScrollChanged(view, firstVisibleItem);
  }

  @Override
  public final void onPullDownToRefresh(PullToRefreshBase<StaggeredGridView> refreshView)
  {
    // A pull-down restarts paging from cursor 0 through fetchPhotos.
    fetchPhotos(true);
  }

  @Override
  public final void onPullUpToRefresh(PullToRefreshBase<StaggeredGridView> refreshView)
  {
    // At the end marker a pull-up only shows a toast and passes false to scheduleRefresh, instead
    // of fetching.
    if (isEndOfPhotos())
    {
      ToastUtils.show(PhotoWall.this, R.string.message_no_more_photo);
      scheduleRefresh(false);

    }
    else
    {
      fetchPhotos(false);
    }
  }

  @Override
  public void onLoadMore()
  {
    // Load-more is ignored while a refresh is running.
    if (refreshLayout.isRefreshing())
    {
      return;
    }

    // If the adapter reports more items, it is asked to load them and the cursor is then updated.
    // Otherwise, unless the end has been reached, loadPhotos(false) queues a pull-from-end
    // refresh.
    if (photoAdapter.hasMore())
    {
      photoAdapter.loadMore();
      updateNextCursor();

    }
    else if (!isEndOfPhotos())
    {
      loadPhotos(false);
    }
  }

  final void updateNextCursor()
  {
    // Once the adapter has nothing more to reveal, the next fetch continues from the last photo it
    // holds. For example, photos with ids 50, 41 and 33 set nextCursor to 33. At the end marker
    // the cursor stays -1.
    if (!photoAdapter.hasMore() && !isEndOfPhotos())
    {
      nextCursor = photoAdapter.photos.get(photoAdapter.photos.size() - 1).photoId;
    }
  }

  final void loadPhotos(boolean reset)
  {
    // At most one SetModeRunnable is queued at a time, and a call made while one is pending is
    // dropped rather than queued.
    if (pendingLoadTask == null)
    {
      PullToRefreshBase.Mode mode = reset ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.PULL_FROM_END;
      pendingLoadTask = new SetModeRunnable(PhotoWall.this, mode);

      // A reset uses PULL_FROM_START and is delayed by 250 ms. A pull-from-end request is posted
      // without delay.
      if (reset)
      {
        new Handler().postDelayed(pendingLoadTask, 250L);
      }
      else
      {
        new Handler().post(pendingLoadTask);
      }
    }
  }

  final void scheduleRefresh(boolean consumed)
  {
    // The runnable is posted rather than run directly, so RefreshDoneRunnable runs on a later pass
    // of the calling thread's looper.
    new Handler().post(new RefreshDoneRunnable(PhotoWall.this, consumed));
  }

  private boolean isEndOfPhotos()
  {
    // -1 is set by onPhotosLoaded from a stored end record; a pull-down resets the cursor to 0
    // through fetchPhotos(true).
    return nextCursor == -1;
  }

  @Override
  public final void onAuthorSelected(Photo photo)
  {
    User user = photo.getAuthor();
    startActivity(IntentFactory.buildUserIntentForUser(PhotoWall.this, groupId, user));
  }

  @Override
  public final void onPhotoOpened(Photo photo)
  {
    // The gallery receives every photo id currently in the adapter, in grid order, along with the
    // tapped photo's id.
    ArrayList<Integer> list = new ArrayList<>();
    for (Photo p : photoAdapter.photos)
    {
      list.add(p.photoId);
    }

    Intent intent = new Intent();
    intent.setClass(PhotoWall.this, PhotoGallery.class);
    intent.putExtra(ExtraKeys.userId, groupId);
    intent.putExtra(ExtraKeys.eventId, eventId);
    intent.putExtra(ExtraKeys.photoId, photo.photoId);
    intent.putIntegerArrayListExtra(ExtraKeys.photoList, list);
    startActivity(intent);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a RESULT_OK reply that carries data continues. Its selected paths are forwarded to
    // PhotoUpload, which is started with request code 4100.
    if (resultCode == RESULT_OK && data != null)
    {
      ArrayList<String> paths = data.getStringArrayListExtra(MediaExtras.selectedPaths);
      Intent intent = new Intent();
      intent.setClass(PhotoWall.this, PhotoUpload.class);
      intent.putExtra(ExtraKeys.userId, groupId);
      intent.putExtra(ExtraKeys.eventId, eventId);
      intent.putExtra(ExtraKeys.filePath, paths);
      startActivityForResult(intent, 4100);

    }
  }

  private void fetchPhotos(boolean reset)
  {
    // Records the starting cursor before a reset overwrites it. With nextCursor 33 and reset true,
    // lastCursor becomes 33 and the fetch starts at 0.
    lastCursor = nextCursor;
    if (reset)
    {
      nextCursor = 0;
    }
    PhotoRepository.fetchPhotoAt(new PhotoLoadCallback(PhotoWall.this, reset), groupId, eventId, nextCursor);
  }

  final void dismissShowcase()
  {
    // Clearing the field makes a second call do nothing.
    if (showcase != null)
    {
      showcase.hide();
      showcase = null;
    }
  }

  final void onPhotosLoaded(List<Photo> list)
  {
    boolean hasNewPhotos = false;
    // stored as "<last update>~<end reached>"
    String[] parts = prefs.getString(CryptoUtils.encodeId(eventId), "-").split("~");
    // Without a stored record, the default "-" splits into a single part, so the time is "-" and
    // reachedEnd is false.
    lastUpdateTime = parts[0];
    String label = getString(R.string.last_refresh_time, lastUpdateTime);
    refreshLayout.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
    boolean reachedEnd = parts.length > 1 ? parts[1].equals("true") : false;
    // The adapter's photos are replaced before deciding whether to refresh from the network.
    photoAdapter.replacePhotos(list);

    AppDynamic dynamic = AppDynamicStore.findByEvent(groupId, eventId);
    if (dynamic != null)
    {
      // Flag 2 on the event's dynamic record is consumed here: it is cleared and saved so the next
      // load does not force another reload.
      hasNewPhotos = dynamic.hasFlags(2);
      if (hasNewPhotos)
      {
        dynamic.clearFlags(2);
        AppDynamicStore.save(dynamic);
      }
    }

    // The reload is skipped only when no flag was set and this event was already loaded in this
    // process. A first visit, or a set flag, always reaches loadPhotos(true).
    if (!hasNewPhotos && loadedGroups.get(eventId))
    {
      if (reachedEnd)
      {
        // Restoring the end marker from the stored record keeps onLoadMore and pull-up from
        // fetching past the end.
        nextCursor = -1;
        updateNextCursor();
      }
    }
    else
    {
      loadPhotos(true);
    }
    refreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoWallLayoutListener(PhotoWall.this));
  }

  final void pickPhotos()
  {
    // A fresh output path is kept and saved with instance state, so it survives recreation while
    // the picker is open. Up to 20 images may be chosen, and the camera is offered.
    pendingPhotoPath = StorageUtils.newImagePath();
    MediaOptions options = new MediaOptions();
    options.maxCount = 20;
    options.outputPath = pendingPhotoPath;
    options.showCamera = true;

    Intent intent = new Intent();
    intent.setClass(PhotoWall.this, MediaPickerActivity.class);
    intent.putExtra(MediaExtras.mediaType, MediaType.IMAGE);
    intent.putExtra(MediaExtras.options, options);
    startActivityForResult(intent, 4099);
  }

  final void openUploadState()
  {
    Intent intent = new Intent();
    intent.setClass(PhotoWall.this, PhotoUploadState.class);
    intent.putExtra(ExtraKeys.userId, groupId);
    intent.putExtra(ExtraKeys.eventId, eventId);
    startActivity(intent);
  }

  final void scrollToTop()
  {
    // Scrolls only when there are photos and the first visible position is not 0. The reset is
    // posted to the grid rather than run at once.
    if (photoAdapter.getCount() != 0
        && ((StaggeredGridView) refreshLayout.getRefreshableView()).getFirstPosition() != 0)
    {
      refreshLayout.post(new ResetScrollRunnable(PhotoWall.this));
    }
  }

  final void updateEventViews()
  {
    // event must already be set. The upload button, and through menu invalidation the count item,
    // both follow event.isIn.
    uploadButton.setVisibility(event.isIn ? View.VISIBLE : View.INVISIBLE);
    supportInvalidateOptionsMenu();
  }

  final void markUpdated()
  {
    // The stamped time is what onDestroy persists. The label is set only on the pull-down (start)
    // loading layout.
    lastUpdateTime = TimeUtils.currentTime();
    String label = getString(R.string.last_refresh_time, lastUpdateTime);
    refreshLayout.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
  }

  final void markLoaded()
  {
    // Marks this event in the process-wide set, so a later onPhotosLoaded can skip its automatic
    // reload.
    loadedGroups.put(eventId, true);
  }

  final void updateTaskBar(List<TaskInfo> tasks)
  {
    // An empty list hides the bar. If every task is in state 4, the bar shows that count in the
    // failed colour with no divider. Otherwise it shows the total in the executing colour, so
    // states [4,4] show 2 failed, while [4,1] shows 2 executing.
    int size = tasks.size();
    if (size > 0)
    {
      int matched = 0;
      for (TaskInfo info : tasks)
      {
        matched = info.state == 4 ? matched + 1 : matched;
      }

      if (size == matched)
      {
        String text = getString(R.string.hint_upload_photo_failed, matched);
        selectionText.setText(text);
        selectionText.setTextColor(getResources().getColor(R.color.upload_failed_text));
        selectionDivider.setVisibility(View.INVISIBLE);
      }
      else
      {
        String text = getString(R.string.hint_upload_photo_executing, size);
        selectionText.setText(text);
        selectionText.setTextColor(getResources().getColor(R.color.upload_executing_text));
        selectionDivider.setVisibility(View.VISIBLE);
      }
      selectionBar.setVisibility(View.VISIBLE);
    }
    else
    {
      selectionBar.setVisibility(View.GONE);
    }
  }
}
