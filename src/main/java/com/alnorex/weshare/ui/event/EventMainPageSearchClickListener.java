/*
 * Submits the text of the page's comment field through EventMainPage.submitComment, or the field's
 * hint when the text is empty.
 */
package com.alnorex.weshare.ui.event;

import android.text.TextUtils;
import android.view.View;

final class EventMainPageSearchClickListener implements View.OnClickListener {

    private final EventMainPage page;

    EventMainPageSearchClickListener(final EventMainPage page) {
        this.page = page;
    }

    @Override public final void onClick(final View v) {
        String comment = page.commentInput.getText().toString();

        // TextUtils.isEmpty covers both null and zero length, so an empty field submits the hint
        // shown in it.
        if (TextUtils.isEmpty(comment)) {
            comment = page.commentInput.getHint().toString();
        }

        EventMainPage
                .submitComment(page, comment);
    }
}
