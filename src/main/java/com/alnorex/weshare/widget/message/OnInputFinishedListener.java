/*
 * Callback taking the finished text as a String; registered through the builder.
 */
package com.alnorex.weshare.widget.message;

public interface OnInputFinishedListener {
    void onInputFinished(String text);
}
