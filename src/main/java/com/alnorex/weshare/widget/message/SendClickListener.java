/*
 * Sends the editor's trimmed text to the finished listener and clears the editor; the text is read
 * before clearing, and an empty string is still delivered.
 */
package com.alnorex.weshare.widget.message;

import android.view.View;

final class SendClickListener implements View.OnClickListener {
    final MessageLayout layout;

    SendClickListener(MessageLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        String content = this.layout.getInputText();
        this.layout.editText.setText("");
        if (this.layout.inputFinishedListener != null) {
            this.layout.inputFinishedListener.onInputFinished(content);
        }
    }
}
