/*
 * Edits an event's subject in a single-line field capped at 15 characters. onCreate looks up the
 * event from the two intent ints and closes if it is deleted. On submit, an empty value is refused
 * with a toast and an unchanged one cancels. A new value is written into the event and sent
 * through EventService.updateEventSubject with ChangeEventSubjectCallback.
 */
package com.alnorex.weshare.ui.event;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.ui.common.EditTextPage;
import com.alnorex.weshare.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改活动标题页面。
 */
public class ChangeEventSubject extends EditTextPage {

    public static final String TAG = ChangeEventSubject.class.getSimpleName();

    // 传入的登录用户ID。
    private int eventId;

    // 传入的活动ID。
    private int position;

    // 原来的活动。
    private Event event;

    // 原来的头衔。
    private String subject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        this.eventId = intent.getIntExtra(ExtraKeys.userId, -1);
        this.position = intent.getIntExtra(ExtraKeys.eventId, -1);

        event = EventService.findEvent(eventId, position);

        if (event.isDeleted) {
            ToastUtils.showToast(this, R.string.event_is_deleted_error_message);
            finish();

        } else {

            subject = event.subject;

            setFieldSingleLine();
            // The cap of 15 limits typing; onSubmitSingle itself does not check length.
            setMaxLength(15);
            setFieldText(subject);
            setFieldHint(getString(R.string.event_subject_field_hint));
            setErrorText(getString(R.string.event_subject_empty_error));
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
    public final void onSubmitSingle(String value) {
        if (TextUtils.isEmpty(value)) {
            ToastUtils.showToast(this, R.string.event_subject_is_required_error);
            // Clears submitted after the refusal, so the page is not left in the submitted state.
            submitted = false;
        } else if (subject.equals(value)) {
            cancelAndFinish();
        } else {
            onValidationError(value);
        }
    }

    @Override
    public final void onValidationError(String value) {
        super.onValidationError(value);

        // The event object is changed before the request, so it already holds the new subject
        // while the update is in flight.
        event.subject = value;
        ChangeEventSubjectCallback callback = new ChangeEventSubjectCallback(this, value);
        EventService.updateEventSubject(eventId, event, callback);
    }
}
