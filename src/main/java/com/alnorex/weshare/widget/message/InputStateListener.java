package com.alnorex.weshare.widget.message;

import com.alnorex.weshare.widget.KeyboardListener;

final class InputStateListener implements KeyboardListener {

    final MessageLayout layout;

    InputStateListener(MessageLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onKeyboardShown() {
        // autoHide is set before notifyInputStarted so that it already sees the keyboard as
        // shown.
        layout.autoHide = true;
        MessageLayout.notifyInputStarted(layout);
    }

    @Override
    public void onKeyboardHidden() {
        layout.autoHide = false;
        layout.resetInputMode();
    }

}
