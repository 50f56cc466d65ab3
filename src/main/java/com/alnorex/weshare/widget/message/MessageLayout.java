/*
 * Builds a message input bar: an editor and send button above a panel container whose height
 * changes as panels open and close. An input mode drives it: 0 idle, 1 soft keyboard, 2 and up
 * panels[mode - 2]. setInputMode shows or hides the keyboard and calls switchPanel, which resizes
 * the container at once or by a 250 ms height animation. modeChanging marks a switch in progress
 * so resetInputMode keeps the new mode, and with focusControlled on, visibility follows the
 * editor's focus. setup must run before most methods, since it creates the views and the keyboard
 * detector.
 */
package com.alnorex.weshare.widget.message;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alnorex.mediapicker.library.media.HeightAnimation;
import com.alnorex.weshare.R;
import com.alnorex.weshare.util.DensityUtils;
import com.alnorex.weshare.util.KeyboardUtils;
import com.alnorex.weshare.widget.KeyboardVisibilityDetector;

import java.util.ArrayList;
import java.util.List;

public class MessageLayout extends LinearLayout {
    public static final String TAG = MessageLayout.class.getSimpleName();

    private int containerBackground = R.drawable.bg_white_top_border_gray;
    /**
     * Cached status bar plus action bar height; 0 means not yet measured, so a true 0 is measured
     * again on each call.
     */
    private int extraHeight = 0;

    private View sendButton;

    private OnTouchListener editTouchListener = new EditTouchListener(this);
    private OnFocusChangeListener editFocusListener = new EditFocusListener(this);
    private View.OnClickListener sendClickListener = new SendClickListener(this);

    LinearLayout inputContainer;
    EditText editText;
    FrameLayout panelContainer;
    Context context;
    Handler handler;
    KeyboardVisibilityDetector keyboardDetector;

    /**
     * Position i serves input mode i + 2, as getPanel maps it.
     */
    List<BasePanel> panels;

    /**
     * Public, so other classes such as EditFocusListener write it directly.
     */
    public int inputMode = 0;
    public boolean autoHide;

    /**
     * While true, resetInputMode keeps the mode just chosen instead of dropping to 0.
     */
    boolean modeChanging = false;

    OnInputChangedListener inputChangedListener = null;
    OnInputFinishedListener inputFinishedListener = null;

    /**
     * Off by default; when on, the layout is shown and removed as the editor gains and loses
     * focus.
     */
    boolean focusControlled;

    // Switches from keyboard mode to the given panel without animation.
    static void showPanelWithoutAnimation(MessageLayout layout, int mode) {
        // Source mode 1 resolves to no panel, so only the target panel is shown and the container
        // jumps to its height.
        layout.switchPanel(true, false, 1, mode);
    }

    /**
     * Marks the pending switch as done, reports that input started, and shows the layout again if
     * focus control is on and the editor holds focus.
     */
    static void notifyInputStarted(MessageLayout layout) {
        layout.modeChanging = false;
        if (layout.inputChangedListener != null) {
            layout.inputChangedListener.onInputChanged(true);
        }
        if (layout.focusControlled && layout.editText.isFocused()) {
            layout.setVisibility(View.VISIBLE);
        }
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        this.handler = new Handler(new MessageLayoutHandler(this));
        this.panels = new ArrayList<>();
        this.focusControlled = false;
    }

    /**
     * Call once before use: it adds the input row with the default editor and send button, then
     * the zero-height panel container.
     */
    public void setup(Activity activity) {
        this.setOrientation(LinearLayout.VERTICAL);

        this.setupKeyboardDetector(activity);

        this.inputContainer = new LinearLayout(context);
        LinearLayout.LayoutParams params
                = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.inputContainer.setLayoutParams(params);
        this.inputContainer.setBackgroundResource(containerBackground);
        int padding = DensityUtils.dpToPx(context, 4);
        this.inputContainer.setPadding(padding, padding, padding, padding);

        this.editText = new MonitoringEditText(context);
        LinearLayout.LayoutParams editParams =
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        editParams.gravity = Gravity.BOTTOM;
        editParams.weight = 1;
        this.editText.setLayoutParams(editParams);
        this.editText.setHintTextColor(context.getResources().getColor(R.color.message_hint_text));
        this.editText.setTextColor(context.getResources().getColor(R.color.message_text));
        this.editText.setTextSize(16);
        this.editText.setMaxLines(4);
        this.editText.setOnTouchListener(editTouchListener);
        this.editText.setOnFocusChangeListener(editFocusListener);
        this.inputContainer.addView(editText);

        ImageButton send = new ImageButton(context);
        int size = DensityUtils.dpToPx(context, 35);
        LinearLayout.LayoutParams sendParams
                = new LinearLayout.LayoutParams(size * 9 / 8, size);
        sendParams.gravity = Gravity.BOTTOM;
        send.setLayoutParams(sendParams);
        int sendPadding = DensityUtils.dpToPx(context, 4);
        send.setPadding(sendPadding, sendPadding, sendPadding, sendPadding);
        send.setImageResource(R.drawable.selector_button_send);
        send.setScaleType(ImageView.ScaleType.FIT_XY);
        send.setBackgroundColor(0);
        send.setOnClickListener(sendClickListener);
        this.sendButton = send;
        this.inputContainer.addView(sendButton);
        this.addView(this.inputContainer);

        this.panelContainer = new FrameLayout(context);
        LinearLayout.LayoutParams panelParams
                = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        this.panelContainer.setLayoutParams(panelParams);
        this.addView(this.panelContainer);
    }

