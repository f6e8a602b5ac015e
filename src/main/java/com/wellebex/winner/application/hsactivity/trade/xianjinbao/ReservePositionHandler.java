/*
 * Receives the replies to both of FundsReservePositionSetActivity's requests through
 * NetworkHandler; either outcome first dismisses the progress dialog, and a good reply is parsed
 * as CashProductRegQuery and split by its function id.
 */
package com.wellebex.winner.application.hsactivity.trade.xianjinbao;

import android.os.Message;

import com.wellebex.armo.sdk.common.busi.trade.stock.CashProductRegQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.tools.NetworkHandler;
import com.wellebex.winner.tools.Tools;

/**
 * FundsReservePositionSetActivity's replies: the product (7470) sets the fund code and the
 * available money; the submit's answer (7475) shows.
 */
class ReservePositionHandler extends NetworkHandler
{
   final FundsReservePositionSetActivity activity;

   ReservePositionHandler(FundsReservePositionSetActivity activity)
      {
         this.activity = activity;
      } 

   @Override
   public void onRequestFailed ()
      {
         // NetworkHandler has already shown the error text, so only the dialog needs closing.
         activity.dismissProgressDialog();
      } 

   @Override
   public void onResponse (Message msg)
      {
         activity.dismissProgressDialog();
         INetworkEvent event = (INetworkEvent) msg.obj;
         CashProductRegQuery reply = new CashProductRegQuery(event.getMessageBody());
         // Any function id other than 7470 is taken as the submit's answer.
         if (event.getFunctionId() == 7470)
         {
            // An empty product reply leaves fundCode and the available amount as they were.
            if (reply.nextRow())
            {
               activity.fundCode = reply.getFundCode();
               activity.availableView.setText(reply.getInfoByParam("enable_balance"));
            }
         }
         else
         {
            Tools.showMessage(activity, "提交成功，流水号：" + reply.getInfoByParam("serial_no"));
         }
      } 
}
