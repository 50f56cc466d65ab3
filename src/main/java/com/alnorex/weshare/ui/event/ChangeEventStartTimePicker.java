/*
 * Validates a start time picked for ChangeEventTime against the current end time, then stores it
 * and shows it without seconds, or shows a toast if it is later.
 */
package com.alnorex.weshare.ui.event;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alnorex.weshare.R;
import com.alnorex.weshare.util.DateTimePickerHelper;
import com.alnorex.weshare.util.ToastUtils;

final class ChangeEventStartTimePicker extends DateTimePickerHelper {

    final ChangeEventTime time;

    ChangeEventStartTimePicker(ChangeEventTime time, FragmentActivity activity) {
        super(activity);
        this.time = time;
    }

    @Override
    protected final void onDateTimeChanged(String value) {
        // With an empty end time any value is accepted; otherwise a value equal to the end time
        // passes and a later one is refused.
        if (TextUtils.isEmpty(this.time.endTime) || value.compareTo(this.time.endTime) <= 0) {
            this.time.startTime = value;
            this.time.startInput.setText(ChangeEventTime.trimSeconds(this.time.startTime));
            return;
        }
        ToastUtils.show(this.time, R.string.hint_invalid_event_time);
    }
}
