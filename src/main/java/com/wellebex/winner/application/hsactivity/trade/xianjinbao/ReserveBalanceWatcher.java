package com.wellebex.winner.application.hsactivity.trade.xianjinbao;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the reserved amount a sum of money: at most two decimals.
 */
class ReserveBalanceWatcher implements TextWatcher
{
   final FundsReservePositionSetActivity activity;

   ReserveBalanceWatcher(FundsReservePositionSetActivity activity)
      {
         this.activity = activity;
      } 

   @Override
   public void beforeTextChanged (CharSequence s, int start, int count, int after)
      {
         // Only the finished text is checked.
      } 

   @Override
   public void onTextChanged (CharSequence s, int start, int before, int count)
      {
         // Only the finished text is checked.
      } 

   @Override
   public void afterTextChanged (Editable s)
      {
         int dot = s.toString().indexOf('.');
         if (dot >= 0 && s.length() > dot + 3)
         {
            s.delete(dot + 3, s.length());
         }
      } 
}
