package com.alnorex.weshare.widget;

import android.view.View;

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
        // The mark is hidden but keeps its layout space.
        target.setVisibility(View.INVISIBLE);
    }
}
