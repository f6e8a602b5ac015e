/*
 * Cancel button of a reservation row: a tap opens a yes/no dialog whose confirm button gets a
 * ReserveCancelConfirmListener built from this listener, which holds the activity and the row's
 * date without dashes.
 */
package com.wellebex.winner.application.hsactivity.trade.xianjinbao;

import android.app.AlertDialog;
import android.view.View;

import com.wellebex.stockwinner.sxzq.R;

class ReserveCancelListener implements View.OnClickListener
{
   String date;
   final  ReserveWithdrawActivity activity;

   public ReserveCancelListener(ReserveWithdrawActivity activity,String date)
      {
         this.activity = activity;
         this.date = date;
      } 

   private void showCancelDialog ()
      {
         // The negative button does nothing beyond closing the dialog.
         new AlertDialog.Builder(activity).setTitle("预约取消")
            .setMessage("是否取消此预约?")
            .setPositiveButton(R.string.button_confirm,
               new ReserveCancelConfirmListener(this)).setNegativeButton(R.string.cancel_btn_text, null)
            .create().show();
      } 



   @Override
   public void onClick (View v)
      {
         showCancelDialog();
      } 
}
