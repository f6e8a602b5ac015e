/*
 * Sends a prepared withdraw packet when the user confirms: the packet is built before the dialog
 * opens and passed in, so this listener only shows the progress dialog and sends it without the
 * password.
 */
package com.wellebex.winner.application.hsactivity.trade.xianjinbao;

import android.content.DialogInterface;

import com.wellebex.armo.sdk.common.busi.trade.stock.CashProductWithdrawPacket;
import com.wellebex.winner.network.RequestAPI;

/**
 * 提交 in the confirm dialog: sends the reserved position.
 */
class ReservePositionSubmitListener implements DialogInterface.OnClickListener
{
   final FundsReservePositionSetActivity activity;
   /**
    * Sent as is, after RequestAPI adds branch and session and, when unset, the fund account.
    */
   final CashProductWithdrawPacket packet;

   ReservePositionSubmitListener(FundsReservePositionSetActivity activity, CashProductWithdrawPacket packet)
      {
         this.activity = activity;
         this.packet = packet;
      } 

   @Override
   public void onClick (DialogInterface dialog, int which)
      {
         activity.showProgressDialog();
         RequestAPI.sendTradeRequest(packet, activity.handler, false);
      } 
}
