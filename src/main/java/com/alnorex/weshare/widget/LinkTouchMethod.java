/*
 * Lets a TextView handle taps on ClickableSpans: a press selects the span's text and a release
 * clicks it. Every other touch goes to the standard Touch scrolling handler. The touch point is
 * turned into a character offset, and the spans at that offset decide the outcome.
 */
package com.alnorex.weshare.widget;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public final class LinkTouchMethod extends LinkMovementMethod
{

    static LinkTouchMethod instance;

    public LinkTouchMethod()
    {
    }

    /**
     * Creates one shared instance on the first call and returns that same instance afterwards.
     */
    public static LinkTouchMethod getInstance()
    {
        if (instance == null)
        {
            instance = new LinkTouchMethod();
        }
        return instance;
    }

    public final boolean onTouchEvent(TextView textview, Spannable spannable, MotionEvent motionevent)
    {
        int i = motionevent.getAction();
        if (i != 1 && i != 0)
        {
            return Touch.onTouchEvent(textview, spannable, motionevent);
        }
        // The touch point is moved into text coordinates by removing the padding and adding the
        // scroll. For example, x 120 with left padding 20 and scroll 0 lands 100 px into the text.
        int j = (int)motionevent.getX();
        int k = (int)motionevent.getY();
        int l = j - textview.getTotalPaddingLeft();
        k -= textview.getTotalPaddingTop();
        l += textview.getScrollX();
        k += textview.getScrollY();
        Layout layout = textview.getLayout();
        k = layout.getLineForVertical(k);
        l = layout.getOffsetForHorizontal(k, l);
        ClickableSpan aclickablespan[] = spannable.getSpans(l, l, ClickableSpan.class);
        if (aclickablespan.length != 0)
        {
            if (i == 1)
            {
                aclickablespan[0].onClick(textview);
            } else
            if (i == 0)
            {
                Selection.setSelection(spannable, spannable.getSpanStart(aclickablespan[0]), spannable.getSpanEnd(aclickablespan[0]));
            }
            if (textview instanceof LinkTextView)
            {
                ((LinkTextView)textview).linkTouched = true;
            }
            return true;
        }
        // On a miss, the selection is cleared and the event still goes to Touch, but the method
        // returns false whatever Touch reports.
        Selection.removeSelection(spannable);
        Touch.onTouchEvent(textview, spannable, motionevent);
        return false;
    }
}
