/*
 * Callback taking one flag, hasText; the builder registers it on MessageLayout.
 */
package com.alnorex.weshare.widget.message;

public interface OnInputChangedListener {
    void onInputChanged(boolean hasText);
}
