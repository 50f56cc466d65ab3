/*
 * Clickable span that, on a tap, starts the activity IntentFactory builds from myId and userId,
 * and draws its text in a fixed blue.
 */
package com.alnorex.weshare.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** A user's name that opens the user's page. */
final class UserLinkSpan extends ClickableSpan {
  final int myId;
  final int userId;

  UserLinkSpan(int myId, int userId) {
    this.myId = myId;
    this.userId = userId;
  }

  @Override
  public final void onClick(View widget) {
    widget.getContext().startActivity(IntentFactory.buildUserIntent(widget.getContext(), myId, userId));
  }

  @Override
  public final void updateDrawState(TextPaint paint) {
    // super is not called, so the span's text is not underlined; only the colour changes.
    paint.setColor(0xff2b7bb9);
  }
}
