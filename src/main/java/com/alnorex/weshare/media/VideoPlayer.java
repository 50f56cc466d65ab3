package com.alnorex.weshare.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import com.google.a.a.ae;
import com.google.a.a.al;
import com.google.a.a.d_2;
import com.google.a.a.g;
import com.google.a.a.h;
import com.google.a.a.o;

import java.io.IOException;

/**
 * Forwards every call to player and reports through MediaPlayer-style listeners. Every listener
 * call passes null for the MediaPlayer argument, so listeners must not use it.
 */
public class VideoPlayer
        implements ae, com.google.a.a.e, g, o
{
    public static final String TAG = VideoPlayer.class.getSimpleName();
    public boolean audioEnabled;
    public MediaPlayer.OnBufferingUpdateListener bufferingListener;
    public MediaPlayer.OnCompletionListener completionListener;
    public Context context;
    public MediaPlayer.OnErrorListener errorListener;
    public MediaPlayer.OnInfoListener infoListener;
    public boolean loop;
    public MediaPlayer.OnPreparedListener preparedListener;
    /**
     * Index 0 holds the video renderer and index 1 the audio one. The enable flags use the same
     * indices.
     */
    al[] renderers;
    public Surface surface;
    public MediaPlayer.OnVideoSizeChangedListener videoSizeListener;
    public int videoWidth;
    public int videoHeight;
    boolean videoEnabled;
    public Uri uri;
    com.google.a.a.e player;
    Handler handler;

    public final void a(g listener)
    {
        player.a(listener);
    }

    public final int a()
    {
        return player.a();
    }

    public final void a(al... trackRenderers)
    {
        player.a(trackRenderers);
    }

    public final void a(int rendererIndex, boolean enabled)
    {
        player.a(rendererIndex, enabled);
    }

    public final void a(boolean playWhenReady)
    {
        player.a(playWhenReady);
    }

    public final boolean b()
    {
        return player.b();
    }

    public final void a(long positionMs)
    {
        player.a(positionMs);
    }

    public final void c()
    {
        player.c();
    }

    public final void a(com.google.a.a.f target, int messageType, Object message)
    {
        player.a(target, messageType, message);
    }

    public final long e()
    {
        return player.e();
    }

    public final long f()
    {
        return player.f();
    }

    public VideoPlayer()
    {
        this.loop = false;
        this.renderers = new al[2];
        this.audioEnabled = true;
        this.videoEnabled = true;
        this.player = new h();
        this.videoWidth = 0;
        this.videoHeight = 0;
        // Registers this object with player as its listener.
        this.player.a(this);
        // The Handler binds to the constructing thread's Looper, so construct this on a Looper
        // thread. PrepareTask hands this handler to the renderers.
        this.handler = new Handler();
    }

    public final boolean isPlaying()
    {
        // True only when play is requested and player reports state 4.
        return (player.b()) && (player.a() == 4);
    }

    public final void start()
    {
        a(true);
    }

    public final void pause()
    {
        a(false);
    }

    public final void restart()
    {
        c();
        a(0L);
    }

    public final void d()
    {
        // Cleared first so a later PrepareTask does not attach a stale surface.
        surface = null;
        player.d();
    }

    public final void a(int state)
    {
        // In state 5 a looping player rewinds and resumes. The completion listener is still
        // notified on every pass.
        if (state == 5)
        {
            if (loop)
            {
                a(0L);
                a(true);
            }
            if (completionListener != null)
            {
                completionListener.onCompletion(null);
            }
        }
    }

    public final void a(d_2 error)
    {
        Log.wtf(TAG, "onPlayerError", error);
        if (errorListener != null) {
            // An IOException cause maps to MediaPlayer.MEDIA_ERROR_IO (-1004). Anything else,
            // including a null error, maps to 32769.
            if ((error != null) && ((error.getCause() instanceof IOException))) {
                errorListener.onError(null, -1004, 0);
            } else {
                errorListener.onError(null, 32769, 0);
            }
        }
    }

    public final void i()
    {
        if (errorListener != null) {
            errorListener.onError(null, 32771, 0);
        }
    }

    public final void j()
    {
        if (errorListener != null) {
            errorListener.onError(null, 32772, 0);
        }
    }

    public final void a(int width, int height)
    {
        // Cached before notifying so the listener can read videoWidth and videoHeight.
        videoWidth = width;
        videoHeight = height;
        if (videoSizeListener != null) {
            videoSizeListener.onVideoSizeChanged(null, width, height);
        }
    }

    public final void k()
    {
        if (infoListener != null) {
            infoListener.onInfo(null, 36865, 0);
        }
    }

    public final void l()
    {
        if (infoListener != null) {
            // 3 equals MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START.
            infoListener.onInfo(null, 3, 0);
        }
    }

    public final void g()
    {
        if (errorListener != null) {
            errorListener.onError(null, 32773, 0);
        }
    }

    public final void h()
    {
        if (errorListener != null) {
            errorListener.onError(null, 32774, 0);
        }
    }
}
