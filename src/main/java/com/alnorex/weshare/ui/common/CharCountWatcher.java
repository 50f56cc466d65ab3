/*
 * Keeps a counter label in the form "count / max" up to date as the watched text changes, and
 * colors the count part with the page's accent color.
 */
package com.alnorex.weshare.ui.common;

import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

final class CharCountWatcher implements TextWatcher {
    final EditTextPage page;
    final int maxLength;
    final TextView counterView;

    CharCountWatcher(EditTextPage editTextPage, int max, TextView textView) {
        page = editTextPage;
        maxLength = max;
        counterView = textView;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String countText = String.valueOf(s.length());
        // The span covers only the digits of the current length; for 12 characters and a max of
        // 140 the label reads "12 / 140" and characters 0 to 2 are colored.
        SpannableString counterText = SpannableString.valueOf(countText + " / " + maxLength);
        counterText.setSpan(
            new ForegroundColorSpan(page.accentColor), 0, countText.length(), 0);
        counterView.setText(counterText);
    }
}
