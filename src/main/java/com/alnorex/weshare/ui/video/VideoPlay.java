/*
 * Plays a video in a full-window activity. If the file is not yet at the local path, it downloads
 * it there first. A PlaybackController drives playback through the VideoControl methods. onResume
 * calls loadVideo, which either starts the download or, once the file is local, registers the
 * surface callback and shows the SurfaceView. surfaceCreated then runs startPlayer, which prepares
 * the MediaPlayer asynchronously, and onPrepared starts playback and sizes the surface. The
 * prepared, completed and seeking flags are shared between the MediaPlayer callbacks and the
 * control methods, and they decide which player calls are allowed.
 */
package com.alnorex.weshare.ui.video;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.filippudak.ProgressPieView.ProgressPieView;
import com.alnorex.weshare.R;
import com.alnorex.weshare.api.VideoRepository;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.transfer.DownloadTask;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.util.FileUtils2;
import com.alnorex.weshare.util.ToastUtils;
import com.alnorex.weshare.widget.PlaybackController;
import com.alnorex.weshare.widget.VideoControl;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

/**
 * The activity is itself the listener for every MediaPlayer event and for its own surface, so all
 * player state lives in the fields below.
 */
public class VideoPlay extends BaseActivity implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener, SurfaceHolder.Callback, VideoControl {
    public static final String TAG = VideoPlay.class.getSimpleName();

    private String videoPath;
    private String videoTitle;
    /**
     * Starts from the local extra, and loadVideo sets it once the file is found on disk; when
     * true, videoPath is played directly.
     */
    boolean ready;

