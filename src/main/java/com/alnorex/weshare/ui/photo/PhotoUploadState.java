/*
 * Activity that lists the photo upload tasks of one event in a grid and lets the user retry or
 * discard them. A loader delivers TaskInfo lists through PhotoUploadLoaderCallbacks, and
 * onTasksLoaded filters them into TaskHolder items. An upload-progress broadcast receiver is
 * registered in onCreate and unregistered in onDestroy. Retries are scheduled on a Goro instance
 * that is bound between onStart and onStop. The firstLoad flag is carried through the saved
 * instance state, so the one-time purge in onTasksLoaded is not repeated when the activity is
 * recreated.
 */
package com.alnorex.weshare.ui.photo;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alnorex.mediapicker.library.media.ImageLoaderHelper;
import com.alnorex.weshare.R;
import com.alnorex.weshare.api.TaskInfoStore;
import com.alnorex.weshare.constants.BroadcastActions;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.TaskInfo;
import com.alnorex.weshare.model.TaskHolder;
import com.alnorex.weshare.transfer.PhotoUploadTask;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.ui.adapter.UploadGridAdapter;
import com.alnorex.weshare.util.DensityUtils;
import com.alnorex.weshare.util.DialogUtils;
import com.stanfy.enroscar.goro.BoundGoro;
import com.stanfy.enroscar.goro.Goro;

import java.util.ArrayList;
import java.util.List;

public class PhotoUploadState extends BaseActivity
{
  public static final String TAG = PhotoUploadState.class.getSimpleName();
  private GridView gridView;
  int groupId;
  int eventId;
  /**
   * Stays true until onTasksLoaded has run once, and is restored in onRestoreInstanceState so a
   * recreated activity keeps its value.
   */
  boolean firstLoad = true;

  UploadGridAdapter adapter;
  /**
   * Replaced wholesale by each onTasksLoaded call, so it holds the unfiltered list, including
   * tasks kept out of the grid.
   */
  List<TaskInfo> taskInfos = new ArrayList<>();
  BoundGoro goro;

  private LoaderManager.LoaderCallbacks<List<TaskInfo>> loaderCallbacks = new PhotoUploadLoaderCallbacks(this);

