/*
 * Builds an emoji panel: a toggle button whose icon cross-fades between two drawables, and a
 * seven-column emoji grid sized to four rows. Both views are made on first request and cached, so
 * createPanelView must run before show, hide or getHeight work. Grid taps, long presses and pastes
 * into a monitoring editor go to listeners that edit the layout's text, and show and hide fade the
 * grid while the icon transitions.
 */
package com.alnorex.weshare.widget.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alnorex.weshare.R;
import com.alnorex.weshare.ui.adapter.EmojiGridAdapter;
import com.alnorex.weshare.util.DensityUtils;

public class EmojiPanel extends BasePanel {
    public static final String TAG = EmojiPanel.class.getSimpleName();

    private ImageButton toggleButton;
    private TransitionDrawable transition;
    private int gridHeight;

    EmojiGridAdapter adapter;
    GridView gridView;
    Context context;

    public EmojiPanel(Context context) {
        this.context = context;
    }

    @Override
    public final View createTabView(final MessageLayout owner) {
        // Later calls return the same button, so the owner passed then is ignored.
        if (toggleButton != null) {
            return toggleButton;
        }

        int size = DensityUtils.dpToPx(context, 35);
        this.toggleButton = new ImageButton(context);
        LinearLayout.LayoutParams tabParams
                = new LinearLayout.LayoutParams(size, size);
        tabParams.gravity = Gravity.BOTTOM;
        this.toggleButton.setLayoutParams(tabParams);
        int padding = DensityUtils.dpToPx(context, 4);
        this.toggleButton.setPadding(padding, padding, padding, padding);
        this.toggleButton.setScaleType(ImageView.ScaleType.FIT_XY);
        this.toggleButton.setBackgroundColor(0);
        this.toggleButton.setOnClickListener(new PanelToggleClickListener(this, owner));
        // Layer 0 is the emotion icon and layer 1 the keyboard icon; show moves to layer 1 and
        // hide moves back.
        this.transition = new TransitionDrawable(new Drawable[]{
                context.getResources().getDrawable(R.drawable.selector_button_emotion),
                context.getResources().getDrawable(R.drawable.selector_button_keyboard)
        });
        this.transition.setCrossFadeEnabled(true);
        this.toggleButton.setImageDrawable(this.transition);

        return toggleButton;
    }

    @Override
    public final View createPanelView(MessageLayout owner) {
        if (gridView != null) {
            return gridView;
        }

        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        int gridWidth = displayMetrics.widthPixels;
        int gridOptimalWidth = gridWidth / 7;
        int maxWidth = DensityUtils.dpToPx(this.context, 50);
        // Each cell is a seventh of the screen width but at most 50dp; e.g. 1080 px wide at 3x
        // density gives min(154, 150) = 150, so gridHeight = 603.
        int itemWidth = Math.min(gridOptimalWidth, maxWidth);

        // 留出分格线
        this.gridHeight = itemWidth * 4 + 3;

        gridView = new GridView(context);
        gridView.setBackgroundColor(context.getResources().getColor(R.color.emoji_panel_background));
        gridView.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.gridHeight));
        gridView.setNumColumns(7);
        gridView.setHorizontalSpacing(1);
        gridView.setVerticalSpacing(1);
        // The grid starts transparent and gone; show makes it visible and fades it in.
        gridView.setAlpha(0);
        gridView.setVisibility(View.GONE);
        adapter = new EmojiGridAdapter(context);
        // Otherwise the adapter keeps its own default item size.
        if (itemWidth > 0) {
            adapter.itemSize = itemWidth;
        }
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new EmojiItemClickListener(this, owner));
        gridView.setOnItemLongClickListener(new EmojiItemLongClickListener(this, owner));

        EditText editText = owner.getEditText();
        // Pastes are hooked only when the editor is a MonitoringEditText.
        if (editText instanceof MonitoringEditText) {
            ((MonitoringEditText) editText).setOnTextPasteListener(new EditTextPasteListener(this, editText));
        }

        return gridView;
    }

    @Override
    public final void show(boolean animate) {
        final int duration = animate ? 250 : 0;
        this.transition.startTransition(duration);
        this.gridView.setVisibility(View.VISIBLE);
        // Clearing the listener stops a PanelHideAnimatorListener left by hide from making the
        // grid invisible when this fade ends.
        this.gridView.animate().alpha(1)
                .setDuration(duration).setListener(null).start();
    }

    @Override
    public final void hide(boolean animate) {
        final int duration = animate ? 250 : 0;
        this.transition.reverseTransition(duration);
        // The grid stays visible during the fade and is made invisible when it ends.
        this.gridView.animate().alpha(0).setDuration(duration)
                .setListener(new PanelHideAnimatorListener(this)).start();
    }

    @Override
    public final int getHeight() {
        // This is 0 until createPanelView has run.
        return gridHeight;
    }
}
