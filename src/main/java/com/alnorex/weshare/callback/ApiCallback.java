/*
 * Base listener with empty handlers, so subclasses override only the events they need. It also has
 * static helpers that fire events in a fixed order and do nothing for a null handler. Success
 * calls onSuccess, then onSuccessArgs, then onFinish; failure calls onError, then onFinish.
 */
package com.alnorex.weshare.callback;

public class ApiCallback<T> implements Monitored, ResponseListener<T>, Watchable
{
    /**
     * Starts at -1; within this class only setState changes it.
     */
    public int            state = -1;
    public boolean        ready = false, enabled = false;
    public Releasable     releasable;

    public CompletionListener completion;

    public void onProgress(long current, long all) { }

    @Override
    public void onSuccess(T result) { }

    @Override
    public void onSuccessArgs(T result, Object... args) { }

    @Override
    public void onError(String error) { }

    @Override
    public void onFinish() { }

    public final void release()
    {
        // Does nothing when no releasable is attached.
        if(null != releasable)
            releasable.release();
    }

    public static <T> void notifySuccess(ResponseListener<T> handler, T result)
    {
        if(null != handler)
        {
            handler.onSuccess(result);
            // Passing null as the varargs array means onSuccessArgs receives null args, not an
            // empty array.
            handler.onSuccessArgs(result, null);
            handler.onFinish();
        }
    }

    public static <T> void notifySuccessArgs(ResponseListener<T> handler, T result, Object... args)
    {
        if(null != handler)
        {
            handler.onSuccess(result);
            handler.onSuccessArgs(result, args);
            handler.onFinish();
        }
    }

    public static <T> void notifyFailure(ResponseListener<T> handler, String error)
    {
        if(null != handler)
        {
            handler.onError(error);
            handler.onFinish();
        }
    }

    public static <T> void notifyProgress(ApiCallback<T> handler, long current, long all)
    {
        if(null != handler)
            handler.onProgress(current, all);
    }

    public static <T> void setState(ApiCallback<T> handler, int newState)
    {
        if(null != handler)
            handler.state = newState;
    }
}
