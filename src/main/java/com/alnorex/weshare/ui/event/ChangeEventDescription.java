/*
 * Edits an event's description in one text field. onCreate looks up the event from the two intent
 * ints and closes at once if it is marked deleted. Otherwise it fills the field with the formatted
 * description and attaches a hidden rich-text message editor bound to the same EditText.
 * Submitting an unchanged value only cancels. Any other value is written into the event and sent
 * through EventService.updateEventRemark, with DescriptionUpdateCallback receiving the outcome.
 */
package com.alnorex.weshare.ui.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.ui.common.EditTextPage;
import com.alnorex.weshare.util.ContentFormatter;
import com.alnorex.weshare.util.ToastUtils;
import com.alnorex.weshare.widget.message.MessageLayout;
import com.alnorex.weshare.widget.message.MessageLayoutBuilder;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改活动描述页面。
 */
public class ChangeEventDescription extends EditTextPage {

    public static final String TAG = ChangeEventDescription.class.getSimpleName();

    private MessageLayout messageLayout;

    // 传入的登录用户ID。
    private int eventId;

    // 传入的活动ID。
    private int position;

    // 原来的活动。
    private Event event;

    // 原来的描述。
    private String description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Both extras default to -1 when absent, and findEvent receives them as they are.
        eventId = intent.getIntExtra(ExtraKeys.userId, -1);
        position = intent.getIntExtra(ExtraKeys.eventId, -1);

        event = EventService.findEvent(eventId, position);

        // The deleted check reads event directly, so findEvent has to return an event for these
        // ids.
        if (event.isDeleted) {
            ToastUtils.showToast(this, R.string.event_is_deleted_error_message);
            finish();

        } else {
            description = event.description;
            // The field shows the formatted text, but description keeps the raw value.
            // onSubmitSingle compares against that raw value, not against what the field first
            // showed.
            setFieldText(ContentFormatter.format(description));
            setFieldHint(getString(R.string.event_description_field_hint));
            setErrorText(getString(R.string.event_description_empty_error));

            ViewGroup fieldsContainer = contentContainer;
            // The view is inflated with no parent, so explicit MATCH_PARENT/WRAP_CONTENT params
            // are set before it is added to the content container.
            View view = LayoutInflater.from(this).inflate(R.layout.message_layout_rich_text, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            fieldsContainer.addView(view);

            // The builder binds the page's own editText into the message layout, so both edit the
            // same text. The layout itself is then hidden.
            messageLayout = MessageLayoutBuilder.create(this, R.id.message_editor)
                    .setEditText(editText)
                    .hideWhenEmpty()
                    .setTextMode()
                    .clearSendButton()
                    .addInputItem()
                    .layout;
            messageLayout.setVisibility(View.GONE);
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
        // This is an exact string comparison, so any difference, including whitespace, sends the
        // value on to be saved.
        if (description.equals(value)) {
            cancelAndFinish();
        } else {
            onValidationError(value);
        }
    }

    @Override
    public final void onValidationError(String value) {
        // After the superclass handling, the Event returned by findEvent is changed in place
        // before the request is sent. It therefore holds the new description before the callback
        // reports back.
        super.onValidationError(value);

        event.description = value;
        DescriptionUpdateCallback callback = new DescriptionUpdateCallback(this, value);
        EventService.updateEventRemark(eventId, event, callback);
    }
}
