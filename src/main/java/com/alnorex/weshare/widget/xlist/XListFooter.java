/*
 * Footer row for XListView that shows a load-more hint, a flipping arrow and a progress view,
 * switching among three states with fixed labels. XListView sets contentView's height to collapse
 * or expand it. During a drag it uses the bottom margin as the pull distance and calls setState as
 * the drag crosses its threshold. The arrow flips up with rotateUp on entering the ready state and
 * flips back with rotateDown when leaving it for the normal state.
 */
package com.alnorex.weshare.widget.xlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnorex.weshare.R;

public final class XListFooter extends LinearLayout {
    public final static int STATE_NORMAL = 0; //普通未加载状态。
    public final static int STATE_READY = 1; //准备加载状态。  即还没开始上拉加载。
    public final static int STATE_LOADING = 2; //正在加载状态。

    /**
     * Package-private so XListView can change its height. Its parent in the inflated layout must
     * be a LinearLayout, since every access casts its layout params to LinearLayout.LayoutParams.
     */
    View contentView; //底部Footer下拉加载部分的内容视图。
    private TextView hintView; //底部显示"上拉加载更多"的文本视图。
    private ImageView arrowView; //底部"上拉加载更多"的箭头图标视图。
    private View progressView; //底部上拉加载更多的加载圈视图。
    private TextView stateText; //"上拉加载更多"的状态文本视图。

    private Animation rotateUp; //底部"上拉加载更多"的箭头图标向上时旋转的动画。
    private Animation rotateDown; //底部"上拉加载更多"的箭头图标向下时旋转的动画。

    private final int rotateDuration = 180; //底部"加载更多"的旋转动画执行时长。

    private Context context;
    /**
     * Starts at STATE_NORMAL, so a first setState(STATE_NORMAL) does nothing.
     */
    private int state = 0; //底部视图的状态。

    public XListFooter(Context context) {
        super(context);
     // 引入底部Footer的布局文件。
        initView(context, R.layout.layout_loading_footer);
    }

    // 初始化底部Footer的底部显示内容。
    private void initView(Context c, int resource) {
        // 非编辑模式下才加载内容
        if(!isInEditMode()){
            // In the layout editor nothing is inflated and every view field stays null.
            context = c;

            LinearLayout moreView = (LinearLayout) LayoutInflater.from(context).inflate(resource, null);
            addView(moreView);

            // Inflating with a null root drops the layout's own root params, so they are set here
            // after addView to make the content span the full width.
            moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            // 初始化Footer底部显示的相关视图。
            contentView = moreView.findViewById(R.id.xlistview_footer_content);
            hintView = (TextView) moreView.findViewById(R.id.hint_footer_title);
            // Looked up on moreView so the arrow belongs to the layout added just
            // above.
            arrowView = (ImageView) moreView.findViewById(R.id.xlistview_footer_arrow);
            progressView = moreView.findViewById(R.id.xlistview_footer_progressbar);
            stateText = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);

            // Both rotations pivot on the arrow's centre. setFillAfter keeps the final angle, so
            // after rotateUp the arrow stays flipped until another animation or clearAnimation
            // replaces it.
            rotateUp = new RotateAnimation(0f, -180f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateUp.setDuration(rotateDuration);
            rotateUp.setFillAfter(true);
            rotateDown = new RotateAnimation(-180f, 0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateDown.setDuration(rotateDuration);
            rotateDown.setFillAfter(true);
        }
    }

    /**
     * Adds the given layout as a further child through initView and points every view field at the
     * views inside it.
     */
    public final void setView(int view) {
        initView(getContext(), view);
    }

    /**
     * Calls with the current state return at once, so repeated updates during a drag don't restart
     * animations.
     */
    public final void setState(int toState) {
        // 当即将设置的状态与当前要显示管理的状态不同。
        if(toState != state) {
            // INVISIBLE rather than GONE keeps the arrow's and the progress view's space, so the
            // footer height stays the same across states.
            if(toState == STATE_LOADING) { // 当要设置为正在加载更多
                arrowView.clearAnimation();
                arrowView.setVisibility(View.INVISIBLE);
                progressView.setVisibility(View.VISIBLE);
            } else {
            	//当要设置的状态为顶部下拉刷新条还不可见。
                arrowView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.INVISIBLE);
            }

            switch(toState) {
                case STATE_NORMAL: //正常状态。
                    //由准备刷新状态切换回,更新状态。
                    if(state == STATE_READY) {
                        arrowView.startAnimation(rotateDown);
                    }

                    //由刷新状态切换回。
                    if(state == STATE_LOADING) {
                        arrowView.clearAnimation();
                    }

                    stateText.setText("\u4e0a\u62c9\u52a0\u8f7d\u66f4\u591a");
                    break;
                case STATE_READY: //准备刷新状态。
                    //由正常状态切换回。
                    if(state != STATE_READY) {
                        arrowView.clearAnimation();
                        arrowView.startAnimation(rotateUp); 
                        stateText.setText("\u677e\u5f00\u624b\u52a0\u8f7d\u66f4\u591a");
                    }

                    break;
                case STATE_LOADING: //正在刷新状态。
                    stateText.setText("\u6b63\u5728\u52a0\u8f7d\u66f4\u591a");
                    break;
                default:
            }

            state = toState;
        }
    }

    /**
     * 设置Footer底部的下拉加载视图的bottomMargin。
     * @param bottomMargin
     */
    public final void setBottomMargin(int bottomMargin) {
        // Negative margins are ignored, and the previous margin stays in place.
        if(bottomMargin >= 0) {
            LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
            lp.bottomMargin = bottomMargin;
            contentView.setLayoutParams(lp);
        }
    }

    public final int getBottomMargin() {
        // Reads the margin from the params, so it returns the value just set even before the next
        // layout pass.
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        return lp.bottomMargin;
    }

    public final void setHintText(String hintText) {
        // null hides the hint view; any other text, including an empty string, is shown.
        if (null == hintText) {
            hintView.setVisibility(View.GONE);
        } else {
            hintView.setText(hintText);
            hintView.setVisibility(View.VISIBLE);
        }
    }
}
