/*
 * Pull-to-refresh header, inflated from a layout, holding a status line, a last-updated date line,
 * an arrow and a progress bar. The date line is always a fixed prefix followed by a value. getDate
 * strips that prefix to return the value, so setDate and getDate must keep using the same prefix.
 */
package com.alnorex.weshare.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Calendar;
import com.alnorex.weshare.R;

public final class RefreshHeader extends LinearLayout
{

    TextView statusView;
    TextView dateView;
    ImageView arrowView;
    ProgressBar progressBar;
    /**
     * When false, showPullToRefresh animates the arrow back from -180 to 0 degrees about its
     * center. Nothing in this class sets it to false.
     */
    boolean arrowRotated;

    public RefreshHeader(Context context)
    {
        super(context);
        arrowRotated = true;
        LayoutInflater.from(context).inflate(R.layout.pull_header, this);
        progressBar = (ProgressBar)findViewById(R.id.pull_header_progress);
        arrowView = (ImageView)findViewById(R.id.pull_header_arrow);
        statusView = (TextView)findViewById(R.id.pull_header_status);
        dateView = (TextView)findViewById(R.id.pull_header_date);
    }

    /**
     * Restores the idle pull look, with the arrow, status and date visible and the progress bar
     * hidden. Always returns 1.
     */
    public final int showPullToRefresh()
    {
        arrowView.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.VISIBLE);
        dateView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        statusView.setText("\u4E0B\u62C9\u5237\u65B0");
        if (!arrowRotated)
        {
            RotateAnimation rotateanimation = new RotateAnimation(-180F, 0.0F, 1, 0.5F, 1, 0.5F);
            rotateanimation.setInterpolator(new LinearInterpolator());
            rotateanimation.setDuration(150L);
            rotateanimation.setFillAfter(true);
            arrowView.clearAnimation();
            arrowView.setAnimation(rotateanimation);
        }
        arrowRotated = true;
        return 1;
    }

    public final void setPaddingTop(int i)
    {
        setPadding(0, i, 0, 0);
    }

    public final void setDate(String s)
    {
        if (s == null)
        {
            // With no value given, the current time is used. Calendar months start at 0, hence i +
            // 1, and no field is zero padded, so 5 March at 09:07:03 reads 3-5 9:7:3.
            Calendar calendar = Calendar.getInstance();
            int i = calendar.get(2);
            int j = calendar.get(5);
            int k = calendar.get(11);
            int l = calendar.get(12);
            int i1 = calendar.get(13);
            dateView.setText((new StringBuilder("\u4E0A\u6B21\u66F4\u65B0\u4E8E: ")).append(i + 1).append("-").append(j).append(" ").append(k).append(":").append(l).append(":").append(i1).toString());
        } else
        {
            dateView.setText((new StringBuilder("\u4E0A\u6B21\u66F4\u65B0\u4E8E: ")).append(s).toString());
        }
    }

    public final String getDate()
    {
        // Every occurrence of the prefix is removed. If nothing remains, as before any date has
        // been set, the result is -.
        String s = dateView.getText().toString().replace("\u4E0A\u6B21\u66F4\u65B0\u4E8E: ", "");
        String s1 = s;
        if (TextUtils.isEmpty(s))
        {
            s1 = "-";
        }
        return s1;
    }
}
