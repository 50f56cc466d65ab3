/*
 * Shows the videos of one event as a pull-to-refresh list, with a button to pick or record a new
 * video and hand it to VideoUpload. Two loaders fill event and the videos list. Pulling down
 * fetches again with the cursor reset to 0. Reaching the end either reveals more items the adapter
 * already holds or fetches older ones from lastVideoId. loadingMore guards the pulls and
 * pendingRunnable guards loadVideos, and finishLoad clears both. awaitingPickerResult swallows
 * touches after an activity is started for a result until onActivityResult clears it. onDestroy
 * stores the refresh label and end-of-list state per group in preferences.
 */
package com.alnorex.weshare.ui.video;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.faizmalkani.floatingactionbutton.FloatingActionButton;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.alnorex.mediapicker.library.model.MediaExtras;
import com.alnorex.mediapicker.library.model.MediaOptions;
import com.alnorex.mediapicker.library.model.MediaType;
import com.alnorex.mediapicker.library.ui.MediaPickerActivity;
import com.alnorex.weshare.R;
import com.alnorex.weshare.api.ObjectLinkCache;
import com.alnorex.weshare.api.VideoRepository;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.model.Video;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.ui.adapter.VideoActionListener;
import com.alnorex.weshare.ui.adapter.VideoListAdapter;
import com.alnorex.weshare.util.CryptoUtils;
import com.alnorex.weshare.util.DateFormatter;
import com.alnorex.weshare.util.FabScrollDetector;
import com.alnorex.weshare.util.FileUtils;
import com.alnorex.weshare.util.IntentFactory;
import com.alnorex.weshare.util.ToastUtils;
import com.alnorex.weshare.widget.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity that displays the videos gallery wall.
 */
