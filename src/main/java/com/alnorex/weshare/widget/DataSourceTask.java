/*
 * Background step that hands the owning ExoVideoView's context and video uri to its player, then
 * decides on the UI thread what the view does next. onPreExecute raises the view's async task
 * count and sets the states, and onPostExecute lowers the count again, so each run leaves the
 * count as it found it. The next step depends on targetState as it stands when the background work
 * ends, and other code may have changed it meanwhile.
 */
package com.alnorex.weshare.widget;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.alnorex.weshare.media.VideoPlayer;
import com.alnorex.weshare.util.TaskResult;

final class DataSourceTask extends AsyncTask
{
    final ExoVideoView view;

    DataSourceTask(ExoVideoView exovideoview)
    {
        super();
        view = exovideoview;
    }

    protected final Object doInBackground(Object aobj[])
    {
        // Any exception here is caught and returned as an error result instead of escaping the
        // task. This includes the NullPointerException raised when the view has no player.
        try
        {
            String s = ExoVideoView.TAG;
            // Hand the context and uri to the player as its data source
            VideoPlayer player = view.mediaPlayer;
            Context context = view.context;
            Uri uri = view.videoUri;
            player.context = context;
            player.uri = uri;
            return new TaskResult();
        }
        catch (Exception exception)
        {
            Log.wtf(ExoVideoView.TAG, "setDataSource failed", exception);
            return new TaskResult(exception);
        }
    }

    protected final void onPostExecute(Object obj)
    {
        TaskResult taskresult = (TaskResult)obj;
        view.asyncTaskCount = -1 + view.asyncTaskCount;
        view.logState();
        // If targetState is still 1, no newer request has arrived. On an error or a missing player
        // the pending uri is opened again; otherwise preparation starts.
        if (view.targetState == 1)
        {
            if (taskresult.hasError())
            {
                view.logState();
                view.currentState = -1;
                view.setVideoURI(view.pendingUri);
                return;
            }
            if (view.mediaPlayer == null)
            {
                view.logState();
                view.currentState = 0;
                view.setVideoURI(view.pendingUri);
                return;
            } else
            {
                view.startPreparing();
                return;
            }
        }
        // Target 6 reopens the pending uri; target 8 goes straight to stopPlayback.
        if (view.targetState == 6)
        {
            view.currentState = 7;
            view.setVideoURI(view.pendingUri);
            return;
        }
        if (view.targetState == 8)
        {
            view.currentState = 7;
            view.stopPlayback();
        }
    }

    protected final void onPreExecute()
    {
        view.asyncTaskCount += 1;
        view.currentState = 6;
        view.targetState = 1;
    }
}
