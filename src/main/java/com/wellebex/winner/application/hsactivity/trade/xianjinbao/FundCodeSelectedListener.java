package com.wellebex.winner.application.hsactivity.trade.xianjinbao;

import android.view.View;
import android.widget.AdapterView;

import com.wellebex.armo.sdk.common.busi.trade.stock.CashRedeemableQuery;
import com.wellebex.winner.network.RequestAPI;

/**
 * A picked product code shows its name from the 7413 reply and asks its redeemable amount (7472).
 */
class FundCodeSelectedListener implements AdapterView.OnItemSelectedListener
{
   final QuickTakeCashActivity activity;

   FundCodeSelectedListener(QuickTakeCashActivity activity)
      {
         this.activity = activity;
      } 

   @Override
   public void onItemSelected (AdapterView<?> parent, View view, int position, long id)
      {
         activity.fundQuery.setIndex(position);
         activity.nameView.setText(activity.fundQuery.getFundName());
         activity.fundCompany = activity.fundQuery.getFundCompany();
         CashRedeemableQuery query = new CashRedeemableQuery();
         query.setFundCode(activity.fundQuery.getFundCode());
         query.setFundCompany(activity.fundCompany);
         RequestAPI.sendTradePacket(query, activity.handler);
      } 

   @Override
   public void onNothingSelected (AdapterView<?> parent)
      {
         // The code list is only ever replaced by a full one, so there is always a selection.
      } 
}
