/*
 * Watches the SearchEvent box and clears the search as soon as the text becomes empty; typing text
 * does not start a search from this watcher.
 */
package com.alnorex.weshare.ui.event;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class SearchEventTextWatcher implements TextWatcher {

    final SearchEvent event;

    SearchEventTextWatcher(SearchEvent event) {
        this.event = event;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            SearchEvent.clearSearch(this.event);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
