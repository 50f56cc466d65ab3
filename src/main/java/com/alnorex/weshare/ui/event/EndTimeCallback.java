/*
 * Picker callback for the end time of a CreateEvent. canShowPickers keeps the pickers closed with
 * a toast until the start input carries a time in its tag. onDateTimeChanged then accepts only a
 * value that is not earlier than that start.
 */
package com.alnorex.weshare.ui.event;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alnorex.weshare.R;
import com.alnorex.weshare.util.DateTimePickerHelper;

final class EndTimeCallback extends DateTimePickerHelper {
    final CreateEvent owner;

    EndTimeCallback(CreateEvent owner, FragmentActivity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    protected final boolean canShowPickers() {
        // Check start time
        boolean startTimeSet = true;
        String startTime = (String) owner.startTimeInput.getTag();
        if (TextUtils.isEmpty(startTime)) {
            Toast.makeText(owner, R.string.no_event_start_time, Toast.LENGTH_SHORT).show();
            startTimeSet = false;
        }
        return startTimeSet;
    }

    @Override
    protected final void onDateTimeChanged(String dateTime) {
        String startTime = (String) owner.startTimeInput.getTag();
        // The times are compared as strings, so an end equal to the start passes and only a later
        // start is rejected.
        if (startTime.compareTo(dateTime) > 0) {
            Toast.makeText(owner, R.string.invalid_time, Toast.LENGTH_SHORT).show();
            return;
        }
        // The visible text drops the last three characters, while the tag keeps the full value
        // that later comparisons use.
        String displayTime = dateTime.substring(0, dateTime.length() - 3);
        owner.endTimeInput.setText(displayTime);
        owner.endTimeInput.setTag(dateTime);
        owner.refreshTimeDisplay();
    }
}
