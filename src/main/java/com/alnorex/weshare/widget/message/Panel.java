/*
 * Declares a panel's height and its tab and content views.
 */
package com.alnorex.weshare.widget.message;

import android.view.View;

public interface Panel {
    int getHeight();

    View createTabView(MessageLayout owner);

    View createPanelView(MessageLayout owner);
}
