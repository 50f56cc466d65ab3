/*
 * Lets the user review a grid of local photo paths taken from the starting intent, add more
 * through the media picker or go through them in a zoom preview, and type a description. Results
 * come back through onActivityResult under two request codes, one for each screen. Uploading turns
 * every path into a PhotoUploadTask sharing the trimmed description, hands the tasks to
 * PhotoUploadManager and closes with RESULT_OK; leaving with photos still listed asks for
 * confirmation first.
 */
package com.alnorex.weshare.ui.photo;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alnorex.mediapicker.library.media.ImageLoaderHelper;
import com.alnorex.mediapicker.library.model.MediaExtras;
import com.alnorex.mediapicker.library.model.MediaOptions;
import com.alnorex.mediapicker.library.model.MediaType;
import com.alnorex.mediapicker.library.ui.MediaPickerActivity;
import com.alnorex.weshare.R;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.transfer.PhotoUploadManager;
import com.alnorex.weshare.transfer.PhotoUploadTask;
import com.alnorex.weshare.transfer.UploadableTask;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.ui.adapter.LocalPhotoAdapter;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reviews up to 20 picked photos and one description, then queues one upload task per photo.
 */
public class PhotoUpload extends BaseActivity
{
  public static final String TAG = PhotoUpload.class.getSimpleName();
  int userId;
  int eventId;
  GridView photoGrid;
  TextView titleInput;
  EditText descriptionInput;
  LocalPhotoAdapter uploadAdapter;
  boolean needsMeasure = true;
  int itemWidth;
  int itemHeight;
  int columnCount;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_photo_upload);

    // The picker library's image loader is set up before any view is built.
    ImageLoaderHelper.getInstance().initialize(this);
    Intent intent = getIntent();
    userId = intent.getIntExtra(ExtraKeys.userId, -1);
    eventId = intent.getIntExtra(ExtraKeys.eventId, -1);

    titleInput = (TextView) findViewById(R.id.upload_title);
    descriptionInput = (EditText) findViewById(R.id.upload_description);
    uploadAdapter = new LocalPhotoAdapter();
    // GridHeightUpdater is told each time the paths change.
    uploadAdapter.dataChangeListener = new GridHeightUpdater(PhotoUpload.this);
    photoGrid = (GridView) findViewById(R.id.upload_grid);
    photoGrid.setAdapter(uploadAdapter);
    photoGrid.setOnItemClickListener(new UploadItemClickListener(PhotoUpload.this));
    // The global layout listener runs after the grid is laid out, when its size is known.
    photoGrid.getViewTreeObserver().addOnGlobalLayoutListener(new UploadLayoutListener(PhotoUpload.this));
    // Paths are set last, once the grid and its listeners are in place.
    uploadAdapter.setPaths(intent.getStringArrayListExtra(ExtraKeys.filePath));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.menu_photo_upload, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
      case android.R.id.home:
        onBackPressed();
        break;
      case R.id.action_upload:
        upload();
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed()
  {
    // Leaving with picked photos asks first; UploadExitListener closes the page.
    if (uploadAdapter.isEmpty())
    {
      finish();
      return;
    }
    AlertDialog dialog = new AlertDialog.Builder(PhotoUpload.this)
        .setMessage(R.string.hint_upload_photo_drop)
        .setPositiveButton(R.string.ok, new UploadExitListener(PhotoUpload.this))
        .setNegativeButton(R.string.cancel, null)
        .create();
    DialogUtils.showStyledDialog(PhotoUpload.this, dialog);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled or empty result leaves the list as it was.
    if (resultCode == RESULT_OK && data != null)
    {
      // 4099 is the code addPhotos starts the picker with; the picked paths are added to the list.
      if (requestCode == 4099)
      {
        uploadAdapter.addPaths(data.getStringArrayListExtra(MediaExtras.PATHS));
      }
      else if (requestCode == 4100)
      {
        // 4100 comes back from previewPhoto, and the returned paths replace the whole list, so the
        // returned list, not the old one, is what gets uploaded.
        uploadAdapter.setPaths(data.getStringArrayListExtra(ExtraKeys.filePath));
      }
    }
  }

  final boolean isEditing()
  {
    // True once the description has any character, spaces included.
    return descriptionInput.length() > 0;
  }

  static void addPhotos(PhotoUpload upload, int maxCount)
  {
    MediaOptions options = new MediaOptions();
    options.maxCount = maxCount;

    Intent intent = new Intent();
    intent.setClass(upload, MediaPickerActivity.class);
    intent.putExtra(MediaExtras.TYPE, MediaType.IMAGE);
    intent.putExtra(MediaExtras.OPTION, options);
    upload.startActivityForResult(intent, 4099);
  }

  static void previewPhoto(PhotoUpload upload, int position)
  {
    Intent intent = new Intent();
    intent.setClass(upload, PhotoZoomPage.class);
    // The zoom page gets a copy of the paths and the index of the tapped one.
    intent.putStringArrayListExtra(ExtraKeys.filePath, new ArrayList<>(upload.uploadAdapter.paths));
    intent.putExtra(ExtraKeys.position, position);
    upload.startActivityForResult(intent, 4100);
  }

  private void upload()
  {
    if (uploadAdapter.isEmpty())
    {
      ToastUtils.show(PhotoUpload.this, R.string.hint_no_photo);
      return;
    }
    // Trimmed once and shared by every task; the title view is not read.
    String description = descriptionInput.getText().toString().trim();
    List<UploadableTask> tasks = new ArrayList<>();
    for (String path : uploadAdapter.paths)
    {
      tasks.add(new PhotoUploadTask(userId, eventId, path, description));
    }
    // Tasks are queued before the page closes; RESULT_OK tells the caller that photos were
    // submitted.
    PhotoUploadManager.startTasks(this, tasks);
    ToastUtils.show(PhotoUpload.this, R.string.hint_upload_photo_submitted);
    setResult(RESULT_OK);
    finish();
  }
}
