/*
 * Wraps an ExoPlayerImpl behind the ExoPlayer interface and turns its callbacks into
 * MediaPlayer-style listener calls. Most ExoPlayer methods delegate straight to the inner player;
 * start, pause, restart and isPlaying are built on play-when-ready and the playback state. The
 * same object listens to the player and, once PrepareTask builds the renderers, to the video and
 * audio renderers. It maps each event to a listener call with a fixed code and a null MediaPlayer
 * argument. Callers set uri, context, surface and listeners before running PrepareTask, which
 * reads them.
 */
package com.alnorex.weshare.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.ExoPlayerComponent;
import com.google.android.exoplayer.ExoPlayerImpl;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;

import java.io.IOException;

public class VideoPlayer
        implements MediaCodecVideoTrackRenderer.EventListener, ExoPlayer, ExoPlayer.Listener, MediaCodecAudioTrackRenderer.EventListener
{
    public static final String TAG = VideoPlayer.class.getSimpleName();
    /**
     * audioEnabled and videoEnabled are read only when PrepareTask enables the renderers, so
     * changing them after preparing has no effect here.
     */
    public boolean audioEnabled;
    public MediaPlayer.OnBufferingUpdateListener bufferingListener;
    public MediaPlayer.OnCompletionListener completionListener;
    public Context context;
    public MediaPlayer.OnErrorListener errorListener;
    public MediaPlayer.OnInfoListener infoListener;
    public boolean loop;
    public MediaPlayer.OnPreparedListener preparedListener;
    /**
     * Slot 0 holds the video renderer and slot 1 the audio renderer; PrepareTask fills both, and
     * the enable calls use the same indices.
     */
    TrackRenderer[] renderers;
    public Surface surface;
    public MediaPlayer.OnVideoSizeChangedListener videoSizeListener;
    public int videoWidth;
    public int videoHeight;
    boolean videoEnabled;
    public Uri uri;
    ExoPlayer player;
    /**
     * This handler is created in the constructor, so it uses the constructing thread's Looper. The
     * renderers post their events through it, so those listener calls arrive on that thread.
     */
    Handler handler;

    public final void addListener(Listener listener)
    {
        player.addListener(listener);
    }

    public final int getPlaybackState()
    {
        return player.getPlaybackState();
    }

    public final void prepare(TrackRenderer... trackRenderers)
    {
        player.prepare(trackRenderers);
    }

    public final void setRendererEnabled(int rendererIndex, boolean enabled)
    {
        player.setRendererEnabled(rendererIndex, enabled);
    }

    public final void setPlayWhenReady(boolean playWhenReady)
    {
        player.setPlayWhenReady(playWhenReady);
    }

    public final boolean getPlayWhenReady()
    {
        return player.getPlayWhenReady();
    }

    public final void seekTo(long positionMs)
    {
        player.seekTo(positionMs);
    }

    public final void stop()
    {
        player.stop();
    }

    public final void sendMessage(ExoPlayerComponent target, int messageType, Object message)
    {
        player.sendMessage(target, messageType, message);
    }

    public final long getDuration()
    {
        return player.getDuration();
    }

    public final long getCurrentPosition()
    {
        return player.getCurrentPosition();
    }

    public VideoPlayer()
    {
        this.loop = false;
        this.renderers = new TrackRenderer[2];
        this.audioEnabled = true;
        this.videoEnabled = true;
        this.player = new ExoPlayerImpl();
        this.videoWidth = 0;
        this.videoHeight = 0;
        // Registering here routes the player's state changes and errors to onPlayerStateChanged
        // and onPlayerError.
        this.player.addListener(this);
        this.handler = new Handler();
    }

    public final boolean isPlaying()
    {
        // True only when play-when-ready is set and the state is 4; any other state reports false.
        return (player.getPlayWhenReady()) && (player.getPlaybackState() == 4);
    }

    public final void start()
    {
        setPlayWhenReady(true);
    }

    public final void pause()
    {
        setPlayWhenReady(false);
    }

    public final void restart()
    {
        stop();
        // Only stops and rewinds; it does not call start.
        seekTo(0L);
    }

    public final void release()
    {
        surface = null;
        player.release();
    }

    public final void onPlayerStateChanged(int state)
    {
        // State 5 is handled as the end of playback. With loop set, playback seeks to 0 and starts
        // again, and the completion listener is still called on every pass.
        if (state == 5)
        {
            if (loop)
            {
                seekTo(0L);
                setPlayWhenReady(true);
            }
            if (completionListener != null)
            {
                completionListener.onCompletion(null);
            }
        }
    }

    public final void onPlayerError(ExoPlaybackException error)
    {
        Log.wtf(TAG, "onPlayerError", error);
        if (errorListener != null) {
            // An IOException cause is reported as -1004; every other error, and a null error, maps
            // to 32769.
            if ((error != null) && ((error.getCause() instanceof IOException))) {
                errorListener.onError(null, -1004, 0);
            } else {
                errorListener.onError(null, 32769, 0);
            }
        }
    }

    public final void onDecoderInitializationError()
    {
        if (errorListener != null) {
            errorListener.onError(null, 32771, 0);
        }
    }

    public final void onCryptoError()
    {
        if (errorListener != null) {
            errorListener.onError(null, 32772, 0);
        }
    }

    public final void onVideoSizeChanged(int width, int height)
    {
        // The size is stored before the listener runs, so the listener already sees the new
        // videoWidth and videoHeight.
        videoWidth = width;
        videoHeight = height;
        if (videoSizeListener != null) {
            videoSizeListener.onVideoSizeChanged(null, width, height);
        }
    }

    public final void onDroppedFrames()
    {
        if (infoListener != null) {
            // Dropped frames go to the info listener with code 36865, not to the error listener.
            infoListener.onInfo(null, 36865, 0);
        }
    }

    public final void onDrawnToSurface()
    {
        if (infoListener != null) {
            infoListener.onInfo(null, 3, 0);
        }
    }

    public final void onAudioTrackInitializationError()
    {
        if (errorListener != null) {
            errorListener.onError(null, 32773, 0);
        }
    }

    public final void onAudioTrackWriteError()
    {
        if (errorListener != null) {
            errorListener.onError(null, 32774, 0);
        }
    }
}
