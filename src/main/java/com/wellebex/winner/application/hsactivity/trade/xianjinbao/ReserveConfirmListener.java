/*
 * Confirm button of the reserve dialog: it sends a reservation packet built from the chosen day,
 * the typed amount and the activity's stockCode, and the reply goes to the activity's handler.
 */
package com.wellebex.winner.application.hsactivity.trade.xianjinbao;

import android.content.DialogInterface;
import android.widget.EditText;

import com.wellebex.armo.sdk.common.busi.trade.stock.CashReservedRegPacket;
import com.wellebex.winner.network.RequestAPI;

class ReserveConfirmListener implements DialogInterface.OnClickListener
{
   final  ReserveDialogClickListener parent;
   final EditText amountEdit;

   ReserveConfirmListener(ReserveDialogClickListener parent,EditText amountEdit)
      {
         this.parent = parent;
         this.amountEdit = amountEdit;
      } 

   private void submitReserve ()
      {
         parent.activity.showProgressDialog();
         // The cast holds because the day adapter is filled with strings from the date reply; if
         // no adapter has been set yet, the day is null.
         String day = (String) parent.activity.daySpinner.getSelectedItem();
         String amount = amountEdit
            .getText().toString();
         CashReservedRegPacket packet = new CashReservedRegPacket();
         packet.setValidDate(day);
         // The amount is sent exactly as typed, with no checks at this point.
         packet.setReserveBalance(amount);
         packet.setStockCode(parent.activity.stockCode);
         parent.activity.requestId = RequestAPI.sendTradeRequest(packet, parent.activity.handler, false);
      } 



   @Override
   public void onClick (DialogInterface dialog, int which)
      {
         submitReserve();
      } 
}
