/*
 * Resets the owning ExoVideoView's player in the background: it pauses playback if running and
 * then calls restart. Any exception, including one caused by a missing player, is returned as an
 * error result. onPreExecute sets state 8 and raises the async task count. onPostExecute lowers
 * the count, sets state 0 or -1 from the result, and then opens the pending uri if targetState is
 * 6, or else clears targetState to 0.
 */
package com.alnorex.weshare.widget;

import android.os.AsyncTask;

import com.alnorex.weshare.util.TaskResult;

final class ResetTask extends AsyncTask
{
    final ExoVideoView view;

    ResetTask(ExoVideoView exovideoview)
    {
        super();
        view = exovideoview;
    }

    protected final Object doInBackground(Object aobj[])
    {
        try
        {
            String s = ExoVideoView.TAG;
            if (view.mediaPlayer.isPlaying())
            {
                String s1 = ExoVideoView.TAG;
                view.mediaPlayer.pause();
            }
            String s2 = ExoVideoView.TAG;
            view.mediaPlayer.restart();
            return new TaskResult();
        }
        catch (Exception exception)
        {
            String s = ExoVideoView.TAG;
            return new TaskResult(exception);
        }
    }

    protected final void onPostExecute(Object obj)
    {
        TaskResult taskresult = (TaskResult)obj;
        view.asyncTaskCount = -1 + view.asyncTaskCount;
        view.logState();
        if (taskresult.hasError())
        {
            view.currentState = -1;
        } else
        {
            view.currentState = 0;
        }
        if (view.targetState == 6)
        {
            view.setVideoURI(view.pendingUri);
            return;
        } else
        {
            view.targetState = 0;
            return;
        }
    }

    protected final void onPreExecute()
    {
        view.currentState = 8;
        view.asyncTaskCount = 1 + view.asyncTaskCount;
    }
}