  private BroadcastReceiver uploadReceiver = new UploadStatusReceiver(this);

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_photo_upload_state);
    progressEnabled = false;

    ImageLoaderHelper.getInstance().initialize(this);
    goro = Goro.bindWith(this);
    Intent intent = getIntent();
    // The group id is read from the userId extra, and both ids fall back to -1 when their extra is
    // missing.
    groupId = intent.getIntExtra(ExtraKeys.userId, -1);
    eventId = intent.getIntExtra(ExtraKeys.eventId, -1);

    int width = getResources().getDisplayMetrics().widthPixels;

    int columnWidth = DensityUtils.dpToPx(this, 100);

    // The column count comes from the screen width divided by a nominal 100dp cell. Integer
    // division floors it, so on a 360px screen where 100dp is 100px there are 3 columns.
    int column = width / columnWidth;
    int padding = DensityUtils.dpToPx(this, (column - 1) * 6 + 20);
    // Padding of 6dp for each gap between columns plus 20dp is taken off the width, and the rest
    // is split evenly. With 3 columns that is 32dp; if 32dp is 32px, the result is (360 - 32) / 3
    // = 109px per column.
    columnWidth = (width - padding) / column;

    adapter = new UploadGridAdapter(columnWidth);
    adapter.listener = new UploadStateListener(PhotoUploadState.this);

    gridView = (GridView) findViewById(R.id.upload_grid);
    gridView.setNumColumns(column);
    gridView.setColumnWidth(columnWidth);
    gridView.setAdapter(adapter);
    gridView.setOnItemLongClickListener(new UploadItemLongClickListener(PhotoUploadState.this));

    View empty = findViewById(R.id.empty_view);
    TextView tv = (TextView) empty.findViewById(android.R.id.empty);
    tv.setText(R.string.message_no_upload);
    // The grid shows this view whenever the adapter is empty, for example before the loader
    // delivers or when every task has been filtered out.
    gridView.setEmptyView(empty);

    // initLoader reconnects to an existing loader with this id after recreation instead of
    // starting a new one.
    getSupportLoaderManager().initLoader(0, null, loaderCallbacks);

    IntentFilter filter = new IntentFilter();
    filter.addAction(BroadcastActions.uploadProgress);
    // Because the receiver stays registered until onDestroy, progress broadcasts still arrive
    // while the activity is stopped.
    registerReceiver(uploadReceiver, filter);
  }

  @Override
  protected void onStart()
  {
    super.onStart();
    // Paired with goro.unbind() in onStop.
    goro.bind();
  }

  @Override
  protected void onStop()
  {
    goro.unbind();
    super.onStop();
  }

  @Override
  protected void onDestroy()
  {
    unregisterReceiver(uploadReceiver);
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    int i = item.getItemId();
    switch (i)
    {
      case android.R.id.home:
        // Home acts as back, but the call still falls through to super, and super's return value
        // is what gets returned.
        onBackPressed();
        break;

    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    outState.putBoolean("mFirstLoad", firstLoad);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState)
  {
    super.onRestoreInstanceState(savedInstanceState);
    // Reads the flag written in onSaveInstanceState; if the key is absent the result is false.
    firstLoad = savedInstanceState.getBoolean("mFirstLoad");
  }

  // Keeps the tasks of this event; on the first load, tasks in state 2 are removed from the store instead
  final List<TaskHolder> onTasksLoaded(List<TaskInfo> infos)
  {
    // The raw list is stored before filtering, so taskInfos still holds the tasks that are dropped
    // below.
    taskInfos = infos;
    List<TaskHolder> items = new ArrayList<>();
    List<Long> staleIds = new ArrayList<>();
    for (TaskInfo info : infos)
    {
      int taskState = info.state;
      // On the first load a state-2 task is skipped whatever its event id, so state-2 tasks of
      // other events are deleted too. On later loads, state-2 tasks of this event fall through to
      // the filter below and are shown.
      if (firstLoad && taskState == 2)
      {
        staleIds.add(info.getId());
        continue;
      }
      // State-3 tasks and tasks of other events stay out of the grid but remain in the store. With
      // eventId 7, {state 1, event 7} is shown, while {state 3, event 7} and {state 1, event 9}
      // are not.
      if (taskState != 3 && info.eventId == eventId)
      {
        items.add(new TaskHolder(info));
      }
    }
    if (firstLoad)
    {
      // The delete runs once, even with an empty id list, and clearing the flag afterwards means
      // later reloads keep state-2 tasks.
      TaskInfoStore.deleteTasks(staleIds);
      firstLoad = false;
    }
    return items;
  }

  final void retryUpload(TaskHolder item)
  {
    // The store and the adapter are both reset to state 0 before scheduling, so the grid shows the
    // change without waiting for the loader to deliver again.
    TaskInfoStore.setTaskState(item.taskInfo, 0);
    adapter.updateState(item.taskInfo.getId().longValue(), 0);
    goro.schedule("photo_upload", new PhotoUploadTask(item));
  }

  final void confirmDelete(TaskHolder item)
  {
    // The positive button passes the item to CancelTaskDialogListener. The negative button has a
    // null listener, so it only closes the dialog.
    AlertDialog dialog = new AlertDialog.Builder(PhotoUploadState.this)
        .setTitle(R.string.action_discard)
        .setMessage(R.string.hint_photo_upload_cancel)
        .setPositiveButton(R.string.yes, new CancelTaskDialogListener(PhotoUploadState.this, item))
        .setNegativeButton(R.string.no, null)
        .create();
    DialogUtils.showStyledDialog(PhotoUploadState.this, dialog);
  }
}
