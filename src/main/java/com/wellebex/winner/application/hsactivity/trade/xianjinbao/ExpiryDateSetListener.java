/*
 * Writes the date chosen in a date picker into the activity's term field, formatted with the
 * activity's dateFormat.
 */
package com.wellebex.winner.application.hsactivity.trade.xianjinbao;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * The date picked in the picker goes into the term field (yyyyMMdd).
 */
class ExpiryDateSetListener implements DatePickerDialog.OnDateSetListener
{
   final FundsReservePositionSetActivity activity;

   ExpiryDateSetListener(FundsReservePositionSetActivity activity)
      {
         this.activity = activity;
      } 

   @Override
   public void onDateSet (DatePicker view, int year, int month, int dayOfMonth)
      {
         Calendar date = Calendar.getInstance();
         // month is 0-based in both the picker and Calendar, so picking 5 March passes month 2 and
         // still formats as March.
         date.set(year, month, dayOfMonth);
         activity.expiryEditText.setText(activity.dateFormat.format(date.getTime()));
      } 
}
