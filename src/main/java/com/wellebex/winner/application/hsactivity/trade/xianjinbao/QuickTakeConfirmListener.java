/*
 * Runs the activity's submitTake when the dialog button it is attached to is pressed; the button
 * id is not checked, so any button it is set on submits.
 */
package com.wellebex.winner.application.hsactivity.trade.xianjinbao;

import android.content.DialogInterface;

/**
 * 是 in the "是否取现?" dialog: sends the withdrawal.
 */
class QuickTakeConfirmListener implements DialogInterface.OnClickListener
{
   final QuickTakeCashActivity activity;

   QuickTakeConfirmListener(QuickTakeCashActivity activity)
      {
         this.activity = activity;
      } 

   @Override
   public void onClick (DialogInterface dialog, int which)
      {
         activity.submitTake();
      } 
}
