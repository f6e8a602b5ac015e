package com.wellebex.winner.application.hsactivity.trade.xianjinbao;

import android.widget.CompoundButton;

/**
 * 长期有效 turns the term field off; unticked, it is on again.
 */
class LongTermCheckedListener implements CompoundButton.OnCheckedChangeListener
{
   final FundsReservePositionSetActivity activity;

   LongTermCheckedListener(FundsReservePositionSetActivity activity)
      {
         this.activity = activity;
      } 

   @Override
   public void onCheckedChanged (CompoundButton buttonView, boolean isChecked)
      {
         activity.expiryEditText.setEnabled(!isChecked);
      } 
}