    public void setEditText(EditText editText) {
        // The built-in editor is hidden, not removed, even for a null argument; a new editor gets
        // the same touch and focus listeners.
        this.editText.setVisibility(View.INVISIBLE);
        if (editText != null) {
            this.editText = editText;
            this.editText.setOnTouchListener(editTouchListener);
            this.editText.setOnFocusChangeListener(editFocusListener);
        }
    }

    public void setSendButton(View button) {
        this.sendButton.setVisibility(View.INVISIBLE);
        if (button != null) {
            this.sendButton = button;
            this.sendButton.setOnClickListener(sendClickListener);
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public String getInputText() {
        return editText != null ? editText.getText().toString().trim() : "";
    }

    public void setInputText(int id) {
        setInputText(context.getString(id));
    }

    public void setInputText(CharSequence text) {
        if (editText != null) {
            editText.setText(text);
            // text must not be null, since its length puts the caret at the end.
            editText.setSelection(text.length());
        }
    }

    public void setInputHint(int id) {
        setInputHint(context.getString(id));
    }

    public void setInputHint(CharSequence text) {
        if (editText != null) {
            editText.setHint(text);
        }
    }

    public int getInputMode() {
        return inputMode;
    }

    public final boolean isPanelMode() {
        return inputMode >= 2;
    }

    private BasePanel getPanel(int mode) {
        // Modes 0 and 1 give a negative index and modes past the list fail the bound check, so
        // both return null; mode 3 gives panels.get(1).
        int index = mode - 2;
        return index >= 0 && index < this.panels.size() ? this.panels.get(index) : null;
    }

    public void setInputMode(int nextMode) {
        int currentMode = this.inputMode;
        // The new mode and flag are set before any action below, so resetInputMode, called during
        // the change, leaves the new mode in place.
        this.inputMode = nextMode;
        this.modeChanging = true;

        switch (currentMode) {
            case 0:
                if (nextMode == 1) {
                    KeyboardUtils.showSoftInput(context, editText);
                } else if (nextMode >= 2) {
                    switchPanel(true, true, currentMode, nextMode);
                }
                break;

            case 1:
                if (nextMode == 0) {
                    KeyboardUtils.hideSoftInput(context, editText);
                    // With modeChanging true, resetInputMode keeps mode 0, clears the flag,
                    // reports input ended and hides the layout if focus-controlled.
                    resetInputMode();
                } else if (nextMode >= 2) {
                    KeyboardUtils.hideSoftInput(context, editText);
                    // The keyboard is hidden first and the panel switch is handed to a
                    // DelayedMessageRunnable on a new thread instead of happening here.
                    new Thread(new DelayedMessageRunnable(this, nextMode)).start();
                }
                break;

            default:
                if (nextMode == 0) {
                    switchPanel(false, true, currentMode, nextMode);
                } else if (nextMode == 1) {
                    KeyboardUtils.showSoftInput(context, editText);
                    // Moving to the keyboard hides the panel at once and sets the container to 0
                    // without animation.
                    switchPanel(false, false, currentMode, nextMode);
                } else if (nextMode >= 2) {
                    switchPanel(true, true, currentMode, nextMode);
                }
                break;
        }
    }

    public final void switchPanel(boolean show, boolean animate, int fromMode, int toMode) {
        BasePanel fromPanel = getPanel(fromMode);
        BasePanel toPanel = getPanel(toMode);

        final int originHeight = fromPanel == null ? 0 : fromPanel.getHeight();
        final int targetHeight = toPanel == null ? 0 : toPanel.getHeight();

        if (!animate) {
            if (fromPanel != null) {
                fromPanel.hide(false);
            }
            if (toPanel != null) {
                toPanel.show(false);
            }

            ViewGroup.LayoutParams params = panelContainer.getLayoutParams();
            params.height = targetHeight;
            panelContainer.setLayoutParams(params);
        } else {
            Animation heightAnim = new HeightAnimation(panelContainer, originHeight, targetHeight);
            heightAnim.setDuration(250);
            // This branch calls neither hide nor show; the listener is given both panels and the
            // show flag.
            heightAnim.setAnimationListener(new LayoutAnimationListener(this, fromPanel, toPanel, show));

            panelContainer.startAnimation(heightAnim);
        }
    }

    /**
     * The context must be an ActionBarActivity, or the casts below throw ClassCastException.
     */
    private int getExtraHeight() {
        if (extraHeight != 0) {
            return extraHeight;
        }

        Rect frame = new Rect();
        ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        TypedValue typedValue = new TypedValue();
        int actionBarHeight = 0;
        // On API 11 and up the platform actionBarSize attribute gives the action bar height; if
        // the attribute doesn't resolve, the height stays 0.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            if (((ActionBarActivity) getContext()).getTheme().
                    resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(
                        typedValue.data, getResources().getDisplayMetrics());
            }
        } else {
            if (((ActionBarActivity) getContext()).getTheme().
                    resolveAttribute(R.attr.ptrHeaderSubTextColor, typedValue, true)) {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(
                        typedValue.data, getResources().getDisplayMetrics());
            }
        }
        // E.g. a 75 px status bar and a 168 px action bar give 243, cached for later calls.
        extraHeight = statusBarHeight + actionBarHeight;
        return extraHeight;
    }

