/*
 * Opens the reserve-withdraw dialog. It first sends the reservable-date query, then inflates the
 * dialog view, points the activity's daySpinner at that view's spinner, and builds the confirm
 * listener around the amount field.
 */
package com.wellebex.winner.application.hsactivity.trade.xianjinbao;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.wellebex.stockwinner.sxzq.R;

class ReserveDialogClickListener implements View.OnClickListener
{
   final  ReserveWithdrawActivity activity;

   ReserveDialogClickListener(ReserveWithdrawActivity activity)
      {
         this.activity = activity;
      } 

   protected void showReserveDialog ()
      {
         // The query is sent before daySpinner is replaced; the date reply fills whatever spinner
         // daySpinner holds when it arrives.
         activity.queryReservedDate();
         LayoutInflater inflater = LayoutInflater.from(activity);
         View dialogView = inflater
            .inflate(R.layout.dialog_reserve_withdraw_view, null);
         // Stored on the activity so that the handler and ReserveConfirmListener reach the same
         // spinner.
         activity.daySpinner = (Spinner) dialogView
            .findViewById(R.id.sp_reserve_withdraw_day);
         final EditText amountEdit = (EditText) dialogView
            .findViewById(R.id.et_reserve_withdraw_money_amount);
         new AlertDialog.Builder(activity).setTitle("预约取款")
            .setView(dialogView)
            .setPositiveButton(R.string.button_confirm,
               new ReserveConfirmListener(this,amountEdit))
            .setNegativeButton(R.string.cancel_btn_text, null)
            .create().show();
      } 



   @Override
   public void onClick (View v)
      {
         showReserveDialog();
      } 
   
}
