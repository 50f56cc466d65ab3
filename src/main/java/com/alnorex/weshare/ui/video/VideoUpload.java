/*
 * Takes a local video path from its intent, shows a square thumbnail and a description field, then
 * compresses the video and uploads it with that description. The Next menu action runs
 * VideoRepository.compressAndUpload into generated upload and thumbnail paths, or goes straight to
 * onContentSet when both files already exist. onContentSet checks the size limit and starts
 * VideoRepository.uploadVideo. The uploadSucceeded and uploadCanceled flags, set through
 * setUploading, pick the result toast. onDestroy removes the generated files unless an upload was
 * begun or succeeded.
 */
package com.alnorex.weshare.ui.video;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.VideoRepository;
import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.Video;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.util.DialogUtils;
import com.alnorex.weshare.util.FileHelper;
import com.alnorex.weshare.util.FileUtils;
import com.alnorex.weshare.util.ImageUtils;
import com.alnorex.weshare.util.ToastUtils;
import com.alnorex.weshare.widget.ProgressDialog2;
import com.alnorex.weshare.widget.message.MessageLayout;
import com.alnorex.weshare.widget.message.MessageLayoutBuilder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads a video to the event.
 */
public class VideoUpload extends BaseActivity {
  private static final String TAG = VideoUpload.class.getSimpleName();

  int eventId;
  int groupId;

  private EditText descriptionEdit;
  private ImageView thumbnailView;
  private View thumbnailContainer;
  private ImageButton playButton;
  /**
   * Read from the intent in onCreate; it only matters below API level 9, where it turns the
   * thumbnail by 90 degrees.
   */
  private boolean rotateThumbnail = false;
  private boolean isPublic = true;
  /**
   * Trim bounds are passed unchanged to compressAndUpload; onCreate clamps negative extras to 0.
   */
  private int trimStart = 0;
  private int trimEnd = 0;

  private Dialog exitDialog;

  private MessageLayout messageLayout;

  /**
   * The source video chosen by the caller; uploadFilePath and thumbnailPath are the generated
   * outputs that compression writes and the upload reads.
   */
  String videoPath = null;
  private String uploadFilePath = null;
  private String thumbnailPath = null;
  private Bitmap thumbnailBitmap = null;

  /**
   * Outcome flags read by showUploadResult and onDestroy; setUploading always sets succeeded and
   * canceled as opposites.
   */
  boolean uploadStarted;
  boolean uploadSucceeded;
  boolean uploadCanceled;
  /**
   * Set first thing in onDestroy so onOptionsItemSelected and onContentSet stop showing progress
   * dialogs once the activity is gone.
   */
  boolean destroyed;

  /**
   * A non-null videoUploadCallback marks that uploadVideo has been started once; onContentSet then
   * reuses it, and onDestroy keeps the generated files.
   */
  ApiCallback<Void> uploadCallback;
  ApiCallback<Video> videoUploadCallback;
  ProgressDialog2 uploadProgress;
  ProgressDialog2 processingProgress;

  final void playVideo() {
    Intent intent = new Intent();
    intent.setClass(this, VideoPlay.class);
    intent.putExtra(ExtraKeys.isLocalFile, true);
    intent.putExtra(ExtraKeys.filePath, videoPath);
    startActivity(intent);
  }

  /**
   * Narrows both long values to int before handing them to the upload dialog.
   */
  final void updateUploadProgress(long progress, long max) {
    uploadProgress.setProgress((int) progress);
    uploadProgress.setMax((int) max);
  }

  final void updateProcessingProgress(long progress, long max) {
    processingProgress.setProgress((int) progress);
    processingProgress.setMax((int) max);
  }

