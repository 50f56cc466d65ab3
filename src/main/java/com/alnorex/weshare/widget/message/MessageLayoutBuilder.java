/*
 * Builds a MessageLayout step by step. The static factories look the layout up in an activity or a
 * parent view and run its setup once. Each chained call then changes one part of the layout and
 * returns the same builder. addInputItem keeps the layout's panel list, its row of input tabs and
 * its panel container in step.
 */
package com.alnorex.weshare.widget.message;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.alnorex.weshare.R;

public class MessageLayoutBuilder {

    public static final String TAG = MessageLayoutBuilder.class.getSimpleName();

    public MessageLayout layout;

    public static MessageLayoutBuilder create(Activity activity, int id) {
        MessageLayout layout = (MessageLayout) activity.findViewById(id);
        return new MessageLayoutBuilder(activity, layout);
    }

    public static MessageLayoutBuilder createFromView(Activity activity, View parent) {
        MessageLayout layout = (MessageLayout) parent.findViewById(R.id.msg_layout);
        return new MessageLayoutBuilder(activity, layout);
    }

    /**
     * setup runs only when a layout was found.
     */
    private MessageLayoutBuilder(Activity activity, MessageLayout layout) {
        this.layout = layout;
        if(this.layout != null) {
            layout.setup(activity);
        }
    }

    public MessageLayoutBuilder addInputItem() {
        // The tab goes in at position index, after tabs added earlier and before any children the
        // container already had. The panel's index field is its list position plus 2, so the first
        // panel added gets 2 and tab position 0.
        BasePanel panel = new EmojiPanel(layout.getContext());
        int index = layout.panels.size();
        panel.index = index + 2;
        layout.panels.add(panel);
        layout.inputContainer.addView(panel.createTabView(layout), index);
        layout.panelContainer.addView(panel.createPanelView(layout));

        return this;
    }

    public MessageLayoutBuilder setTextMode() {
        // Selects input mode 1 on the layout.
        layout.setInputMode(1);
        return this;
    }

    public MessageLayoutBuilder clearSendButton() {
        // Passes null to the layout's setSendButton.
        layout.setSendButton(null);
        return this;
    }

    public MessageLayoutBuilder hideWhenEmpty() {
        // Sets focusControlled, but hides the layout right away only while inputMode is 0; in any
        // other mode it stays visible.
        layout.focusControlled = true;
        if(layout.inputMode == 0) {
            layout.setVisibility(View.GONE);
        }

        return this;
    }

    public MessageLayoutBuilder setEditText(EditText editText) {
        layout.setEditText(editText);
        return this;
    }

    public MessageLayoutBuilder setDefaultHint() {
        layout.setInputHint(R.string.hint_write_message);
        return this;
    }

    public MessageLayoutBuilder setOnInputChangedListener(OnInputChangedListener listener) {
        layout.setOnInputChangedListener(listener);
        return this;
    }

    public MessageLayoutBuilder setOnInputFinishedListener(OnInputFinishedListener listener) {
        layout.setOnInputFinishedListener(listener);
        return this;
    }

}