    private static boolean isViewTouched(MotionEvent event, View view) {
        if (view.getVisibility() == View.VISIBLE) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // Raw screen coordinates are shifted into the parent's space; e.g. a view at screen x
            // 100 with left 20 and a touch at raw x 150 gives 70.
            float viewX = event.getRawX() + view.getLeft() - location[0];
            float viewY = event.getRawY() + view.getTop() - location[1];
            // Edges count as inside; a view that isn't VISIBLE never counts as touched.
            return view.getLeft() <= viewX && viewX <= view.getRight()
                    && view.getTop() <= viewY && viewY <= view.getBottom();
        }

        return false;
    }

    public final boolean isPanelTouched(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getVisibility() != View.VISIBLE) {
                return false;
            }

            for (BasePanel panel : this.panels) {
                // createTabView and createPanelView serve as lookups here; EmojiPanel returns its
                // cached views from them.
                if (isViewTouched(event, panel.createTabView(this))) {
                    return true;
                } else if (isViewTouched(event, panel.createPanelView(this))) {
                    return true;
                }
            }
        }

        return false;
    }

    public final boolean handleOutsideTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int[] location = new int[2];
            this.getLocationOnScreen(location);
            float viewX = event.getRawX() + getLeft() - location[0];
            float rawY = event.getRawY();
            float viewY = event.getRawY() + getTop() - location[1];

            // Touches at or above the status and action bar height are ignored.
            if (rawY > getExtraHeight()) {
                if (viewX < getLeft() || viewX > getRight()
                        || viewY < getTop() || viewY > getBottom()) {
                    // Only a press outside the layout while a panel or the keyboard is open closes
                    // input, and returning true consumes it.
                    if (isPanelMode() || keyboardDetector.keyboardVisible) {
                        setInputMode(0);
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private void setupKeyboardDetector(Activity activity) {
        // The detector watches the activity's content view and reports keyboard changes to an
        // InputStateListener for this layout.
        this.keyboardDetector =
                new KeyboardVisibilityDetector(activity.findViewById(android.R.id.content));
        this.keyboardDetector.addListener(new InputStateListener(this));
    }

    final void resetInputMode() {
        // Without a switch in progress the mode drops to 0; during one, e.g. 1 to 2, the target
        // mode stays and no end is reported.
        if (!modeChanging) {
            inputMode = 0;
        }
        modeChanging = false;

        if (inputMode == 0) {
            if (inputChangedListener != null) {
                inputChangedListener.onInputChanged(false);
            }
            if (focusControlled) {
                setVisibility(View.GONE);
            }
        }
    }

    public void setOnInputChangedListener(OnInputChangedListener listener) {
        this.inputChangedListener = listener;
    }

    public void setOnInputFinishedListener(OnInputFinishedListener listener) {
        this.inputFinishedListener = listener;
    }
}
