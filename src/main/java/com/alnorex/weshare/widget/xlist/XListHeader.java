/*
 * Header row for XListView: a container whose height XListView grows during a drag and animates on
 * release. It holds an arrow, a state label, a last-refresh time and an optional progress bar.
 * setState moves among the normal, ready and refreshing states, each with a fixed label and arrow
 * rotation. refreshMode tells XListView whether the header settles at its refresh height or closes
 * fully during a refresh. The inner views are looked up by id in whatever layout is supplied, so
 * setState and setRefreshTime check them for null before use.
 */
package com.alnorex.weshare.widget.xlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alnorex.weshare.R;

import java.util.Calendar;

public final class XListHeader extends LinearLayout {
    public final static int STATE_NORMAL = 0; //下拉刷新状态。
    public final static int STATE_READY = 1; //准备刷新状态。
    public final static int STATE_REFRESHING = 2; //正在刷新状态。

    private LinearLayout container; //下拉刷新视图的容器。
    private ImageView arrowView; //下拉刷新的箭头视图。
    private ProgressBar progressBar; //下拉刷新之后的进度条视图。
    private TextView stateText; //下拉刷新状态的文本。
    private TextView timeText; //下拉刷新的时间文本视图。

    private Animation rotateUp;//刷新旋转动画。
    private Animation rotateDown; //刷新旋转动画。

    private final int rotateDuration = 180; //刷新旋转的时间。

    private int state = 0; //默认状态。
    /**
     * Switched to MODE_ATTACHED_PROGRESS only by setProgressBar, and never switched back.
     */
    private int refreshMode = 0;
    public final static int MODE_ATTACHED_PROGRESS = 1; 
    public final static int MODE_DEFAULT = 0;

    public XListHeader(Context context) {
        super(context);
        initView(context, R.layout.loading_header);
    }

    private void initView(Context context, int view) {
        if(!isInEditMode()) {
            // Height 0 keeps the header closed until a drag sets a height.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
            //宽度填满父视图，初始高度为0。
            container = (LinearLayout) LayoutInflater.from(context).inflate(view, null);
            // Bottom gravity anchors the content to the container's bottom edge, so a partly
            // opened header shows the part nearest the list first.
            container.setGravity(Gravity.BOTTOM);
            addView(container, lp);
            setGravity(Gravity.BOTTOM);

            // These lookups run on this view after addView, so they search the container that was
            // just added.
            arrowView = (ImageView) findViewById(R.id.xlistview_header_arrow);
            stateText = (TextView) findViewById(R.id.xlistview_header_hint_textview);
            timeText = (TextView) findViewById(R.id.xlistview_header_time);

            progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

            // The progress bar starts hidden and is shown only in the refreshing state.
            if(progressBar != null) {
                progressBar.setVisibility(View.INVISIBLE);
            }

            // Same arrow rotations as the footer: a 180-degree flip up about the centre that holds
            // after ending, and a matching flip back down.
            rotateUp = new RotateAnimation(0f, -180f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateUp.setDuration(rotateDuration);//设置时间
            rotateUp.setFillAfter(true);
            rotateDown = new RotateAnimation(-180f, 0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateDown.setDuration(rotateDuration);
            rotateDown.setFillAfter(true);
        }
    }

    public final void setView(int view) {
        // The new layout replaces the old container, so lookups find its views.
        removeAllViews();
        initView(getContext(), view);
    }

    /**
     * Calls with the current state do nothing, which keeps animations from restarting on every
     * move event.
     */
    public final void setState(int s) {
        if(s != state) {
            if(arrowView != null) {

                // During a refresh the arrow is hidden and its held rotation is cleared.
                if(s == STATE_REFRESHING) {
                    arrowView.clearAnimation();
                    arrowView.setVisibility(View.INVISIBLE);
                } else {
                    arrowView.setVisibility(View.VISIBLE);
                }

                switch (s) {
                    case STATE_NORMAL: //由刷新状态切换回顶部下拉刷新的状态。
                        if(state == STATE_READY) {
                            arrowView.startAnimation(rotateDown);
                        }

                        if(state == STATE_REFRESHING) {
                            arrowView.clearAnimation();
                        }

                        break;
                    case STATE_READY: //由正常状态切换回准备刷新状态。
                        // Entering the ready state from any other state flips the arrow up.
                        arrowView.clearAnimation();
                        arrowView.startAnimation(rotateUp);
                        break;
                }
            }

            if (stateText != null) {
                // Each state has a fixed label string.
                switch(s) {
                    case STATE_NORMAL:
                        stateText.setText("\u4e0b\u62c9\u5237\u65b0");
                        break;
                    case STATE_READY:
                        stateText.setText("\u677e\u5f00\u624b\u5237\u65b0");
                        break;
                    case STATE_REFRESHING:
                        stateText.setText("\u6b63\u5728\u5237\u65b0...");
                }
            }

            if(progressBar != null) {
                if(s == STATE_REFRESHING) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }

            state = s;
        }
    }

    /**
     * Hands progress display to an outside ProgressBar. setState toggles that bar instead of the
     * layout's own, and XListView then closes the header to 0 on release instead of holding it at
     * refreshHeight.
     */
    public final void setProgressBar(ProgressBar pb) {
        progressBar = pb;
        refreshMode = MODE_ATTACHED_PROGRESS;
    }

    public final int getRefreshMode() {
        return refreshMode;
    }

    /*
     * 设置顶部Header视图的显示高度。
     */
    public final void setVisiableHeight(int height) {
        // Values below -2 become 0, so -5 becomes 0. -1 and -2 pass through unchanged, and as
        // layout heights they mean MATCH_PARENT and WRAP_CONTENT.
        if (height < -2) {
            height = 0;
        }

        // The container's parent is this LinearLayout, so its params are
        // LinearLayout.LayoutParams.
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }

    /*
     * 获得顶部Header视图的显示高度。
     */
    public final int getVisiableHeight() {
        // Returns the height from the last layout pass, not the value just set, so right after
        // setVisiableHeight it still reports the earlier height.
        return container.getHeight();
    }

    public final void setRefreshTime(String time) {
        if(timeText != null) {
            // null formats the current time. Calendar.MONTH counts from 0, hence month+1, and the
            // hour runs 0 to 23. No field is zero-padded, so minute 5 prints as 5.
            if(time == null) {
                Calendar lastCal = Calendar.getInstance();
                int month = lastCal.get(Calendar.MONTH);
                int day = lastCal.get(Calendar.DATE);
                int hour = lastCal.get(Calendar.HOUR_OF_DAY);
                int minute = lastCal.get(Calendar.MINUTE);
                int second = lastCal.get(Calendar.SECOND);
                timeText.setText("\u4e0a\u6b21\u66f4\u65b0\u4e8e: "
                                    + (month+1) + "-" + day + " " + hour + ":" + minute + ":" + second);
            } else {
                // Any other string is shown after the same fixed prefix.
                timeText.setText("\u4e0a\u6b21\u66f4\u65b0\u4e8e: " + time);
            }
        }
    }

    public final String getRefreshTime() {
        // Strips the fixed prefix that setRefreshTime writes; when nothing is left, the result is
        // "-".
        String ret = timeText.getText().toString().replace(
                "\u4e0a\u6b21\u66f4\u65b0\u4e8e: ", "");
        if(TextUtils.isEmpty(ret)) {
            ret = "-";
        }

        return ret;
    }
}
