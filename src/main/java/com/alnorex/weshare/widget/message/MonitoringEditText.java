/*
 * Extends EditText so a listener runs after the context-menu paste action; copy and cut listeners
 * can be set, but only paste leads to a call.
 */
package com.alnorex.weshare.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MonitoringEditText extends EditText {
    private InputMarker copyListener;
    private OnSendClickListener pasteListener;
    private MessageMarker cutListener;

    public MonitoringEditText(Context context) {
        super(context);
    }

    public MonitoringEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonitoringEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // super runs first, so the pasted text is already in the editor when the paste listener
        // runs.
        boolean consumed = super.onTextContextMenuItem(id);

        switch (id) {
            case android.R.id.copy:
                if (copyListener != null) {

                }
                break;
            case android.R.id.paste:
                if (pasteListener != null) {
                    pasteListener.onSendClick();
                }
                break;
        }

        // The result from super is returned unchanged, whether or not a listener ran.
        return consumed;
    }

    public void setOnTextCopyListener(InputMarker copyListener) {
        this.copyListener = copyListener;
    }

    /**
     * EmojiPanel sets this to an EditTextPasteListener for its layout's editor.
     */
    public void setOnTextPasteListener(OnSendClickListener pasteListener) {
        this.pasteListener = pasteListener;
    }

    public void setOnTextCutListener(MessageMarker cutListener) {
        this.cutListener = cutListener;
    }
}
