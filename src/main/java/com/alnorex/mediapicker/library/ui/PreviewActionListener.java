/*
 * Single-method callback: TapGestureListener calls onAction when a video that is already playing
 * is tapped.
 */
package com.alnorex.mediapicker.library.ui;

public interface PreviewActionListener {
    void onAction();
}
