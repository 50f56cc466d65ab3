/*
 * Lets the user pick a whole-second range of a local video file and returns it to the caller.
 * onCreate checks the file and registers for surface events. surfaceCreated loads the file into a
 * MediaPlayer asynchronously, and onPrepared then sizes the views, gives the RangeBar one tick per
 * second and enables play. seekToRange moves playback to whichever end of the range changed. Seek
 * completion and the ProgressRunnable both report through handler. togglePlayback starts or pauses
 * playback together with the progress updates, and confirmCrop returns the path and thumb indices
 * with RESULT_OK.
 */
package com.alnorex.weshare.ui.video;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.edmodo.rangebar.RangeBar;
import com.alnorex.weshare.R;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.util.StringUtils;
import com.alnorex.weshare.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.Locale;

public class VideoCrop extends BaseActivity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener,
        SurfaceHolder.Callback {
    public static final String TAG = VideoCrop.class.getSimpleName();

    private SurfaceView surfaceView;
    private View videoContainer;
    private Button playButton;
    RangeBar rangeBar;
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView durationView;
    private TextView playStatusView;
    TextView currentTimeView;
    private TextView totalTimeView;

    /**
     * The path from the launching intent, passed back unchanged on confirm.
     */
    String videoPath;
    /**
     * Created on the first surfaceCreated, reset whenever the surface is destroyed, and released
     * in onDestroy.
     */
    MediaPlayer mediaPlayer = null;
    /**
     * The last range seen by seekToRange, in seconds. endSecond starts at 20 and is replaced by
     * the clip length in onPrepared.
     */
    int startSecond = 0;
    int endSecond = 20;
    /**
     * Set while playback runs; togglePlayback posts it on start and removes it on pause.
     */
    private ProgressRunnable progressRunnable = null;

    /**
     * Only a range at least one tick long is accepted. Playback is paused, then the path and
     * indices are returned. The indices equal second offsets because onPrepared makes one tick per
     * second, so thumbs at 3 and 10 return trimStart 3 and trimEnd 10.
     */
    static void confirmCrop(VideoCrop crop) {
        int leftIndex = crop.rangeBar.getLeftIndex();
        if (crop.rangeBar.getRightIndex() - leftIndex > 0) {
            crop.togglePlayback(true);
            Intent intent = new Intent();
            intent.putExtra(ExtraKeys.filePath, crop.videoPath);
            intent.putExtra(ExtraKeys.trimStart, crop.rangeBar.getLeftIndex());
            intent.putExtra(ExtraKeys.trimEnd, crop.rangeBar.getRightIndex());
            crop.setResult(RESULT_OK, intent);
            crop.finish();
        } else if (crop.rangeBar.getLeftIndex() == crop.rangeBar.getRightIndex()) {
            ToastUtils.show(crop, R.string.video_crop_too_short);
        }
    }

    static void updateCurrentTime(VideoCrop crop, int seconds) {
        crop.currentTimeView.setText(formatTime(seconds));
    }

    /**
     * If both ends differ, only the start is sought. For example, moving from 0–20 to 5–20 seeks
     * to 5000 ms, since seekTo takes milliseconds.
     */
    static void seekToRange(VideoCrop crop, int start, int end) {
        // Seek to whichever end of the range has moved
        if (crop.startSecond != start) {
            crop.mediaPlayer.seekTo(start * 1000);
        } else if (crop.endSecond != end) {
            crop.mediaPlayer.seekTo(end * 1000);
        }
        // Stores the new range so the next call can tell which thumb moved.
        crop.startSecond = start;
        crop.endSecond = end;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_crop);


        videoPath = getIntent().getStringExtra(ExtraKeys.filePath);
        // finish() only schedules closing, so the rest of onCreate still runs.
        if (!StringUtils.fileExists(videoPath)) {
            ToastUtils.show(VideoCrop.this, R.string.error_file_lost);
            finish();
        }
        initTitleBar();

        playButton = (Button) findViewById(R.id.video_play);
        // Stays disabled until onPrepared has a playable player.
        playButton.setEnabled(false);
        videoContainer = findViewById(R.id.video_container);
        surfaceView = (SurfaceView) findViewById(R.id.video_surface);

        rangeBar = (RangeBar) findViewById(R.id.range_bar);
        startTimeView = (TextView) findViewById(R.id.start_time);
        endTimeView = (TextView) findViewById(R.id.end_time);
        durationView = (TextView) findViewById(R.id.duration);
        playStatusView = (TextView) findViewById(R.id.play_status);
        currentTimeView = (TextView) findViewById(R.id.current_time);
        totalTimeView = (TextView) findViewById(R.id.total_time);
        currentTimeView.setText(formatTime(0));
        totalTimeView.setText(formatTime(0));

        SurfaceHolder holder = surfaceView.getHolder();
        holder.addCallback(this);
        // Before API 11 a surface needs push buffers for MediaPlayer to draw into it.
        if (Build.VERSION.SDK_INT < 11) {
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // resetPlayer stops and resets before release. Clearing the field makes later null checks
        // skip the player.
        if (null != mediaPlayer) {
            resetPlayer();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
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

    protected final void initTitleBar() {
        findViewById(R.id.crop_confirm).setOnClickListener(new CropConfirmListener(this));
    }

    /**
     * Shows minutes and seconds with two digits each, so 125 gives 02:05. Minutes do not wrap at
     * an hour, so 3700 gives 61:40.
     */
    private static String formatTime(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The duration label turns green when positive and red when zero or negative.
     */
    final void updateTimeLabels(int startTime, int endTime) {
        startTimeView.setText(formatTime(startTime));
        endTimeView.setText(formatTime(endTime));
        int duration = endTime - startTime;
        durationView.setText(duration + getString(R.string.second_postfix));
        if (duration > 0) {
            durationView.setTextColor(getResources().getColor(R.color.text_green));
        } else {
            durationView.setTextColor(getResources().getColor(R.color.text_red));
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            // surfaceDestroyed resets the player, so a recreated surface starts again from idle
            // with the same source. Any failure is logged, shown to the user and the screen
            // closes.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setDisplay(surfaceView.getHolder());
            mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
            e.printStackTrace();
            ToastUtils.show(VideoCrop.this, R.string.error_file_lost);
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        resetPlayer();
    }

    /**
     * stop() is called only while playing; reset() then returns the player to idle.
     */
    private void resetPlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
        }
    }

    /**
     * Runs once prepareAsync finishes. getDuration is in milliseconds and integer division drops
     * the fraction, so a 20.9 s clip gives 20.
     */
    @Override
    public void onPrepared(MediaPlayer player) {
        // The player is not yet playing here, so this starts playback and posts the progress
        // runnable.
        togglePlayback(false);
        int duration = mediaPlayer.getDuration() / 1000;

        endSecond = duration;
        updateTimeLabels(0, duration);
        // A clip under one second gives 0; the tick count is then left unchanged and both thumbs
        // sit at 0.
        if (duration > 0) {
            rangeBar.setTickCount(duration + 1);
        }
        rangeBar.setThumbIndices(0, duration);
        rangeBar.setOnRangeBarChangeListener(new RangeChangeListener(this));
        playButton.setEnabled(true);
        playButton.setOnClickListener(new PlayClickListener(this));
        totalTimeView.setText(formatTime(duration));

        int width = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams containerParams = videoContainer.getLayoutParams();
        containerParams.width = width;
        // The container is full screen width with a 4:3 height, so 1080 px wide gives 810 px high.
        containerParams.height = width * 3 / 4;
        videoContainer.setLayoutParams(containerParams);
        videoContainer.setVisibility(View.VISIBLE);

        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        float ratio = videoWidth * 1f / videoHeight;
        ViewGroup.LayoutParams surfaceParams = surfaceView.getLayoutParams();
        // Without video dimensions, for example audio only, the surface fills the container.
        if (videoWidth == 0 || videoHeight == 0) {
            surfaceParams.width = containerParams.width;
            surfaceParams.height = containerParams.height;
        } else {
            // A video wider than 4:3 fits the width, otherwise the height, keeping its own aspect.
            // For example, 1920x1080 in a 1080x810 container has ratio 1.78, giving width 1080 and
            // height 1080*1080/1920 = 607.
            if (ratio > 4f / 3f) {
                surfaceParams.width = containerParams.width;
                surfaceParams.height = videoHeight * surfaceParams.width / videoWidth;
            } else {
                surfaceParams.height = containerParams.height;
                surfaceParams.width = videoWidth * surfaceParams.height / videoHeight;
            }
        }
        surfaceView.setLayoutParams(surfaceParams);

        videoContainer.setOnClickListener(new VideoClickListener(this));
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // A forced pause at the end resets the status text and stops the progress updates.
        togglePlayback(true);
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        // Sends message 0 to PlaybackHandlerCallback.
        handler.sendEmptyMessage(0);
    }

    /**
     * pause=true always pauses; pause=false toggles according to isPlaying.
     */
    final void togglePlayback(boolean pause) {
        if (pause || mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playStatusView.setText(R.string.video_play);
            if (progressRunnable != null) {
                handler.removeCallbacks(progressRunnable);
                progressRunnable = null;
            }
        } else {
            mediaPlayer.start();
            playStatusView.setText(R.string.video_pause);
            progressRunnable = new ProgressRunnable(this, (byte) 0);
            handler.post(progressRunnable);
        }
    }

    /**
     * Although declared last, this is set with the other fields at construction, before onCreate.
     * It is shared by seek completion and the progress runnable.
     */
    Handler handler = new Handler(new PlaybackHandlerCallback(this));

}
