/*
 * Result events; ApiCallback's helpers call onFinish last, after success or error.
 */
package com.alnorex.weshare.callback;

public interface ResponseListener<T>
{
    void onFinish();
    void onSuccess(T result);
    void onSuccessArgs(T result, Object... args);
    void onError(String error);
}