  /**
   * Success is checked first, then cancel; any other end, including one with neither flag set,
   * shows the failed toast.
   */
  final void showUploadResult() {
    if (uploadSucceeded) {
      ToastUtils.show(this, R.string.hint_upload_success);
    } else if (uploadCanceled) {
      ToastUtils.show(this, R.string.hint_upload_canceled);
    } else {
      ToastUtils.show(this, R.string.hint_upload_failed);
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keeps the screen on while this activity is in front, so the display does not sleep during a
    // long compression or upload.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    setContentView(R.layout.video_upload);

    Intent intent = getIntent();

    eventId = intent.getIntExtra(ExtraKeys.userId, -1);
    groupId = intent.getIntExtra(ExtraKeys.eventId, -1);
    rotateThumbnail = intent.getBooleanExtra(ExtraKeys.rotateVideo, false);
    isPublic = intent.getBooleanExtra(ExtraKeys.isPublic, true);
    // Negative trim extras are clamped, e.g. -500 becomes 0.
    trimStart = Math.max(0, intent.getIntExtra(ExtraKeys.trimStart, 0));
    trimEnd = Math.max(0, intent.getIntExtra(ExtraKeys.trimEnd, 0));
    videoPath = intent.getStringExtra(ExtraKeys.filePath);
    // Without a source path there is nothing to compress, so the activity finishes without
    // RESULT_OK and skips all view setup.
    if (videoPath == null) {
      ToastUtils.show(this, R.string.hint_file_not_exist);
      finishWithResult(false);
      return;
    }

    // The output name is a timestamp followed by eventId and .mp4. The thumbnail shares that name
    // with .thumb appended, so both land in the same Video folder and are deleted together in
    // onDestroy.
    String videoName = FileUtils.generateTimestampName() + eventId + ".mp4";
    uploadFilePath = FileUtils.getFilePath("Video", videoName);
    thumbnailPath = FileUtils.getFilePath("Video", videoName + ".thumb");

    uploadStarted = false;
    uploadSucceeded = false;
    uploadCanceled = false;

    playButton = (ImageButton) findViewById(R.id.image_play);
    descriptionEdit = (EditText) findViewById(R.id.e_description);
    thumbnailView = (ImageView) findViewById(R.id.image_thumbnail);

    Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, 2);
    // Only below API level 9 is the thumbnail turned by 90 degrees when the rotate extra was set;
    // newer levels show it as ThumbnailUtils returns it.
    if (Build.VERSION.SDK_INT < 9) {
      thumbnail = ImageUtils.rotateBitmap(thumbnail, rotateThumbnail ? 90 : 0);
    }

    thumbnailView.setImageBitmap(thumbnail);
    thumbnailContainer = findViewById(R.id.thumbnail_container);

    // Makes the thumbnail container a square as wide as the screen, e.g. a width of 1080 pixels
    // gives 1080 by 1080.
    DisplayMetrics metrics = getResources().getDisplayMetrics();
    ViewGroup.LayoutParams params = thumbnailContainer.getLayoutParams();
    params.width = metrics.widthPixels;
    params.height = params.width;
    thumbnailContainer.setLayoutParams(params);

    ScrollView scrollView = (ScrollView) findViewById(R.id.scroll);
    scrollView.setHorizontalScrollBarEnabled(false);
    scrollView.setVerticalScrollBarEnabled(false);

    playButton.setOnClickListener(new UploadClickListener(this));

    // Only the upload dialog uses the themed context; processingProgress is built on the activity
    // directly.
    ContextThemeWrapper themedContext =
        new ContextThemeWrapper(this, R.style.VideoUploadDialogTheme);

    uploadProgress = new ProgressDialog2(themedContext);
    uploadProgress.setMessageResource(R.string.hint_processing_video);
    // Neither progress dialog can be dismissed with the Back key while shown.
    uploadProgress.setCancelable(false);
    processingProgress = new ProgressDialog2(this);
    processingProgress.setMessageResource(R.string.hint_uploading_video);
    processingProgress.setCancelable(false);

    // Confirming the exit dialog hands control to UploadCancelListener; the negative button only
    // closes the dialog.
    exitDialog = new AlertDialog.Builder(this)
        .setTitle(R.string.dialog_hint)
        .setMessage(getString(R.string.hint_upload_cancel))
        .setPositiveButton(R.string.ok, new UploadCancelListener(this))
        .setNegativeButton(R.string.cancel, null)
        .create();

    // Wraps the description field in a message layout with the send button cleared, so the field
    // serves only as description input.
    messageLayout = MessageLayoutBuilder.create(this, R.id.container_message)
        .setEditText(descriptionEdit)
        .hideWhenEmpty()
        .clearSendButton()
        .addInputItem()
        .layout;

    // The existing focus listener is captured and passed into UploadFocusListener, so it is
    // wrapped rather than replaced.
    View.OnFocusChangeListener listener = descriptionEdit.getOnFocusChangeListener();
    descriptionEdit.setOnFocusChangeListener(new UploadFocusListener(this, listener));

    // Starts the event loader whose results UploadEventLoaderCallbacks handles.
    getSupportLoaderManager().initLoader(4098, null, new UploadEventLoaderCallbacks(this));
  }

  @Override protected void onResume() {
    super.onResume();
    MobclickAgent.onPageStart(TAG);
    MobclickAgent.onResume(this);
  }

