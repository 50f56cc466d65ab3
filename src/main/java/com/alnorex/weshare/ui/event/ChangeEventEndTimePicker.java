/*
 * Validates an end time picked for the ChangeEventTime screen against its start time, then stores
 * it and shows it without seconds.
 */
package com.alnorex.weshare.ui.event;

import android.support.v4.app.FragmentActivity;

import com.alnorex.weshare.R;
import com.alnorex.weshare.util.DateTimePickerHelper;
import com.alnorex.weshare.util.ToastUtils;

final class ChangeEventEndTimePicker extends DateTimePickerHelper {

    final ChangeEventTime time;

    ChangeEventEndTimePicker(ChangeEventTime time, FragmentActivity activity) {
        super(activity);
        this.time = time;
    }

    @Override
    protected final void onDateTimeChanged(String value) {
        // Plain string comparison: a value equal to the start time is accepted, and an earlier one
        // is refused with a toast and not saved.
        if (this.time.startTime.compareTo(value) > 0) {
            ToastUtils.show(this.time, R.string.hint_invalid_event_time);
            return;
        }
        this.time.endTime = value;
        this.time.endInput.setText(ChangeEventTime.trimSeconds(this.time.endTime));
    }
}
