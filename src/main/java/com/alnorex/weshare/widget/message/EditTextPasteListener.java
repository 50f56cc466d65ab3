/*
 * After a paste, reformats the editor's whole text through ContentFormatter, refocuses it and puts
 * the caret at the length of the unformatted text.
 */
package com.alnorex.weshare.widget.message;

import android.widget.EditText;

import com.alnorex.weshare.util.ContentFormatter;

final class EditTextPasteListener implements OnSendClickListener {
    final EmojiPanel panel;
    final EditText editText;

    EditTextPasteListener(EmojiPanel panel, EditText editText) {
        this.panel = panel;
        this.editText = editText;
    }

    @Override
    public final void onSendClick() {
        String content = this.editText.getText().toString();
        this.editText.setText(ContentFormatter.format(content, false));
        this.editText.requestFocus();
        this.editText.setSelection(content.length());
    }
}