  @Override protected void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd(TAG);
    MobclickAgent.onPause(this);
  }

  @Override protected void onDestroy() {
    destroyed = true;

    if (thumbnailBitmap != null) {
      thumbnailBitmap.recycle();
      thumbnailBitmap = null;
    }

    // The generated files are deleted only when the upload did not succeed and uploadVideo was
    // never started. Otherwise the list stays empty and no file is removed.
    List<String> delete = new ArrayList<>();
    if (!uploadSucceeded && videoUploadCallback == null) {
      delete.add(uploadFilePath);
      delete.add(thumbnailPath);
    }
    FileHelper.deleteFiles(delete);

    super.onDestroy();
  }

  @Override public void onBackPressed() {
    // Back first closes an open input panel; only when no panel is open does it ask whether to
    // abandon the upload.
    if (messageLayout.isPanelMode()) {
      messageLayout.setInputMode(0);
    } else {
      DialogUtils.showStyledDialog(this, exitDialog);
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.video_upload, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        break;
      case R.id.action_next:
        // Both outputs being present means an earlier compression finished, so compression is
        // skipped and the upload step starts at once.
        if (FileHelper.fileExists(uploadFilePath) && FileHelper.fileExists(thumbnailPath)) {
          onContentSet();
        } else {
          if (!destroyed) {
            // The dialog starts at 0 of 1, so it shows empty before any real progress value
            // arrives.
            uploadProgress.show();
            uploadProgress.setMax(1);
            uploadProgress.setProgress(0);
          }

          uploadCallback = new UploadTaskCallback(this);
          VideoRepository.compressAndUpload(
              uploadCallback, videoPath, uploadFilePath, thumbnailPath, isPublic, trimStart, trimEnd);
        }
        break;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    // The event is always dispatched to the views first. The method returns true when the touch
    // lands on the input panel, and the normal dispatch result otherwise.
    boolean handled = true;
    View focussedView = getCurrentFocus();
    boolean dispatched = super.dispatchTouchEvent(ev);

    if (!messageLayout.isPanelTouched(ev)) {
      // Close the input panel when the touch ends outside the focused field
      if (focussedView instanceof EditText) {
        View view = focussedView;

        int[] coordinates = new int[2];
        view.getLocationOnScreen(coordinates);

        // Converts the raw screen point into the focused field's parent coordinates. For example,
        // raw x 100 with the field at screen x 40 and left 20 gives 80, which is then compared
        // with the field's left and right.
        float touchX = ev.getRawX() + view.getLeft() - coordinates[0];
        float touchY = ev.getRawY() + view.getTop() - coordinates[1];

        // Only a finger lift outside the field closes the panel, so a drag that starts inside and
        // ends outside still closes it.
        if (ev.getAction() == MotionEvent.ACTION_UP && (touchX < view.getLeft() || touchX > view.getRight()
            || touchY < view.getTop() || touchY > view.getBottom())) {
          messageLayout.setInputMode(0);
        }
      }
      handled = dispatched;
    }

    return handled;
  }

  final void onContentSet() {
    long videoSize = FileHelper.getFileSizeByPath(uploadFilePath);
    // 314572800 bytes is 300 MiB; a file of exactly that size still passes.
    boolean withinLimit = videoSize <= 314572800L;

    if (!withinLimit) {
      Dialog dialog = new AlertDialog.Builder(this)
          .setTitle(R.string.dialog_hint)
          .setMessage(R.string.hint_upload_file_too_large)
          .setPositiveButton(R.string.ok, null)
          .create();

      DialogUtils.showStyledDialog(this, dialog);
    } else {
      // Clears a previous cancel so the result toast reflects this attempt.
      uploadCanceled = false;
      if (!destroyed) {
        processingProgress.show();
        processingProgress.setMax(1);
        processingProgress.setProgress(0);
      }

      // The first call starts uploadVideo. Later calls call release on the stored callback instead
      // of starting a second upload.
      if (videoUploadCallback == null) {
        videoUploadCallback = new UploadRetryCallback(this);
        VideoRepository.uploadVideo(videoUploadCallback,
            eventId, groupId, descriptionEdit.getText().toString(), uploadFilePath, thumbnailPath);
      } else {
        videoUploadCallback.release();
      }
    }
  }

  /**
   * Ends the upload screen: true after the upload succeeded, false when the user gives it up in the
   * exit dialog, which showUploadResult then reports as cancelled.
   */
  final void setUploading(boolean success) {
    uploadSucceeded = success;
    uploadCanceled = !success;
    finishWithResult(success);
  }

  /**
   * RESULT_OK is set only on success; otherwise the activity finishes with the default canceled
   * result.
   */
  final void finishWithResult(boolean success) {
    if (success) {
      setResult(RESULT_OK);
    }

    finish();
  }
}
