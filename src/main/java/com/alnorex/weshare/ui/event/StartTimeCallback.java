/*
 * Picker callback for the start time of a CreateEvent. A value is rejected with a toast only when
 * an end time is already set and the value sorts after it as a string. Otherwise the full string
 * goes to the start input's tag, the text without its last three characters is shown, and the
 * owner refreshes its time display.
 */
package com.alnorex.weshare.ui.event;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alnorex.weshare.R;
import com.alnorex.weshare.util.DateTimePickerHelper;

final class StartTimeCallback extends DateTimePickerHelper {
    final CreateEvent owner;

    StartTimeCallback(CreateEvent owner, FragmentActivity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    protected final void onDateTimeChanged(String dateTime) {
        String endTime = (String) owner.endTimeInput.getTag();
        if (!TextUtils.isEmpty(endTime) && dateTime.compareTo(endTime) > 0) {
            Toast.makeText(owner, R.string.invalid_time, Toast.LENGTH_SHORT).show();
            return;
        }
        String displayTime = dateTime.substring(0, dateTime.length() - 3);
        owner.startTimeInput.setText(displayTime);
        owner.startTimeInput.setTag(dateTime);
        owner.refreshTimeDisplay();
    }
}
