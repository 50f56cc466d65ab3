/*
 * Single release hook; ApiCallback.release forwards to it when one is attached.
 */
package com.alnorex.weshare.callback;

public interface Releasable
{
    void release();
}