public class VideoWall extends BaseActivity implements
    AbsListView.OnScrollListener,
    AdapterView.OnItemClickListener,
    PullToRefreshBase.OnLastItemVisibleListener,
    PullToRefreshBase.OnRefreshListener2<ListView>,
    VideoActionListener {
  private static final String TAG = VideoWall.class.getSimpleName();

  /**
   * Static, so every VideoWall instance in the process shares which group ids have been marked
   * through markGroupHandled.
   */
  static SparseBooleanArray sHandledGroups = new SparseBooleanArray();

  PullToRefreshListView listView;

  Event event;
  private List<Video> videos;
  VideoListAdapter adapter;
  private FabScrollDetector fabHelper;
  private boolean showTutorial = true;
  private boolean autoPlay = false;
  /**
   * Set by startActivityForResult and cleared in onActivityResult; while set, dispatchTouchEvent
   * drops every touch.
   */
  private boolean awaitingPickerResult = false;

  int eventId;
  int groupId;

  /**
   * previousCursor holds lastVideoId as it was before the latest fetch. lastVideoId is the paging
   * cursor: 0 for a fresh fetch, and -1 is the value isFirstPage tests for.
   */
  int previousCursor;
  int lastVideoId;
  /**
   * Makes a second pull do nothing while a fetch runs; finishLoad sets it back to false.
   */
  boolean loadingMore = false;
  boolean firstLoad = true;

  String lastUpdated;
  SharedPreferences prefs;
  FloatingActionButton fab;
  com.github.amlcurran.showcaseview.ShowcaseView tutorialOverlay;

  private com.github.amlcurran.showcaseview.OnShowcaseEventListener tutorialListener = new WallRefreshListener(this);
  /**
   * Non-null from when loadVideos queues a WallModeRunnable until finishLoad, so loadVideos queues
   * at most one at a time.
   */
  Runnable pendingRunnable = null;
  String savedVideoPath;

  final void hideTutorial() {
    if (tutorialOverlay != null) {
      tutorialOverlay.hide();
      tutorialOverlay = null;
    }
  }

  /**
   * The picker is told to write any recorded clip to a new timestamped file in the camera folder
   * and to use VideoRecord for recording. The path is kept in savedVideoPath and survives
   * recreation through onSaveInstanceState.
   */
  final void pickVideo() {
    savedVideoPath = FileUtils.joinPath(FileUtils.getCameraDir(),
        "WeShare_" + FileUtils.generateTimestampName() + ".mp4");
    MediaOptions options = new MediaOptions();
    options.outputPath = savedVideoPath;
    options.multiSelect = false;
    options.showCamera = true;
    Intent intent = new Intent();
    intent.setClass(this, MediaPickerActivity.class);
    intent.putExtra(MediaExtras.mediaType, MediaType.VIDEO);
    intent.putExtra(MediaExtras.options, options);
    intent.putExtra(MediaExtras.recordActivity, VideoRecord.class);
    // The picked path comes back in onActivityResult under this same request code.
    startActivityForResult(intent, 4112);
  }

  final void refreshEvent() {
    // The add button is shown only to users who are in the event, and list actions are enabled on
    // the same condition.
    fab.setVisibility(event.isIn ? View.VISIBLE : View.INVISIBLE);
    adapter.actionsEnabled = isEventActive();
    supportInvalidateOptionsMenu();
  }

  final void updateLastUpdatedLabel() {
    lastUpdated = DateFormatter.formatCurrentTime();
    String label = getString(R.string.last_refresh_time, lastUpdated);
    // Only the pull-from-start header gets the timestamp label.
    listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
  }

  final void markGroupHandled() {
    sHandledGroups.put(groupId, true);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.video_page);
    Intent intent = getIntent();
    eventId = intent.getIntExtra(ExtraKeys.userId, -1);
    groupId = intent.getIntExtra(ExtraKeys.eventId, -1);

    lastVideoId = 0;
    prefs = getSharedPreferences("video_refresh_pref", MODE_PRIVATE);
    lastUpdated = "-";
    lastVideoId = 0;

    fab = (FloatingActionButton) findViewById(R.id.fab);
    fab.setOnClickListener(new WallClickListener(this));
    fab.setVisibility(View.INVISIBLE);
    fabHelper = new FabScrollDetector(fab);

    // Auto play needs both the preference and API level 14 or higher.
    autoPlay = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("auto_play_enabled", false);
    autoPlay = autoPlay && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;

    videos = new ArrayList<>();
    adapter = new VideoListAdapter(videos);
    adapter.autoPlay = autoPlay;
    adapter.actionsEnabled = isEventActive();

    listView = (PullToRefreshListView) findViewById(R.id.list);
    listView.setAdapter(adapter);
    ((ListView) listView.getRefreshableView()).setDivider(null);
    ((ListView) listView.getRefreshableView()).setFastScrollEnabled(false);
    // setVelocityScale exists from API level 11, so older levels keep the default fling speed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      ((ListView) listView.getRefreshableView()).setVelocityScale(0.8f);
    }

    View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_with_icon, null);
    ImageView emptyImage = (ImageView) emptyView.findViewById(R.id.image_view);
    emptyImage.setImageResource(R.drawable.img_video_item);
    TextView emptyText = (TextView) emptyView.findViewById(android.R.id.empty);
    emptyText.setText(R.string.hint_no_video);
    listView.setEmptyView(emptyView);

    Drawable drawable = getResources().getDrawable(R.drawable.ic_ptr_arrow);
    listView.getLoadingLayoutProxy().setLoadingDrawable(drawable);
    listView.setOnScrollListener(this);
    listView.setOnRefreshListener(this);
    listView.setOnLastItemVisibleListener(this);
    listView.setOnItemClickListener(this);
    adapter.listener = this;

    // The event loader and the video list loader start together; their callbacks fill event and
    // videos.
    getSupportLoaderManager().initLoader(4098, null, new WallEventLoaderCallbacks(this));
    getSupportLoaderManager().initLoader(4102, null, new WallVideoLoaderCallbacks(this));
  }

  @Override protected void onResume() {
    super.onResume();
    MobclickAgent.onPageStart(TAG);
    MobclickAgent.onResume(this);

    if (hasEvent()) {
      // The tutorial is built only once an accessible event exists and no overlay is up.
      // singleShot lets ShowcaseView skip it once it has been shown under that id.
      if (showTutorial && tutorialOverlay == null) {
        tutorialOverlay = new com.github.amlcurran.showcaseview.ShowcaseView.Builder(this)
            .hideOnTouchOutside()
            .setShowcaseEventListener(tutorialListener)
            .singleShot(32770L)
            .build();

        RelativeLayout.LayoutParams contentParams =
            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        // The margin is 12 dp converted to pixels, e.g. density 3.0 gives 36 pixels on each side.
        float density = getResources().getDisplayMetrics().density;
        int padding = Float.valueOf(density * 12).intValue();
        contentParams.setMargins(padding, padding, padding, padding);

        com.github.amlcurran.showcaseview.targets.ViewTarget target1 = new com.github.amlcurran.showcaseview.targets.ViewTarget(R.id.fab, this);
        String title = getString(R.string.showcase_objects_title, getString(R.string.video));
        tutorialOverlay.setContentTitle(title);
        tutorialOverlay.setContentText(getString(R.string.showcase_objects_detail));
        tutorialOverlay.setButtonPosition(contentParams);
        tutorialOverlay.setTarget(target1);
      }

      // When auto play is on, returning to the screen sets the adapter's play state back to 0 and
      // redraws the list.
      if (autoPlay && adapter.playState != 0) {
        adapter.playState = 0;
        adapter.notifyDataSetChanged();
      }
    }
  }

  @Override protected void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd(TAG);
    MobclickAgent.onPause(this);

    // With auto play on, leaving the screen sets play state 2, cancels every queued download
    // without interrupting it and empties the task map.
    if (hasEvent() && autoPlay && adapter.playState != 2) {
      adapter.playState = 2;
      adapter.notifyDataSetChanged();

      for (String key : adapter.downloadTasks.keySet()) {
        adapter.downloadTasks.get(key).cancel(false);
      }

      adapter.downloadTasks.clear();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();

    if (hasEvent()) {
      // The stored value is the last refresh label and the end flag joined by '~', e.g. '-~false'
      // when the list was never refreshed, saved under the encoded group id.
      String refreshTime = String.format("%s~%s", lastUpdated, isFirstPage());
      prefs.edit().putString(CryptoUtils.encodeId(groupId), refreshTime).commit();
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        break;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // The recording path only exists after pickVideo, so it is saved only when set; the paging
    // cursors are always saved.
    if (savedVideoPath != null) {
      outState.putString(ExtraKeys.filePath, savedVideoPath);
    }

    outState.putInt(ExtraKeys.lastSequence, previousCursor);
    outState.putInt(ExtraKeys.sequence, lastVideoId);
    fabHelper.saveState(outState);
  }

  @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    savedVideoPath = savedInstanceState.getString(ExtraKeys.filePath);
    previousCursor = savedInstanceState.getInt(ExtraKeys.lastSequence, 0);
    lastVideoId = savedInstanceState.getInt(ExtraKeys.sequence, 0);
    fabHelper.restoreState(savedInstanceState);
  }

  /**
   * hasEvent needs an accessible event, while isEventActive needs the user to be in it; both are
   * false before the loader delivers.
   */
  private boolean hasEvent() {
    return event != null && event.isAccessible();
  }

  final boolean isEventActive() {
    return event != null && event.isIn;
  }

  @Override public void onWindowFocusChanged(boolean hasFocus) {
    // Measured only while VideoListAdapter reports no value set. The value is the screen distance
    // from the divider to the tab layout, e.g. tops at 200 and 1700 give 1500.
    if (adapter != null && !VideoListAdapter.isMaxVisibleIndexSet()) {
      int[] location = new int[2];
      findViewById(R.id.divider).getLocationOnScreen(location);
      int top = location[1];
      findViewById(R.id.tab_layout).getLocationOnScreen(location);
      int bottom = location[1];

      VideoListAdapter.setMaxVisibleIndex(bottom - top);
    }
  }

  @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
    switch (scrollState) {
      // Image loading is delayed while the finger drags or the list flings, and resumes when
      // scrolling stops.
      case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
        adapter.setDelayLoad(false);
        break;
      }
      case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: {
        adapter.setDelayLoad(true);
        break;
      }
      case AbsListView.OnScrollListener.SCROLL_STATE_FLING: {
        adapter.setDelayLoad(true);
        break;
      }
    }
  }

  @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    fabHelper.onScrollChanged(view, firstVisibleItem);
  }

  @Override public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    // Pulling down fetches again from the newest videos, with the cursor reset to 0 in
    // fetchVideos.
    if (!loadingMore) {
      loadingMore = true;
      fetchVideos(true);
    }
  }

  @Override public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    if (!loadingMore) {
      loadingMore = true;
      // When the cursor is -1 there is nothing older, so the pull only shows a hint and goes to
      // postRefresh(false) instead of fetching.
      if (isFirstPage()) {
        ToastUtils.show(this, R.string.hint_no_more);
        postRefresh(false);
      } else {
        fetchVideos(false);
      }
    }
  }

  @Override public final void onLastItemVisible() {
    // Items the adapter holds but has not shown yet come first. Only when it runs out and the
    // cursor is not -1 is an older page requested.
    if (adapter.hasMoreVideos()) {
      adapter.loadMore();
      updateCursor();
    } else if (!isFirstPage()) {
      loadVideos(false);
    }
  }

  final void updateCursor() {
    // Once the adapter has shown all it holds, the cursor moves to the id of the last video in the
    // list, e.g. a last item with id 57 sets lastVideoId to 57.
    if (!adapter.hasMoreVideos() && !isFirstPage()) {
      Video video = videos.get(videos.size() - 1);
      lastVideoId = video.videoId;
    }
  }

  final void loadVideos(boolean append) {
    if (pendingRunnable == null) {
      // true queues a pull-from-start mode after 250 ms, false a pull-from-end mode at once.
      PullToRefreshBase.Mode mode = append ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.PULL_FROM_END;
      pendingRunnable = new WallModeRunnable(this, mode);

      if (append) {
        new Handler().postDelayed(pendingRunnable, 250L);
      } else {
        new Handler().post(pendingRunnable);
      }
    }
  }

  final void postRefresh(boolean load) {
    new Handler().post(new WallRefreshRunnable(this, load));
  }

  /**
   * The fetch is over, so the next pull or loadVideos call may start another one.
   */
  final void finishLoad() {
    loadingMore = false;
    pendingRunnable = null;
  }

  /**
   * After a refresh from the top the list scrolls back to the newest video.
   */
  final void animateSetRefreshing() {
    ((ListView) listView.getRefreshableView()).smoothScrollToPosition(0);
  }

  private boolean isFirstPage() {
    return lastVideoId == -1;
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // List positions include header rows, so they are subtracted to get the adapter index. For
    // example, one header and position 3 give index 2, and a tap on the header gives -1 and is
    // ignored.
    position -= ((ListView) listView.getRefreshableView()).getHeaderViewsCount();
    if (position >= 0) {
      Video video = (Video) adapter.getItem(position);
      onVideoCommentClick(video);
    }
  }

  @Override public final void onVideoThumbClick(Video video) {
    User user = video.getAuthor();
    startActivity(IntentFactory.buildUserIntentForUser(this, eventId, user));
  }

  @Override public final void onVideoInfoClick(Video video) {
    String path = VideoRepository.getFilePath(video.videoId);
    String url = ObjectLinkCache.toObjectLink(VideoRepository.getVideoFilePath(video.path));
    Intent intent = new Intent();
    intent.setClass(this, VideoPlay.class);
    intent.putExtra(ExtraKeys.filePath, path);
    intent.putExtra(ExtraKeys.url, url);
    startActivity(intent);
  }

  @Override public final void onVideoLikeClick(Video video) {
    // The like flips locally and the list redraws before the server call, so the change shows at
    // once; failures are reported to WallErrorCallback.
    VideoRepository.toggleLikeLocal(video);
    adapter.notifyDataSetChanged();
    VideoRepository.setLike(new WallErrorCallback(this), video);
  }

  @Override public final void onVideoCommentClick(Video video) {
    Intent intent = new Intent();
    intent.setClass(this, VideoMainPage.class);
    intent.putExtra(ExtraKeys.userId, eventId);
    intent.putExtra(ExtraKeys.eventId, groupId);
    intent.putExtra(ExtraKeys.videoId, video.videoId);
    startActivity(intent);
  }

  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    // While a started activity's result is pending, every touch is consumed here and never reaches
    // the views.
    return awaitingPickerResult || super.dispatchTouchEvent(ev);
  }

  @Override public void startActivityForResult(Intent intent, int requestCode) {
    // A negative request code expects no result, so it leaves touches enabled.
    if (requestCode >= 0) {
      awaitingPickerResult = true;
    }

    super.startActivityForResult(intent, requestCode);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 4112:
          if (data != null) {
            // Only the first selected path is used. Starting the upload screen for a result sets
            // awaitingPickerResult again, and the early return keeps touches blocked until the
            // upload result arrives.
            String videoPath = data.getStringArrayListExtra(MediaExtras.selectedPaths).get(0);
            Intent uploadIntent = new Intent();
            uploadIntent.setClass(this, VideoUpload.class);
            uploadIntent.putExtra(ExtraKeys.userId, eventId);
            uploadIntent.putExtra(ExtraKeys.eventId, groupId);
            uploadIntent.putExtra(ExtraKeys.filePath, videoPath);
            startActivityForResult(uploadIntent, 4100);
            return;
          }
          break;
        case 4100:
          // A successful upload queues a pull-from-start reload.
          loadVideos(true);
          break;
      }
    }

    // Any other result, including a cancel, clears the flag so touches reach the views again.
    awaitingPickerResult = false;
  }

  private void fetchVideos(boolean refresh) {
    // A refresh sends cursor 0, while a load-more sends the id of the last shown video, e.g. 57;
    // previousCursor keeps the value from before this fetch.
    previousCursor = lastVideoId;
    if (refresh) {
      lastVideoId = 0;
    }

    WallLoadCallback loadCallback = new WallLoadCallback(this, refresh);
    VideoRepository.fetchVideoList(loadCallback, eventId, groupId, lastVideoId);
  }
}
