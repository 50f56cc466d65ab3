/*
 * Gives panels an index of -1 until set, and show and hide that do nothing unless overridden.
 */
package com.alnorex.weshare.widget.message;

public abstract class BasePanel implements Panel {
    int index;

    public BasePanel() {
        this.index = -1;
    }

    public void show(boolean animate) {
    }

    public void hide(boolean animate) {
    }
}
