/*
 * The single callback that the zoom pager's tap adapters call when a page is tapped.
 */
package com.alnorex.weshare.ui.photo;

public interface ZoomActionListener {
    void onAction();
}
