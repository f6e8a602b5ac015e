/*
 * Turns the reservation query's rows into list items. Each row shows its date without dashes and
 * its balance, and gets edit and cancel listeners that carry that date. The query has a single
 * shared row index, so getView moves it to the requested position before reading.
 */
package com.wellebex.winner.application.hsactivity.trade.xianjinbao;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.trade.stock.CashReservedQuery;
import com.wellebex.stockwinner.sxzq.R;

class ReserveListAdapter extends BaseAdapter
{
   final ReserveWithdrawActivity activity;
   CashReservedQuery query;
   public ReserveListAdapter(ReserveWithdrawActivity activity, CashReservedQuery query)
      {
         this.activity = activity;
         this.query = query;
      } 



   @Override
   public int getCount ()
      {
         // One item per query row; zero rows gives an empty list.
         return query.getRowCount();
      } 



   @Override
   public Object getItem (int position)
      {
         // Always null; row data is read only inside getView.
         return null;
      } 



   @Override
   public long getItemId (int position)
      {
         return position;
      } 

   

   @Override
   public View getView (int position,View convertView,ViewGroup parent)
      {
         View itemView = convertView;
     // A recycled row view is reused, but its texts and listeners are all reset below, so no
     // values from an earlier row remain.
     if ( itemView == null )
         {
            // 通过inflate获取布局
            LayoutInflater inflater = LayoutInflater.from(activity);
            itemView = inflater.inflate(
               R.layout.reserve_withdraw_item_view, null);
         }
         TextView tv_date = (TextView) itemView.findViewById(R.id.tv_date);
         TextView tv_balance = (TextView) itemView
            .findViewById(R.id.tv_balance);
         Button btn_change = (Button) itemView.findViewById(R.id.btn_change);
         Button btn_cancel = (Button) itemView.findViewById(R.id.btn_cancel);
         // Must come before the getters, which read whatever row the index points at.
         query.setIndex(position);
         String amount = query.getReserveBalance();
         String sDate = query.getValidDate();
         activity.stockCode = query.getStockCode();
         // Dashes are dropped by splitting and joining, so "yyyy-MM-dd" becomes "yyyyMMdd"; text
         // with no dash stays as it is.
         String[] day = sDate.split("-");
         String date = "";
         for (int i = 0; i < day.length; i++)
         {
            date = date + day[i];
         }
         tv_date.setText(date);
         tv_balance.setText(amount);
         // New listeners are created on each bind so that each button carries this row's date.
         btn_change.setOnClickListener(new EditClickListener(activity,date)
            );
         btn_cancel.setOnClickListener(new ReserveCancelListener(activity,date));
         return itemView;
      } 
}
