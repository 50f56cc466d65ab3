/*
 * Footer row for a pull-to-load list, inflated from a layout, showing a progress bar, an arrow, a
 * hint and an empty-state text. Other code sets reachedEnd and arrowRotated. The methods here
 * restore the idle look, stretch the footer through its bottom padding, or set the empty text.
 */
package com.alnorex.weshare.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.alnorex.weshare.R;

public final class LoadMoreFooter extends LinearLayout
{

    TextView emptyView;
    ImageView arrowView;
    TextView hintView;
    ProgressBar progressBar;
    boolean reachedEnd;
    /**
     * When false, finishLoading animates the arrow back from 180 to 0 degrees about its center.
     * Nothing in this class sets it to false.
     */
    boolean arrowRotated;

    public LoadMoreFooter(Context context)
    {
        super(context);
        arrowRotated = true;
        reachedEnd = false;
        LayoutInflater.from(context).inflate(R.layout.pull_footer, this);
        progressBar = (ProgressBar)findViewById(R.id.pull_footer_progress);
        arrowView = (ImageView)findViewById(R.id.pull_footer_arrow);
        hintView = (TextView)findViewById(R.id.pull_footer_hint);
        emptyView = (TextView)findViewById(R.id.pull_footer_empty);
    }

    /**
     * Hides the progress bar and, unless reachedEnd is set, brings back the arrow and hint. Always
     * returns 0.
     */
    public final int finishLoading()
    {
        progressBar.setVisibility(View.GONE);
        if (!reachedEnd)
        {
            arrowView.setVisibility(View.VISIBLE);
            hintView.setText("\u4E0A\u62C9\u52A0\u8F7D\u66F4\u591A");
        }
        if (!arrowRotated)
        {
            RotateAnimation rotateanimation = new RotateAnimation(180F, 0.0F, 1, 0.5F, 1, 0.5F);
            rotateanimation.setInterpolator(new LinearInterpolator());
            rotateanimation.setDuration(250L);
            rotateanimation.setFillAfter(true);
            arrowView.clearAnimation();
            arrowView.startAnimation(rotateanimation);
        }
        arrowRotated = true;
        return 0;
    }

    public final void setPadding(int i)
    {
        // The bottom padding is 30 percent of the value, truncated: 200 gives 60 and 5 gives 1.
        setPadding(0, 0, 0, (int)((double)i * 0.29999999999999999D));
    }

    public final void reset()
    {
        setPadding(0, 0, 0, 0);
        arrowView.clearAnimation();
    }

    public final void setEmptyHint(String s)
    {
        emptyView.setText(s);
    }
}
