package com.alnorex.weshare.widget;

public final class HideRunnable
    implements Runnable
{

    final CornerMarkView target;

    public HideRunnable(CornerMarkView cornermarkview)
    {
        target = cornermarkview;
    }

    public final void run()
    {
        // 4 is View.INVISIBLE: the mark is hidden but keeps its layout space.
        target.setVisibility(4);
    }
}
