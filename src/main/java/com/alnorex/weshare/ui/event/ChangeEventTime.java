/*
 * Edits an event's start and end times with two fields that cannot be typed into and open pickers
 * when clicked. onCreate looks up the event and exits if it is deleted. Otherwise it normalizes
 * the stored times and inflates a second field if the base page built fewer than two. The picker
 * listeners receive this page and can reach startTime, endTime and both inputs, which are
 * package-private. onSubmitAll sends the times through EventService.updateEventTime, and
 * onTimeSaved returns the saved pair to the caller as the result.
 */
package com.alnorex.weshare.ui.event;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.model.SimpleDateTime;
import com.alnorex.weshare.ui.common.EditPageViews;
import com.alnorex.weshare.ui.common.EditTextPage;
import com.alnorex.weshare.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改活动时间页面。
 */
public class ChangeEventTime extends EditTextPage {

    public static final String TAG = ChangeEventTime.class.getSimpleName();

    // 传入的开始时间。
    String startTime;

    // 传入的结束时间。
    String endTime;

    private SimpleDateTime timeModel = new SimpleDateTime();

    // 传入的登录用户ID。
    private int eventId;

    // 传入的活动ID。
    private int position;

    // 原来的活动。
    private Event event;

    /* ---------- Views ---------- */

    EditText startInput;

    EditText endInput;

    // 保存成功后返回新的时间并关闭页面。
    final void onTimeSaved(String[] values) {
        ensureLoadingView();
        // The result intent carries the saved start/end array under eventTimes. onPrepareResult
        // may add more before RESULT_OK is set and the page closes.
        Intent intent = new Intent();
        intent.putExtra(ExtraKeys.eventTimes, values);
        onPrepareResult(intent);
        setResult(RESULT_OK, intent);
        cancelAndFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        eventId = intent.getIntExtra(ExtraKeys.userId, -1);
        position = intent.getIntExtra(ExtraKeys.eventId, -1);

        event = EventService.findEvent(eventId, position);

        if (event.isDeleted) {
            ToastUtils.showToast(this, R.string.event_is_deleted_error_message);
            finish();

        } else {
            startTime = event.startTime;
            endTime = event.endTime;
            // A null start becomes empty. An end that is null, or equal to the start, also becomes
            // empty, so an event whose end equals its start shows a blank end field.
            startTime = startTime == null ? "" : startTime;
            endTime = endTime == null || startTime.equals(endTime) ? "" : endTime;

            /* ------- 添加第2个输入框 ------- */
            while (2 > fields.size()) {
                // This reads the last existing field, so the base page must already have built at
                // least one.
                EditPageViews last = fields.get(fields.size() - 1);
                last.inputView.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                last.inputView.setOnEditorActionListener(null);
                EditPageViews views = new EditPageViews(this, (byte) 0);
                View view = LayoutInflater.from(this).inflate(R.layout.fragment_change_event_period, contentContainer, false);

                views.titleView = (TextView) view.findViewById(R.id.title);
                views.inputView = (EditText) view.findViewById(R.id.name);
                views.counterView = (TextView) view.findViewById(R.id.counter);

                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                params.topMargin = getResources().getDimensionPixelSize(R.dimen.horizontal_margin_normal);
                // The view is inserted at the index equal to the current field count, for example
                // index 1 when one field exists.
                contentContainer.addView(view, fields.size());

                views.inputView.setImeOptions(EditorInfo.IME_ACTION_DONE);
                views.inputView.setOnEditorActionListener(editorActionListener);

                fields.add(views);
            }
            /* ------- 添加第2个输入框 ------- */

            setFieldTitle(getString(R.string.start_time_label), 0);
            startInput = getInputField(0);
            startInput.setSingleLine();
            startInput.setHint(R.string.event_start_time_field_hint);
            startInput.setText(trimSeconds(startTime));
            startInput.setBackgroundResource(R.drawable.bg_interactive_button);
            // The field is not focusable, so no keyboard opens; a click opens the picker instead.
            startInput.setFocusable(false);
            startInput.setOnClickListener(new ChangeEventStartTimePicker(this, this));

            setFieldTitle(getString(R.string.end_time_label), 1);
            endInput = getInputField(1);
            endInput.setSingleLine();
            endInput.setHint(R.string.event_end_time_field_hint);
            endInput.setText(trimSeconds(endTime));
            endInput.setBackgroundResource(R.drawable.bg_interactive_button);
            endInput.setFocusable(false);
            endInput.setOnClickListener(new ChangeEventEndTimePicker(this, this));

            // Both fields are pickers, so the keyboard is not shown automatically.
            autoShowKeyboard = false;
            setErrorText(getString(R.string.end_time_lesser_than_start_time_error));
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

    static String trimSeconds(String s) {
        // This drops the last three characters, so "10:30:45" becomes "10:30". Strings of three
        // characters or fewer, including an empty end time, stay unchanged.
        return s.length() > 3 ? s.substring(0, s.length() - 3) : s;
    }

    @Override
    public final void onSubmitAll() {
        // An empty end time is sent as the start time, so start S with end "" submits [S, S]. This
        // matches onCreate, which blanks an end equal to the start.
        String[] values = new String[] {startTime, TextUtils.isEmpty(endTime) ? startTime : endTime};
        onMultipleValues(values);
    }

    @Override
    public final void onMultipleValues(String[] values) {
        // After the superclass handling, the event's times change in place before the request, and
        // ChangeEventTimeCallback gets the same array.
        super.onMultipleValues(values);
        event.startTime = values[0];
        event.endTime = values[1];

        ChangeEventTimeCallback callback = new ChangeEventTimeCallback(this, values);
        EventService.updateEventTime(eventId, event, callback);
    }
}
