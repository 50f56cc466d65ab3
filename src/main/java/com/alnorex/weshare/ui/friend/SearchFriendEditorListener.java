/*
 * Handles the keyboard's search action on the search screen's input. Non-empty text becomes the
 * keyword and sends a new search. Empty text clears the list with an empty result and sends no
 * request.
 */
package com.alnorex.weshare.ui.friend;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.util.ArrayList;

final class SearchFriendEditorListener implements TextView.OnEditorActionListener {
    final SearchFriend friend;

    SearchFriendEditorListener(SearchFriend friend) {
        this.friend = friend;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The text is not trimmed, so input made only of spaces counts as non-empty and is
            // searched as-is.
            final String keyword = friend.searchInput.getText().toString();

            if (!TextUtils.isEmpty(keyword)) {
                friend.keyword = keyword;
                friend.onContentSet();
            } else {
                friend.showResults(new ArrayList());
            }
        }
        // It returns false even after handling search, so the editor's default action handling
        // also runs.
        return false;
    }
}
