/*
 * Handles replies for the reserve-withdraw screen by closing the progress dialog first and then
 * acting on the function id. The list reply rebuilds the list adapter, the three submit replies
 * show the success toast and reload the list, the date reply fills the day spinner, and the
 * product reply sets stockCode. A failed request only closes the dialog.
 */
package com.wellebex.winner.application.hsactivity.trade.xianjinbao;

import android.os.Message;
import android.widget.ArrayAdapter;

import com.wellebex.armo.sdk.common.busi.trade.stock.CashProductRegQuery;
import com.wellebex.armo.sdk.common.busi.trade.stock.CashReservedDateQuery;
import com.wellebex.armo.sdk.common.busi.trade.stock.CashReservedQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.stockwinner.sxzq.R;
import com.wellebex.winner.tools.NetworkHandler;
import com.wellebex.winner.tools.Tools;

class ReserveWithdrawHandler extends NetworkHandler
{
   final  ReserveWithdrawActivity activity;

   ReserveWithdrawHandler(ReserveWithdrawActivity activity)
      {
         this.activity = activity;
      } 



   @Override
   public void onRequestFailed ()
      {
         // No message is shown, and the list keeps its current contents.
         activity.dismissProgressDialog();
      } 



   @Override
   public void onResponse (Message msg)
      {
         INetworkEvent iNetworkEvent = (INetworkEvent)msg.obj;
         int functionId = iNetworkEvent.getFunctionId();
         activity.dismissProgressDialog();
         // Ids not matched below fall through with only the dialog closed.
         byte[] data = iNetworkEvent.getMessageBody();//报文
         if (functionId == 513)
         {
            //成功后更新数据
            final CashReservedQuery cashReservedQuery = new CashReservedQuery(
               data);
            // The list's code stands in only until the 7470 reply gives the product's code,
            // which a reload, with rows or none, leaves as it is.
            if (activity.stockCode == null)
            {
               activity.stockCode = cashReservedQuery.getStockCode();
            }
            // Each list reply gets a new adapter that replaces the old one.
            ReserveListAdapter adapter = new ReserveListAdapter(
               activity,cashReservedQuery);
            activity.listView.setAdapter(adapter);
         }
         else if (functionId == 28412)
         {
            // 28412, 511 and 512 are handled the same way: a toast, then a fresh list query so the
            // list shows the change.
            Tools.showToast(activity.successMsg);
            activity.queryReserved();
         }
         else if (functionId == 511)
         {
            Tools.showToast(activity.successMsg);
            activity.queryReserved();
         }
         else if (functionId == 512)
         {
            Tools.showToast(activity.successMsg);
            activity.queryReserved();
         }
         else if (functionId == 28413)
         {
            final CashReservedDateQuery dateQuery = new CashReservedDateQuery(
               data);
            int rowCount = dateQuery.getRowCount();
            // Sized from the row count and filled by walking the rows in order, so two rows give a
            // two-entry spinner in reply order.
            String[] day = new String[rowCount];
            int i = 0;
            while (dateQuery.nextRow())
            {
               day[i] = dateQuery.getValidDate();
               i++;
            }
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(
               activity,R.layout.spinner_item_mktbuy, day);
            spinnerAdapter
               .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Null until the reserve dialog has been opened; after that, the spinner of the most
            // recently opened dialog receives the dates.
            if (activity.daySpinner != null)
            {
               activity.daySpinner.setAdapter(spinnerAdapter);
            }
         }
         else if (functionId == 7470)
         {
            final CashProductRegQuery pquery = new CashProductRegQuery(
               data);
            // Only the first row is read, and it overwrites any code set by the list reply; with
            // no rows, stockCode keeps its value.
            if (pquery.nextRow())
            {
               activity.stockCode = pquery.getFundCode();
            }
         }
      } 
}
