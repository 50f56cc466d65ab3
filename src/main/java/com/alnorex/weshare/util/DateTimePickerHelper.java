/*
 * Drives a two-step picker from a click. onClick opens a date dialog at today, and onDateSet keeps
 * the chosen date and opens a 24-hour time dialog at the current time. onTimeSet then joins both
 * and passes the result to the subclass's onDateTimeChanged. Subclasses may override
 * canShowPickers to block the click.
 */
package com.alnorex.weshare.util;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * A click on the field asks for a date, then a time, and hands on "yyyy-MM-dd HH:mm:00".
 */
public abstract class DateTimePickerHelper implements View.OnClickListener,
    DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
  protected final FragmentActivity activity;
  /**
   * Written by onDateSet and read by onTimeSet, so the time is always joined to the date picked
   * just before.
   */
  private String date;

  protected DateTimePickerHelper(FragmentActivity activity) {
    this.activity = activity;
  }

  /** Whether the pickers may open now. */
  protected boolean canShowPickers() {
    return true;
  }

  protected abstract void onDateTimeChanged(String dateTime);

  @Override
  public void onClick(View v) {
    if (canShowPickers()) {
      Calendar now = Calendar.getInstance();
      new DatePickerDialog(activity, this, now.get(Calendar.YEAR), now.get(Calendar.MONTH),
          now.get(Calendar.DAY_OF_MONTH)).show();
    }
  }

  @Override
  public void onDateSet(DatePicker view, int year, int month, int day) {
    // DatePicker months start at 0, so month 0 is written as 01.
    date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
    Calendar now = Calendar.getInstance();
    new TimePickerDialog(activity, this, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
  }

  @Override
  public void onTimeSet(TimePicker view, int hour, int minute) {
    onDateTimeChanged(String.format(Locale.US, "%s %02d:%02d:00", date, hour, minute));
  }
}
