/*
 * Draws a full-size black mask behind optional content and tracks whether the popup is shown or
 * animating. init builds the mask, hides the view, and attaches ShowAnimationListener to the
 * fade-in and HideAnimationListener to the fade-out. Those listeners write shown and animating,
 * which hide reads. setContentHeight must run after contentView is set, because it builds the
 * content slide animations that hide starts together with the mask fade.
 */
package com.alnorex.mediapicker.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.alnorex.mediapicker.library.AnimIds;
import com.alnorex.mediapicker.library.media.HeightAnimation;

/**
 * A popup with a dimming mask and a content view that animates its height.
 */
public class PopupView extends FrameLayout {
    /**
     * maskFadeIn carries ShowAnimationListener, so starting it is what sets shown; contentSlideIn
     * stays null until setContentHeight runs with contentView set.
     */
    public Animation maskFadeIn, contentSlideIn;
    private Animation maskFadeOut, contentSlideOut;
    public View maskView, contentView;

    /**
     * Written by the two animation listeners; hide acts only when shown is true and animating is
     * false.
     */
    public boolean shown, animating;
    private int contentHeight;

    public PopupView(Context context) {
        super(context);
        init(context);
    }

    public PopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PopupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        maskView = new View(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        maskView.setLayoutParams(params);
        maskView.setBackgroundColor(Color.BLACK);
        maskView.setOnClickListener(new MaskClickListener(this));

        // The mask is added first, so any child added later is drawn above it.
        addView(maskView);

        setVisibility(View.INVISIBLE);

        maskFadeIn = AnimationUtils.loadAnimation(context, AnimIds.mask_alpha_in);
        maskFadeIn.setAnimationListener(new ShowAnimationListener(this));
        maskFadeOut = AnimationUtils.loadAnimation(context, AnimIds.mask_alpha_out);
        maskFadeOut.setAnimationListener(new HideAnimationListener(this));
    }

    public void setContentHeight(int height) {
        contentHeight = height;

        if (contentView != null) {
            contentSlideIn = new HeightAnimation(contentView, 0, contentHeight);
            // The slides copy duration and interpolator from the matching fade so mask and content
            // move in step. For a height of 300, the slide-in is built with 0 and 300 and the
            // slide-out with 300 and 0.
            contentSlideIn.setDuration(maskFadeIn.getDuration());
            contentSlideIn.setInterpolator(maskFadeIn.getInterpolator());
            contentSlideOut = new HeightAnimation(contentView, contentHeight, 0);
            contentSlideOut.setDuration(maskFadeOut.getDuration());
            contentSlideOut.setInterpolator(maskFadeOut.getInterpolator());
        }
    }

    public final void hide() {
        if (shown && !animating) {
            maskView.startAnimation(maskFadeOut);
            if (contentView != null) contentView.startAnimation(contentSlideOut);
        }
    }
}
