/*
 * Changes an event's visibility through a spinner and a confirm menu item. onCreate looks up the
 * event, closes if it is deleted, and maps the stored visibilityType onto the spinner, whose
 * positions run in reverse order of the type values. Confirm maps the selection back and closes if
 * nothing changed. Otherwise it shows a saving toast, sets saving and calls
 * EventService.updateEventVisibility with ChangeEventTypeCallback. Back, home and unchanged
 * confirms all go through ensureLoadingView, which cancels any toast and finishes.
 */
package com.alnorex.weshare.ui.event;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.ui.BaseActivity;
import com.alnorex.weshare.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改活动类型页面。
 */
public class ChangeEventType extends BaseActivity {

    public static final String TAG = ChangeEventType.class.getSimpleName();

    // 传入的登录用户ID。
    private int eventId;

    // 传入的活动ID。
    private int position;

    // 原来的活动。
    private Event event;

    /**
     * This is set when a visibility update is sent, and while it is true further confirms are
     * ignored. It is package-private, so the callback built with this page can reach it.
     */
    boolean saving;

    private int originalVisibility;

    /**
     * Holds the one toast currently shown, so it can be cancelled before a new one appears or on
     * exit.
     */
    private Toast toast;

    private Spinner visibilitySpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_change_event_type);

        Intent intent = getIntent();
        eventId = intent.getIntExtra(ExtraKeys.userId, -1);
        position = intent.getIntExtra(ExtraKeys.eventId, -1);

        event = EventService.findEvent(eventId, position);

        if (event.isDeleted) {
            ToastUtils.showToast(this, R.string.event_is_deleted_error_message);
            finish();

        } else {

            originalVisibility = event.visibilityType;

            visibilitySpinner = (Spinner) findViewById(R.id.visibility_spinner);

            Resources resources = getResources();
            String[] visibilityTypes = resources.getStringArray(R.array.visibilities);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, visibilityTypes);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            visibilitySpinner.setAdapter(adapter);

            // Type 0 maps to position 2, 1 to 1, and 2 to 0. Any other value leaves the spinner's
            // default selection. The false argument selects without animation.
            switch (originalVisibility) {
                case 0: {
                    visibilitySpinner.setSelection(2, false);
                    break;
                }
                case 1: {
                    visibilitySpinner.setSelection(1, false);
                    break;
                }
                case 2: {
                    visibilitySpinner.setSelection(0, false);
                    break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.submit_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home only cancels the toast and finishes; the call still falls through to the
            // superclass.
            case android.R.id.home: {
                ensureLoadingView();
                break;
            }
            case R.id.action_confirm: {
                // While saving is true, confirm does nothing.
                if (!saving) {
                    // This reverses the mapping in onCreate: position 0 gives 2, position 1 gives
                    // 1, and anything else gives 0.
                    int visibilityType = 0;
                    if (visibilitySpinner.getSelectedItemPosition() == 0) {
                        visibilityType = 2;
                    } else if (visibilitySpinner.getSelectedItemPosition() == 1) {
                        visibilityType = 1;
                    }

                    // An unchanged visibility closes without sending a request.
                    if (originalVisibility == visibilityType) {
                        ensureLoadingView();
                        break;
                    }

                    showToast(getString(R.string.saving_event_visibility_label));

                    saving = true;
                    // The event is updated in place before the request is sent.
                    event.visibilityType = visibilityType;
                    ChangeEventTypeCallback callback = new ChangeEventTypeCallback(this, visibilityType);
                    EventService.updateEventVisibility(eventId, event, callback);
                }
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back skips the default handling and, like home, cancels the toast and finishes.
        ensureLoadingView();
    }

    final void showToast(String message) {
        // Cancelling the previous toast first keeps messages from stacking.
        onContentSet();
        toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    final void onContentSet() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    /**
     * The toast is cancelled first so it does not remain on screen after the page finishes.
     */
    final void ensureLoadingView() {
        onContentSet();
        finish();
    }
}