    private MediaPlayer mediaPlayer = null;
    private String playUrl;
    private int screenWidth;
    private int screenHeight;
    private int videoWidth;
    private int videoHeight;
    private boolean fullScreen = false;
    /**
     * Set only in onPrepared and cleared by startPlayer and resetPlayer; start, pause, seeking and
     * position reads all require it.
     */
    private boolean prepared = false;
    /**
     * Set when playback ends; while it is true, ensureLoadingView reports duration instead of
     * querying the player.
     */
    private boolean completed = false;
    /**
     * True from a seek request until onSeekComplete, so any seek requested in between is dropped.
     */
    private boolean seeking = false;
    Handler handler = new Handler();
    private PlayProgressRunnable progressTicker = null;
    boolean bufferComplete = false;
    private int bufferPercent = 0;
    int bufferPosition = 0;
    /**
     * Player duration in milliseconds, cached in onPrepared.
     */
    private int duration = 0;
    private SurfaceView surfaceView;
    private ProgressBar progressBar;
    ProgressPieView progressPie;
    private PlaybackController playbackController;
    /**
     * Created at most once per activity, so repeated onResume calls during a download do not start
     * a second one.
     */
    private DownloadTask loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.video_play);
        setSwipeEnabled(false);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        videoPath = getIntent().getStringExtra(ExtraKeys.filePath);
        // The url extra is kept in videoTitle, and that is the value the download task receives as
        // its url.
        videoTitle = getIntent().getStringExtra(ExtraKeys.url);
        ready = getIntent().getBooleanExtra(ExtraKeys.local, false);
        surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        // The surface stays hidden and has no callback until loadVideo runs, so playback cannot
        // begin before the file is ready.
        surfaceView.setVisibility(View.INVISIBLE);
        playbackController = new PlaybackController(this);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressPie = (ProgressPieView) findViewById(R.id.progress_pie);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on every onResume. The recursive call happens at most once, because ready is set before
     * it and the second pass takes the first branch.
     */
    final void loadVideo() {
        if (ready) {
            setActionBarVisible(false);
            playUrl = videoPath;
            final SurfaceHolder holder = surfaceView.getHolder();
            holder.addCallback(this);
            // Devices before API 11 need push-buffer surfaces for MediaPlayer output; later
            // versions set this automatically.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            }
            surfaceView.setVisibility(View.VISIBLE);
        } else {
            setActionBarVisible(true);
            if (FileUtils2.fileExists(videoPath)) {
                ready = true;
                loadVideo();
            } else {
                // The file is not local yet: download it first, showing the pie progress
                progressBar.setVisibility(View.GONE);
                progressPie.setVisibility(View.VISIBLE);
                if (loadTask == null) {
                    loadTask = new PlayProgressTask(this);
                    loadTask.url = videoTitle;
                    loadTask.filePath = videoPath;
                    loadTask.tempPath = VideoRepository.getTempFileName(videoPath);
                    loadTask.resume = true;
                    loadTask.startDownload();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);

        loadVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(TAG);

        if (playbackController != null) {
            playbackController.hide();
        }

        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        if (loadTask != null) {
            loadTask.cancel(false);
        }

        // reset stops playback and clears prepared before release; nulling the field afterwards
        // makes every control method skip the released player.
        if (mediaPlayer != null) {
            resetPlayer();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The controller is only shown after onPrepared has bound it to the player and its anchor.
        // Returning false leaves the touch unconsumed.
        if (prepared) {
            playbackController.show(3000);
        }
        return false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPlayer();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {// not used
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player object is kept but reset. A new surface triggers startPlayer again, which
        // prepares the source from the start because no seek is made.
        resetPlayer();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Refits from the already fitted videoWidth and videoHeight, so the aspect ratio survives
        // rotation up to integer rounding.
        updateScreenSize();
    }

    private void startPlayer() {
        // Returns until the surface exists; surfaceCreated calls this again at that point.
        if (!surfaceView.getHolder().getSurface().isValid()) {
            return;
        }
        // Any path not starting with http is treated as local: no spinner, and buffering counts as
        // complete.
        if (!playUrl.startsWith("http")) {
            setLoadingVisible(false);
            bufferComplete = true;
        } else {
            setLoadingVisible(true);
            bufferComplete = false;
            bufferPosition = 0;
            // The ticker is posted only once, even if playback restarts.
            if (progressTicker == null) {
                progressTicker = new PlayProgressRunnable(this, (byte) 0);
                handler.post(progressTicker);
            }
        }
        try {
            prepared = false;
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            // setDataSource is only valid in the idle state, and a reused player may be prepared,
            // started or in error, so it is reset first.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(playUrl);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setDisplay(surfaceView.getHolder());
            // Returns immediately; onPrepared or onError follows.
            mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            handleLoadError();
        }
    }

    private void resetPlayer() {
        if (mediaPlayer != null) {
            prepared = false;
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
        }
    }

    /**
     * Deletes the file so that a later open without the local flag finds nothing and downloads it
     * again, then shows an error and closes.
     */
    private void handleLoadError() {
        FileUtils2.deleteFileIfExists(videoPath);
        ToastUtils.showToast(this, R.string.error_occurred_when_loading);
        finish();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The controller is bound here, so it never holds a player before preparation finishes.
        playbackController.setMediaPlayer(this);
        final FrameLayout anchorLayout = (FrameLayout) findViewById(R.id.controller_anchor_layout);
        playbackController.setAnchorView(anchorLayout);
        mediaPlayer.start();
        videoWidth = mediaPlayer.getVideoWidth();
        videoHeight = mediaPlayer.getVideoHeight();
        duration = mediaPlayer.getDuration();
        prepared = true;
        completed = false;
        // Each prepare, including a restart from onError, leaves full-screen mode.
        fullScreen = false;
        updateScreenSize();
    }

    private void updateScreenSize() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Fit the video into the screen keeping its aspect ratio
        if (videoWidth != 0 && videoHeight != 0) {
            if (videoWidth * 1.0f / videoHeight < screenWidth * 1.0f / screenHeight) {
                videoWidth = videoWidth * screenHeight / videoHeight;
                videoHeight = screenHeight;
            } else {
                videoHeight = videoHeight * screenWidth / videoWidth;
                videoWidth = screenWidth;
            }
        } else {
            videoWidth = screenWidth;
            videoHeight = screenHeight;
        }
        updateLayout();
    }

    private void updateLayout() {
        FrameLayout.LayoutParams surfaceParams = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
        // Full-screen stretches the surface to the screen and ignores the aspect ratio; otherwise
        // the fitted size is used.
        if (fullScreen) {
            surfaceParams.width = screenWidth;
            surfaceParams.height = screenHeight;
        } else {
            surfaceParams.width = videoWidth;
            surfaceParams.height = videoHeight;
        }
        surfaceView.setLayoutParams(surfaceParams);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The switch is on extra, not what, so only an I/O detail code deletes the file.
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_IO:
                handleLoadError();
                return true;
            default:
                break;
        }
        // A restart is attempted only when the failing source had been prepared before.
        // Otherwise the screen closes, keeping the file, which only an I/O error deletes.
        if (prepared) {
            startPlayer();
        } else {
            ToastUtils.showToast(this, R.string.error_occurred_when_loading);
            finish();
        }
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        completed = true;
        playbackController.updateProgress();
        playbackController.updatePausePlay();
        playbackController.show(3000);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (percent != bufferPercent) {
            bufferPercent = percent;
        }
        // Buffering counts as complete only at exactly 100 percent; any lower report clears the
        // flag.
        if (percent == 100) {
            bufferComplete = true;
        } else {
            bufferComplete = false;
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        mediaPlayer.start();
        playbackController.updatePausePlay();
        completed = false;
        seeking = false;
    }

    @Override
    public final int onContentSet() {
        // Buffer fill in percent, 0 to 100, as last reported by the player.
        return bufferPercent;
    }

    @Override
    public final int ensureLoadingView() {
        // Once playback has completed, or before it is prepared, the cached duration is returned
        // as the position, so the controller shows the bar at its end.
        if (mediaPlayer != null && prepared && !completed) {
            return mediaPlayer.getCurrentPosition();
        }
        return duration;
    }

    @Override
    public final int getDuration() {
        return duration;
    }

    @Override
    public final boolean isPlaying() {
        return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
    }

    @Override
    public final void start() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
        }
        // completed is cleared even when the player is not prepared.
        if (completed) {
            completed = false;
        }
    }

    @Override
    public final void pause() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.pause();
        }
    }

    @Override
    public final void showProgressDialog(int position) {
        if (mediaPlayer != null && prepared && !seeking) {
            // Pausing before seekTo lets onSeekComplete restart playback, which it does even if
            // playback was paused before the seek.
            seeking = true;
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            mediaPlayer.seekTo(position);
        }
    }

    @Override
    public final boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    public final void toggleFullScreen() {
        fullScreen = !fullScreen;
        // Does not recompute sizes; switching back uses the last fitted videoWidth and
        // videoHeight.
        updateLayout();
    }

    @Override
    public final void close() {
        finish();
    }

    /**
     * The checks skip redundant visibility calls; INVISIBLE keeps the bar's layout space.
     */
    final void setLoadingVisible(boolean visible) {
        if (visible) {
            if (progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

}
