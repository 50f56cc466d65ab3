/*
 * Handles long presses on the emoji grid: an emoji cell shows its text, slashes removed, in a
 * short toast, while any other cell clears everything before the selection end.
 */
package com.alnorex.weshare.widget.message;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.alnorex.weshare.util.ContentFormatter;

final class EmojiItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final EmojiPanel panel;
    final MessageLayout layout;

    EmojiItemLongClickListener(EmojiPanel panel, MessageLayout layout) {
        this.panel = panel;
        this.layout = layout;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.panel.adapter.isEmojiPosition(position)) {
            String emoji = (String) panel.adapter.getItem(position);
            // A null item shows an empty toast rather than failing.
            String text = emoji == null ? "" : emoji.replace("/", "");
            Toast.makeText(this.panel.context, text, Toast.LENGTH_SHORT).show();
        } else {
            EditText editText = this.layout.getEditText();
            int start = editText.getSelectionEnd();
            String text = editText.getText().toString();
            // Only text from the selection end on is kept; e.g. "hello" with end 2 leaves "llo",
            // with the caret at 0.
            String newText = text.substring(start, text.length());
            editText.setText(ContentFormatter.format(newText, false));
            editText.requestFocus();
            editText.setSelection(0);
        }

        return true;
    }
}
