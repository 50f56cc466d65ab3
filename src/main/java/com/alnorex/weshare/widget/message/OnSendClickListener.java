/*
 * Callback with a single no-argument method, onSendClick, returning nothing.
 */
package com.alnorex.weshare.widget.message;

public interface OnSendClickListener {
    void onSendClick();
}
