/*
 * Marker type with no methods, used as the type of the view's control listener.
 */
package com.alnorex.weshare.widget;

public interface VideoControls
{
}
