/*
 * Records a short video clip from the back or front camera into an MP4 file, shows a live preview
 * on a TextureView, and hands the file path back to the calling activity. onCreate picks a
 * camcorder profile and works out the preview and panel sizes; once the texture surface exists,
 * initCamera and startPreview open and configure the camera. startRecording unlocks the shared
 * camera into a MediaRecorder, and stopRecording releases the recorder and reconnects the camera.
 * The camera, recorder and the recording and previewing flags are shared by all of these steps, so
 * the order matters. Reaching the 20-second limit delivers the result, and onDestroy deletes the
 * file if no result was delivered.
 */
package com.alnorex.weshare.ui.video;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.MediaRecorder.OnErrorListener;
import android.media.MediaRecorder.OnInfoListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.TextureView;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.util.FileUtils;
import com.alnorex.weshare.util.FileUtils2;
import com.alnorex.weshare.widget.CheckableImage;
import com.alnorex.weshare.widget.CornerMarkView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoRecord extends BaseActivity implements OnErrorListener,
		OnInfoListener, TextureView.SurfaceTextureListener, OnTouchListener {
	public static final String TAG2 = VideoRecord.class.getSimpleName();
	/**
	 * Camcorder qualities in order of preference; findProfile takes the first one the device can
	 * supply.
	 */
	private int[] qualities;

	private TextureView previewTexture;
	private View previewContainer;
	private View bottomPanel;
	ImageView recordButton;
	private OrientationEventListener orientationListener;
	CheckableImage switchCameraButton;
	CheckableImage flashButton;
	TextView timerText;

	int elapsedSeconds;

	Camera camera;
	CamcorderProfile profile;
	MediaRecorder recorder;

	private int screenWidth;
	private int screenHeight;
	private int previewWidth;
	private int previewHeight;

	private int cameraWidth;

	private int cameraHeight;
	boolean recording = false;
	boolean previewing = false;
	/**
	 * Set only by finishWithResult; onDestroy keeps the output file only when this is true.
	 */
	private boolean resultDelivered = false;
	String outputPath = null;
	/**
	 * Width over height of the camera frame as chosen by onContentSet, for example 640/480 =
	 * 1.333; used to size and flip the preview.
	 */
	private float aspectRatio;
	private String focusMode = null;
	private boolean apiSupportsMetering = false;
	private boolean meteringEnabled = false;
	boolean orientationHintSupported = false;
	boolean hasFlash = false;
	private boolean hasFrontCamera = false;
	boolean useFrontCamera = false;
	/**
	 * Kept across recreation through onSaveInstanceState; startRecording reads it to decide
	 * whether to set an orientation hint.
	 */
	int rotationDegree = 0;

	Runnable timerRunnable = new RecordTimerRunnable(this);
	Handler handler = new Handler(new RecordHandlerCallback(this));
	CornerMarkView focusView = null;
	private AutoFocusCallback autoFocusCallback = new RecordAutoFocusCallback(
			this);

	// Snaps a sensor orientation to the nearest multiple of 90 degrees
	static int roundOrientation(int orientation) {
		// Examples: 30 gives 0, 300 gives 90, 200 gives 180 and 100 gives 270; 45 and any negative
		// value also fall through to 270.
		return orientation >= 0 && orientation < 45 || 315 < orientation && orientation < 360 ? 0
				: 225 < orientation && orientation <= 315 ? 90
						: 135 < orientation && orientation <= 225 ? 180 : 270;
	}

	static void switchCamera(VideoRecord record, boolean front) {
		// The camera is released and reopened only if a preview was running; otherwise only the
		// sizes are recomputed for the newly chosen camera.
		boolean wasPreviewing = record.previewing;
		if (wasPreviewing) {
			record.releaseCamera();
		}
		record.useFrontCamera = front;
		// The sizes are recomputed before initCamera so that the new preview size and flip
		// transform use the new camera's values.
		record.onContentSet();
		record.ensureLoadingView();
		if (wasPreviewing) {
			record.initCamera();
			record.startPreview();
		}
	}

	static void startRecording(VideoRecord record) {
		// The controls are locked before the recorder exists; every exit, including the failure
		// path, restores them through stopRecording.
		record.recordButton.setImageResource(R.drawable.ic_record_button_stop);
		record.recordButton.setEnabled(false);
		record.flashButton.setEnabled(false);
		record.switchCameraButton.setEnabled(false);
		if (!record.recording) {
			record.recorder = record.createRecorder();
			// The camera must be unlocked before the recorder can take it; the failure path and
			// stopRecording both call reconnect to take it back.
			record.camera.unlock();
			record.recorder.setCamera(record.camera);
			record.recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			record.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			record.recorder.setProfile(record.profile);
			// profile.duration was set to 20000 ms in onCreate, so the recorder reports
			// MAX_DURATION_REACHED after 20 seconds.
			record.recorder.setMaxDuration(record.profile.duration);
			record.recorder.setOutputFile(record.outputPath);
			// A hint is set only when rotationDegree is 0 or 180: 270 for the front camera and 90
			// for the back camera.
			if (record.orientationHintSupported && record.rotationDegree % 180 == 0) {
				if (record.useFrontCamera) {
					record.recorder.setOrientationHint(270);
				} else {
					record.recorder.setOrientationHint(90);
				}
			}
			record.recorder.setOnInfoListener(record);
			record.recorder.setOnErrorListener(record);
			try {
				record.recorder.prepare();
				record.recorder.start();
			} catch (IllegalStateException | IOException e) {
				record.recorder.release();
				record.recorder = null;
				try {
					record.camera.reconnect();
				} catch (IOException ignored) {
				}
				// recording is still false here, so stopRecording only resets the buttons.
				record.stopRecording();
				return;
			}
			record.handler.post(record.timerRunnable);
			// The flag is set only after start succeeds, so stopRecording never calls stop on a
			// recorder that failed to start.
			record.recording = true;
		}
	}

	static void rotateControls(VideoRecord record, int degree) {
		// Both 90 and 270 give 90, while 0 and 180 give 0, so the controls turn by at most a
		// quarter turn.
		int rotation = degree % 180;
		record.timerText.animate().rotation(rotation);
		record.flashButton.animate().rotation(rotation);
		record.switchCameraButton.animate().rotation(rotation);
	}

	static void toggleFlash(VideoRecord record, boolean open) {
		record.setFlashMode(open);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		window.setFormat(PixelFormat.TRANSLUCENT);
		// onContentSet needs the profile's frame size, while the later view sizing needs
		// previewHeight, so the profile has to be chosen before the layout is measured.
		setContentView(R.layout.video_record);
		setSwipeEnabled(false);

		if (savedInstanceState != null) {
			rotationDegree = savedInstanceState.getInt("mRotationDegree");
		}

		Intent intent = getIntent();
		Uri output = intent.getParcelableExtra("output");
		if (output == null) {
			outputPath = FileUtils.joinPath(FileUtils.getCameraDir(),
					"WeShare_" + FileUtils.generateTimestampName() + ".mp4");
		} else {
			outputPath = output.getPath();
		}
		// Metering areas need API 14 and orientation hints need API 9; onSurfaceTextureAvailable
		// and startRecording check these flags.
		apiSupportsMetering = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
		orientationHintSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
		hasFlash = getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_FLASH);
		hasFrontCamera = findFrontCameraId() >= 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			qualities = new int[] { CamcorderProfile.QUALITY_480P,
					CamcorderProfile.QUALITY_QVGA, CamcorderProfile.QUALITY_HIGH,
					CamcorderProfile.QUALITY_LOW };
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			qualities = new int[] { CamcorderProfile.QUALITY_480P,
					CamcorderProfile.QUALITY_HIGH,
					CamcorderProfile.QUALITY_LOW };
		} else {
			qualities = new int[] {
					CamcorderProfile.QUALITY_HIGH,
					CamcorderProfile.QUALITY_LOW };
		}
		profile = findProfile(0);
		if (profile == null) {
			// finish() does not stop onCreate, so the views below are still wired up; only
			// onContentSet is skipped when no profile is found.
			finish();
		} else {
			// The same profile object is passed to setProfile later, so these overrides fix the
			// frame rate at 30 and the length at 20 seconds.
			profile.videoFrameRate = 30;
			profile.duration = 20000;// 20s
		}

		DisplayMetrics dm = getResources().getDisplayMetrics();
		this.screenWidth = dm.widthPixels;
		this.screenHeight = dm.heightPixels;

		if (profile != null) {
			onContentSet();
		}
		// With no profile, aspectRatio is still 0, so previewHeight comes out as 0.
		ensureLoadingView();

		bottomPanel = findViewById(R.id.bottom_panel);

		recordButton = (ImageView) findViewById(R.id.record_button_stop);
		timerText = (TextView) findViewById(R.id.timer);

		switchCameraButton = (CheckableImage) findViewById(R.id.switch_camera);
		switchCameraButton.setEnabled(hasFrontCamera);

		flashButton = (CheckableImage) findViewById(R.id.auto_flash);
		flashButton.setEnabled(hasFlash);

		View closeButton = findViewById(R.id.close_button);

		recordButton.setOnClickListener(new RecordToggleListener(this));
		switchCameraButton.setOnClickListener(new RecordFlashCheckListener(this));
		flashButton.setOnClickListener(new RecordAudioCheckListener(this));
		closeButton.setOnClickListener(new RecordCloseListener(this));
		previewContainer = findViewById(R.id.preview_container);
		previewTexture = (TextureView) findViewById(R.id.preview_textureview);
		previewTexture.setOnTouchListener(this);

		// The preview takes a 3:4 portrait area. For a 1080x1920 screen it is 1440 px tall and the
		// bottom panel gets the remaining 480 px; when the screen is shorter than that, the panel
		// keeps its layout height.
		int bottomPanelHeight = screenHeight - (int) (screenWidth * (4f / 3));
		previewContainer.getLayoutParams().height = Math.min((int) (screenWidth * (4f / 3)), screenHeight);
		previewTexture.getLayoutParams().height = previewHeight;
		if (bottomPanelHeight > 0) {
			bottomPanel.getLayoutParams().height = bottomPanelHeight;
		}

		orientationListener = new RecordOrientationListener(this, this);

		if (orientationListener.canDetectOrientation()) {
			orientationListener.enable();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG2);
		MobclickAgent.onResume(this);
		// Registering here means the camera is opened only once the activity is in the foreground
		// and the surface exists.
		previewTexture.setSurfaceTextureListener(this);
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd(TAG2);
		// Any clip in progress is stopped and the timer display goes back to 00:00 when the
		// activity leaves the foreground.
		stopRecording();
		elapsedSeconds = 0;
		updateTimer(elapsedSeconds);
		super.onPause();
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onDestroy() {
		orientationListener.disable();
		stopRecording();
		if (!resultDelivered) {
			FileUtils2.deleteFileIfExists(outputPath);
		}
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("mRotationDegree", rotationDegree);
	}

	private CamcorderProfile findProfile(int start) {
		// A quality the device does not support makes CamcorderProfile.get throw, and the loop
		// moves on to the next one; null means no entry worked.
		for (int i = start; i < qualities.length; i++) {
			try {
				return CamcorderProfile.get(qualities[i]);
			} catch (Exception e) {
				continue;
			}
		}
		return null;
	}

	final void onContentSet() {
		cameraWidth = profile.videoFrameWidth;
		cameraHeight = profile.videoFrameHeight;

		// For a frame that is not 4:3, such as 720x480, the code looks for a 4:3 preview size of
		// the same height (640x480) and adopts its width, both locally and in the profile.
		if (Math.abs((cameraWidth * 1.0f) / cameraHeight - 4f / 3) > 1e-6) {
			Camera.Size previewSize = findPreviewSize(cameraHeight);
			if (previewSize != null) {
				profile.videoFrameWidth = cameraWidth = previewSize.width;
			}
		}
		// Any height above 480 makes the local size 640x480, for example 1920x1080; the profile's
		// own frame size is left as it is.
		if (cameraHeight > 480) {
			cameraWidth = 640;
			cameraHeight = 480;
		}
		aspectRatio = cameraWidth * 1.0f / cameraHeight;
	}

	private Size findPreviewSize(int candidate) {
		Size previewSize = null;
		// A camera is opened only for this query and is always released before returning; it
		// follows useFrontCamera, so it must not run while this.camera is held.
		Camera camera = openCamera();
		if (camera != null) {
			Parameters parameters = camera.getParameters();
			List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();

			for (int i = 0; i < previewSizes.size(); i++) {
				previewSize = previewSizes.get(i);
				float ratio = 1.0f * previewSize.width / previewSize.height;
				// Returns the first supported size with the requested height and an exact 4:3
				// ratio, or null if none matches.
				if (previewSize.height == candidate
						&& Math.abs(ratio - 4f / 3) < 1e-6) {
					break;
				}
				previewSize = null;
			}
			camera.release();
		}
		return previewSize;
	}

	final void ensureLoadingView() {
		previewWidth = screenWidth;
		// The camera frame is shown rotated by 90 degrees, so its long side runs down the screen:
		// a 1080-wide screen with a 4:3 ratio gives 1440.
		previewHeight = (int) (previewWidth * aspectRatio);
	}

	final void updateTimer(int elapsedSeconds) {
		// Example: 75 seconds is shown as 01:15.
		timerText.setText(String.format("%02d:%02d", elapsedSeconds / 60,
				elapsedSeconds % 60));
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.view.TextureView.SurfaceTextureListener#onSurfaceTextureAvailable
	 * (android.graphics.SurfaceTexture, int, int)
	 */
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
			int height) {
		initCamera();
		if (camera == null) {
			return;
		}
		// A null camera means opening it failed, and openCamera has already called finish.
		startPreview();
		Parameters parameters = camera.getParameters();
		// Touch metering is turned on only when the API level allows it and the camera reports at
		// least one metering area.
		if (apiSupportsMetering && parameters.getMaxNumMeteringAreas() > 0) {
			meteringEnabled = true;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.view.TextureView.SurfaceTextureListener#onSurfaceTextureDestroyed
	 * (android.graphics.SurfaceTexture)
	 */
	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		// The listener is detached so that the callback for a new surface only arrives after
		// onResume registers it again.
		previewTexture.setSurfaceTextureListener(null);
		releaseCamera();
		// Returning false tells TextureView not to release the SurfaceTexture itself.
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.view.TextureView.SurfaceTextureListener#onSurfaceTextureSizeChanged
	 * (android.graphics.SurfaceTexture, int, int)
	 */
	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
			int height) {
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.view.TextureView.SurfaceTextureListener#onSurfaceTextureUpdated
	 * (android.graphics.SurfaceTexture)
	 */
	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}

	/*
	 * (non-Javadoc)
	 * @see android.media.MediaRecorder.OnErrorListener#onError(android.media.
	 * MediaRecorder , int, int)
	 */
	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
	}

	/*
	 * (non-Javadoc)
	 * @see android.media.MediaRecorder.OnInfoListener#onInfo(android.media.
	 * MediaRecorder, int, int)
	 */
	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
			// The timer is forced to the full 20 seconds that matches profile.duration before the
			// result is returned.
			elapsedSeconds = 20;
			stopRecording();
			finishWithResult();
		}
	}

	final void stopRecording() {
		// The buttons are reset on every call, even when nothing is recording, so this doubles as
		// a UI reset after a failed start.
		recordButton.setImageResource(R.drawable.ic_record_button_record);
		recordButton.setEnabled(true);
		flashButton.setEnabled(hasFlash);
		switchCameraButton.setEnabled(hasFrontCamera);
		if (recording) {
			handler.removeCallbacks(timerRunnable);
			if (recorder != null) {
				if (recording) {
					recorder.stop();
					try {
						// A 100 ms pause after stop comes before reset and release.
						Thread.sleep(100L);
					} catch (InterruptedException e) {
					}
				}
				recorder.reset();
				recorder.release();
				recorder = null;
				try {
					if (camera != null) {
						// reconnect takes back the camera that startRecording unlocked, so preview
						// and settings can use it again.
						camera.reconnect();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			recording = false;
		}
	}

	final void finishWithResult() {
		recordButton.setEnabled(false);
		// Setting this before finish() stops onDestroy from deleting the file that is being handed
		// back.
		resultDelivered = true;
		Intent it = new Intent();
		it.putExtra(ExtraKeys.filePath, outputPath);
		setResult(RESULT_OK, it);
		finish();
	}

	private static int findFrontCameraId() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		int numCameras = Camera.getNumberOfCameras();
		for (int i = 0; i < numCameras; i++) {
			// Returns the index of the first front-facing camera, or -1 when there is none.
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				return i;
			}
		}
		return -1;
	}

	private Camera openCamera() {
		Camera camera = null;
		try {
			if (useFrontCamera) {
				camera = Camera.open(findFrontCameraId());
			} else {
				// With no argument, Camera.open() opens the first back-facing camera.
				camera = Camera.open();
			}
		} catch (Exception cause) {
			// On failure the activity finishes and null is returned, so callers must check for
			// null.
			finish();
		}
		return camera;
	}

	final void initCamera() {
		Camera camera = this.camera;
		try {
			// Does nothing while a camera is already held; releaseCamera must run first to apply a
			// camera switch.
			if (camera == null) {
				camera = openCamera();
				if (camera != null) {
					this.camera = camera;
					camera.setPreviewTexture(previewTexture.getSurfaceTexture());
					if (useFrontCamera) {
						// The front preview is rotated by 270 degrees, then scaled by -1 on both
						// axes and moved back into view. For a 1080-wide screen at 4:3 the move is
						// (1080, 1440).
						camera.setDisplayOrientation(270);
						Matrix m = new Matrix();
						m.setScale(-1, -1);
						m.postTranslate(screenWidth, (int) (screenWidth * aspectRatio));
						previewTexture.setTransform(m);
					} else {
						camera.setDisplayOrientation(90);
						previewTexture.setTransform(null);
					}
					Parameters parameters = camera.getParameters();
					parameters.setPreviewSize(cameraWidth, cameraHeight);
					camera.setParameters(parameters);
					// The parameters are read again after the preview size is applied, so the
					// focus change builds on the camera's current settings.
					parameters = camera.getParameters();
					List<String> focusModes = parameters.getSupportedFocusModes();
					String focusMode = null;
					// Continuous-video focus is preferred, needs API 9, and falls back to auto;
					// focusMode stays null when neither is supported.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
						if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
							focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
						}
					}
					if (focusMode == null) {
						if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
							focusMode = Camera.Parameters.FOCUS_MODE_AUTO;
						}
					}
					this.focusMode = focusMode;
					if (focusMode != null) {
						parameters.setFocusMode(focusMode);
						camera.setParameters(parameters);
					}
					// Applies the flash button's current state to the newly opened camera.
					setFlashMode(flashButton.isChecked());
				}
			}
		} catch (IOException cause) {
			cause.printStackTrace();
		}
	}

	private void setFlashMode(boolean open) {
		// The front camera is skipped, so its flash parameters are never changed.
		if (camera != null && !useFrontCamera) {
			// A running preview is stopped around the change and restarted afterwards.
			if (previewing) {
				camera.stopPreview();
			}
			Parameters parameters = camera.getParameters();
			List<String> flashModes = parameters.getSupportedFlashModes();
			if (flashModes == null) {
				// The camera has no flash unit
				flashModes = new ArrayList<String>();
			}
			if (open) {
				// Torch is preferred because it keeps the light on throughout recording;
				// FLASH_MODE_ON is the fallback, and nothing changes when neither is listed.
				if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					camera.setParameters(parameters);
				} else if (flashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
					camera.setParameters(parameters);
				}
			} else {
				if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					camera.setParameters(parameters);
				}
			}
			if (previewing) {
				camera.startPreview();
			}
		}
	}

	final void startPreview() {
		// The flag is set before starting so that setFlashMode, called later, knows to stop and
		// restart the preview.
		previewing = true;
		camera.startPreview();
		if (focusMode != null) {
			if (focusMode.equals(Camera.Parameters.FOCUS_MODE_AUTO)
					|| focusMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
				camera.autoFocus(autoFocusCallback);
			}
		}
	}

	final void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		// The flag is cleared even when no camera was held, so switchCamera will not try to
		// restart a preview.
		previewing = false;
	}

	final MediaRecorder createRecorder() {
		MediaRecorder recorder = null;
		try {
			recorder = new MediaRecorder();
		} catch (Exception cause) {
			// On failure the activity finishes and null is returned.
			finish();
		}
		return recorder;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Tap-to-focus only works for the back camera, and only on the first touch down; other
		// events are left unhandled.
		if (useFrontCamera) {
			return false;
		}
		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			return false;
		}
		float touchMajor = event.getTouchMajor();
		float touchMinor = event.getTouchMinor();
		float x = event.getX();
		float y = event.getY();
		// The touched area is built from the touch ellipse's axes, centred on the touch point.
		Rect touchRect = new Rect((int) (x - touchMajor / 2),
				(int) (y - touchMinor / 2), (int) (x + touchMajor / 2),
				(int) (y + touchMinor / 2));

		if (camera != null) {
			camera.cancelAutoFocus();
			// Map the touch area to the camera's -1000..1000 coordinate space, undoing the
			// 90-degree display orientation of the back camera
			Rect focusRect = new Rect(Math.max(-1000, touchRect.top * 2000
					/ previewHeight - 1000),
					Math.max(-1000, 1000 - touchRect.right * 2000 / previewWidth),
					Math.min(1000, touchRect.bottom * 2000 / previewHeight - 1000),
					Math.min(1000, 1000 - touchRect.left * 2000 / previewWidth));
			// When a side has zero width, it is widened by one unit so the area is not empty.
			if (focusRect.left == focusRect.right) {
				if (focusRect.left - 1 >= 0) {
					focusRect.left = focusRect.left - 1;
				} else if (focusRect.right + 1 <= 1000) {
					focusRect.right = focusRect.right + 1;
				}
			}
			if (focusRect.top == focusRect.bottom) {
				if (focusRect.top - 1 >= 0) {
					focusRect.top = focusRect.top - 1;
				} else if (focusRect.bottom + 1 <= 1000) {
					focusRect.bottom = focusRect.bottom + 1;
				}
			}
			// The mapping can swap the edges, so they are put back in order.
			if (focusRect.left > focusRect.right) {
				int tmp = focusRect.left;
				focusRect.left = focusRect.right;
				focusRect.right = tmp;
			}
			if (focusRect.top > focusRect.bottom) {
				int tmp = focusRect.top;
				focusRect.top = focusRect.bottom;
				focusRect.bottom = tmp;
			}

			List<Camera.Area> areas = new ArrayList<Camera.Area>();
			// Focus and metering share this single area, with the maximum weight of 1000.
			areas.add(new Camera.Area(focusRect, 1000));
			Camera.Parameters p = camera.getParameters();
			// A tap switches the camera to auto focus with the touched area, replacing any
			// continuous-video mode.
			p.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			p.setFocusAreas(areas);

			if (meteringEnabled) {
				p.setMeteringAreas(areas);
			}
			// A camera that rejects the area or the autofocus call is left as it was.
			try {
				camera.setParameters(p);
				camera.autoFocus(autoFocusCallback);
			} catch (Exception e) {
				// Do nothing
			}
			// The focus mark is created once, over the whole content, and reused on later taps.
			if (focusView == null) {
				focusView = new CornerMarkView(this);
				addContentView(focusView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT));
			}
			CornerMarkView mark = focusView;
			// Any pending hide is cancelled so that an earlier tap cannot hide the new mark.
			if (mark.hideCallback != null) {
				mark.removeCallbacks(mark.hideCallback);
				mark.hideCallback = null;
			}
			int centerX = (touchRect.left + touchRect.right) / 2;
			int centerY = (touchRect.top + touchRect.bottom) / 2;
			// The mark is a cornerSize square centred on the middle of the touch rectangle, in
			// view coordinates.
			mark.bounds.left = centerX - mark.cornerSize / 2;
			mark.bounds.right = centerX + mark.cornerSize / 2;
			mark.bounds.top = centerY - mark.cornerSize / 2;
			mark.bounds.bottom = centerY + mark.cornerSize / 2;
			mark.pressed = false;
			mark.setVisibility(View.VISIBLE);
			mark.invalidate();

		}
		// The touch down is consumed even when no camera is open.
		return true;

	}
}
