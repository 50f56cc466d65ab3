/*
 * Forwards the editor action with id 6 to the EditorPage's onContentSet and consumes it; any other
 * action returns false, so default handling goes on.
 */
package com.alnorex.weshare.ui.common;

import android.view.KeyEvent;
import android.widget.TextView;

final class EditorPageActionListener implements TextView.OnEditorActionListener {
    final EditorPage page;

    EditorPageActionListener(EditorPage editorPage) {
        page = editorPage;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId != 6) {
            return false;
        }
        page.onContentSet();
        return true;
    }
}
