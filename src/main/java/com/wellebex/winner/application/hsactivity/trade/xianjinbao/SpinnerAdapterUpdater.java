/*
 * Run on the UI thread through runOnUiThread; installs the task's newly built code adapter on the
 * activity's spinner.
 */
package com.wellebex.winner.application.hsactivity.trade.xianjinbao;

class SpinnerAdapterUpdater implements Runnable
{
   final QuickTakeResultTask task;

   SpinnerAdapterUpdater(QuickTakeResultTask task)
      {
         this.task = task;
      } 



   @Override
   public void run ()
      {
         task.activityHandler.activity.codeSpinner.setAdapter(task.activityHandler.activity.spinnerAdapter);
      } 
}
