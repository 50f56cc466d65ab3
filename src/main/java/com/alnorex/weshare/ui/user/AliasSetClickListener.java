/*
 * Click handler that copies a fixed text into the ChangeAlias input field, then removes from the
 * layout the view that offered that text.
 */
package com.alnorex.weshare.ui.user;

import android.view.View;

final class AliasSetClickListener implements View.OnClickListener {
    final ChangeAlias alias;
    final String text;
    final View aliasView;

    AliasSetClickListener(ChangeAlias alias, String text,
                          View aliasView) {
        this.alias = alias;
        this.text = text;
        this.aliasView = aliasView;
    }

    @Override public final void onClick(View v) {
        this.alias.setFieldText((CharSequence) text);
        aliasView.setVisibility(View.GONE);
    }
}
