/*
 * Lets a user change one reservation's amount: a row click opens a dialog with a decimal number
 * field, and confirming it, handled by this same object, sends a 103/511 request with the
 * activity's stock code, the row's date and the typed amount.
 */
package com.wellebex.winner.application.hsactivity.trade.xianjinbao;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.stockwinner.sxzq.R;
import com.wellebex.winner.network.RequestAPI;

/**
 * A row's change button: asks a new amount for the row's date and sends the change (511).
 */
class EditClickListener implements View.OnClickListener, DialogInterface.OnClickListener
{
   final ReserveWithdrawActivity activity;
   final String date;
   /**
    * Made anew on each click and read by the confirm callback, so it holds the field of the latest
    * dialog.
    */
   EditText amountEdit;

   EditClickListener(ReserveWithdrawActivity activity, String date)
      {
         this.activity = activity;
         this.date = date;
      } 

   @Override
   public void onClick (View v)
      {
         amountEdit = new EditText(activity);
         amountEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
         new AlertDialog.Builder(activity).setTitle("预约修改：" + date)
            .setView(amountEdit)
            .setPositiveButton(R.string.button_confirm, this)
            .setNegativeButton(R.string.cancel_btn_text, null)
            .create().show();
      } 

   @Override
   public void onClick (DialogInterface dialog, int which)
      {
         activity.showProgressDialog();
         TradeQuery packet = new TradeQuery(103, 511);
         packet.setInfoByParam("stock_code", activity.stockCode);
         packet.setInfoByParam("valid_date", date);
         packet.setInfoByParam("reserve_balance", amountEdit.getText().toString());
         // No password goes with it; the new request id replaces the activity's requestId.
         activity.requestId = RequestAPI.sendTradeRequest(packet, activity.handler, false);
      } 
}
