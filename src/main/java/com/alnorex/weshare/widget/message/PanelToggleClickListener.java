/*
 * Toggles between the emoji panel and the keyboard: a tap switches to the panel's index as the
 * mode, and a tap while already in that mode returns to keyboard mode 1.
 */
package com.alnorex.weshare.widget.message;

import android.view.View;

final class PanelToggleClickListener implements View.OnClickListener {
    final EmojiPanel panel;
    final MessageLayout layout;

    PanelToggleClickListener(EmojiPanel panel, MessageLayout layout) {
        this.panel = panel;
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        layout.getEditText().requestFocus();
        if (layout.getInputMode() != this.panel.index) {
            layout.setInputMode(panel.index);
        } else {
            layout.setInputMode(1);
        }
    }
}
