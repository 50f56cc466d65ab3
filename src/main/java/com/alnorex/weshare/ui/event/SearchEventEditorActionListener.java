/*
 * Handles the search key on the SearchEvent box: non-empty text hides the keyboard and starts a
 * search, and empty text clears the search.
 */
package com.alnorex.weshare.ui.event;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.alnorex.weshare.util.KeyboardUtils;

final class SearchEventEditorActionListener implements TextView.OnEditorActionListener {

    final SearchEvent event;

    SearchEventEditorActionListener(SearchEvent event) {
        this.event = event;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 3 is EditorInfo.IME_ACTION_SEARCH; other actions are ignored.
        if (actionId == 3) {
            String keyword = this.event.searchBox.getText().toString();
            if (!TextUtils.isEmpty(keyword)) {
                KeyboardUtils.hideSoftInput(this.event, this.event.searchBox);
                SearchEvent.startSearch(this.event, keyword);
            } else {
                SearchEvent.clearSearch(this.event);
            }
        }
        // Returning false leaves the action unconsumed, so the system's default handling still
        // runs.
        return false;
    }
}
