/*
 * Empty interface; NativeVideoView holds one in its controlListener field.
 */
package com.alnorex.weshare.widget;

public interface PlaybackListener {
}
