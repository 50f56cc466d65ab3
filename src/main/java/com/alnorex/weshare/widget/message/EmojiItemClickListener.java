/*
 * Handles taps on the emoji grid: an emoji cell replaces the editor's selection with that emoji,
 * and any other cell acts as backspace, removing the selection, a whole image span or one
 * character.
 */
package com.alnorex.weshare.widget.message;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.alnorex.weshare.util.ContentFormatter;

final class EmojiItemClickListener implements AdapterView.OnItemClickListener {
    final EmojiPanel panel;
    final MessageLayout layout;

    EmojiItemClickListener(EmojiPanel panel, MessageLayout layout) {
        this.panel = panel;
        this.layout = layout;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.panel.adapter.isEmojiPosition(position)) {
            EditText editText = this.layout.getEditText();
            int start = editText.getSelectionStart();
            int end = editText.getSelectionEnd();
            String text = editText.getText().toString();
            // Prefix and suffix leave out the selected range, so a non-empty selection is replaced
            // by the emoji.
            String prefix = text.substring(0, start);
            String suffix = text.substring(end);

            String emoji = (String) panel.adapter.getItem(position);
            editText.setText(ContentFormatter.format(prefix + emoji + suffix, false));
            editText.requestFocus();
            // The caret goes after the emoji, e.g. start 3 and a 4-character code give 7, measured
            // on the unformatted text.
            editText.setSelection(start + emoji.length());
        } else {
            EditText editText = this.layout.getEditText();
            int start = editText.getSelectionStart();
            int end = editText.getSelectionEnd();

            // When the selection starts at 0 the tap does nothing, even if text is selected.
            if (start > 0) {
                if (start == end) {
                    Spanned text = editText.getEditableText();
                    ImageSpan[] spans = text.getSpans(0, start, ImageSpan.class);
                    int length = spans.length;

                    boolean matched = false;
                    int spanEnd = 0;
                    int spanStart = 0;
                    if (length > 0) {
                        spanStart = text.getSpanStart(spans[length - 1]);
                        spanEnd = text.getSpanEnd(spans[length - 1]);
                        // Only the last span returned counts, and only if it ends exactly at the
                        // caret; e.g. a span over 2..6 with the caret at 6 deletes 2..6 in one
                        // step.
                        matched = spanEnd == start;
                    }

                    if (matched) {
                        start = spanStart;
                        end = spanEnd;
                    } else {
                        // delete the single character before the cursor
                        end = start;
                        start--;
                    }
                }

                // A non-empty selection skips the span check and is deleted as it stands.
                editText.getText().delete(start, end);
                editText.invalidate();
            }
        }
    }
}
