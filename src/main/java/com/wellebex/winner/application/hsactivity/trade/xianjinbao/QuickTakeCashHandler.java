package com.wellebex.winner.application.hsactivity.trade.xianjinbao;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Takes QuickTakeCashActivity's replies, good or failed; QuickTakeResultTask handles each on the UI thread.
 */
class QuickTakeCashHandler extends Handler
{
   final QuickTakeCashActivity activity;

   QuickTakeCashHandler(QuickTakeCashActivity activity)
      {
         super(Looper.getMainLooper());
         this.activity = activity;
      } 

   @Override
   public void handleMessage (Message msg)
      {
         activity.runOnUiThread(new QuickTakeResultTask(this, msg));
      } 
}
