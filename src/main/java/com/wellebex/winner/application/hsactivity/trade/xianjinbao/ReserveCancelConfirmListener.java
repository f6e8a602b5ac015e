/*
 * Sends the cancel of a reservation once the user confirms: it reads the activity and the row's
 * date from the ReserveCancelListener that built it, shows the progress dialog and sends a 103/512
 * request keyed by stock code and date.
 */
package com.wellebex.winner.application.hsactivity.trade.xianjinbao;

import android.content.DialogInterface;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.winner.network.RequestAPI;

/**
 * The confirmed cancel of a reservation: cancels the row's date (512).
 */
class ReserveCancelConfirmListener implements DialogInterface.OnClickListener
{
   final ReserveCancelListener parent;

   ReserveCancelConfirmListener(ReserveCancelListener parent)
      {
         this.parent = parent;
      } 

   @Override
   public void onClick (DialogInterface dialog, int which)
      {
         ReserveWithdrawActivity activity = parent.activity;
         activity.showProgressDialog();
         TradeQuery packet = new TradeQuery(103, 512);
         packet.setInfoByParam("stock_code", activity.stockCode);
         packet.setInfoByParam("valid_date", parent.date);
         // The activity's requestId is overwritten with this request's id.
         activity.requestId = RequestAPI.sendTradeRequest(packet, activity.handler, false);
      } 
}
