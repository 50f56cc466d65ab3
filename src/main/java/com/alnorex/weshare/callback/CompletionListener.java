/*
 * Single no-argument callback; ApiCallback holds one in its completion field.
 */
package com.alnorex.weshare.callback;

public interface CompletionListener
{
    void onComplete();
}
