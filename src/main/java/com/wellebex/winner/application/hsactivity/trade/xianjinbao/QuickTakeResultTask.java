/*
 * Processes one network reply for the quick-take screen, reaching the activity through the handler
 * it is given. A nonzero return code shows an error toast. Otherwise the body is dispatched by
 * function id: the quote reply fills the name, company and code spinner and asks for the
 * redeemable amount; the redeemable reply shows that amount; the quick-take reply reports the
 * outcome and refreshes the amount; and the user-info reply stores the organisation property. A
 * null body or any other id does nothing beyond closing the progress dialog.
 */
package com.wellebex.winner.application.hsactivity.trade.xianjinbao;

import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.wellebex.armo.sdk.common.busi.trade.fund.FundQuickTakePacket;
import com.wellebex.armo.sdk.common.busi.trade.fund.FundQuoteQuery;
import com.wellebex.armo.sdk.common.busi.trade.stock.CashRedeemableQuery;
import com.wellebex.armo.sdk.common.busi.trade.stock.UserInfoQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.Tools;

class QuickTakeResultTask implements Runnable
{
   final QuickTakeCashHandler activityHandler;
   final Message message;

   QuickTakeResultTask(QuickTakeCashHandler activityHandler, Message message)
      {
         this.activityHandler = activityHandler;
         this.message = message;
      } 



   @Override
   public void run ()
      {
         // message.obj is expected to hold an INetworkEvent; the progress dialog is closed before
         // any outcome is shown.
         INetworkEvent iNetworkEvent = (INetworkEvent) message.obj;
         activityHandler.activity.dismissProgressDialog();
         int returnCode = iNetworkEvent.getReturnCode();
         if (returnCode != 0)
         {
            // The two fixed texts replace the server's error text only when hideType is "true";
            // any other error number or setting shows the server's error info.
            if(iNetworkEvent.getErrorNo().equals("1038")&& activityHandler.activity.hideType.equals("true")){
						Toast.makeText(activityHandler.activity, "暂不支持该银行",
						Toast.LENGTH_SHORT).show();
					}else if(iNetworkEvent.getErrorNo().equals("253063")&& activityHandler.activity.hideType.equals("true")){
						Toast.makeText(activityHandler.activity, "实时取现金额超过了可取现金额的最大值",
						Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(activityHandler.activity, iNetworkEvent.getErrorInfo(),
						Toast.LENGTH_SHORT).show();
					}
         }
         else
         {
            byte[] data = iNetworkEvent.getMessageBody();
            if (data != null)
            {
               int functionId = iNetworkEvent.getFunctionId();
               if (functionId == 7413)
               {
                  activityHandler.activity.fundQuery = new FundQuoteQuery(data);
                  // Zero rows leaves the spinner and name untouched and only shows a not-found
                  // toast.
                  if(activityHandler.activity.fundQuery.getRowCount()>0)
                  {
                     activityHandler.activity.nameView.setText(activityHandler.activity.fundQuery.getFundName());
                     // Name and company are read from the query's current row, before the loop
                     // moves its index.
                     activityHandler.activity.fundCompany=activityHandler.activity.fundQuery.getFundCompany();
                     activityHandler.activity.spinnerAdapter = new ArrayAdapter<String>(activityHandler.activity,
                        android.R.layout.simple_spinner_item);
                     activityHandler.activity.spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                     // Codes are added in row order; for example, three rows give three spinner
                     // entries, with row 0 first.
                     for (int i = 0; i < activityHandler.activity.fundQuery.getRowCount(); i++)
                     {
                        activityHandler.activity.fundQuery.setIndex(i);
                        activityHandler.activity.spinnerAdapter.add(activityHandler.activity.fundQuery.getFundCode());
                     }

                     // The adapter swap is posted to the UI thread through SpinnerAdapterUpdater.
                     activityHandler.activity.runOnUiThread(new SpinnerAdapterUpdater(this));

                     // Requests the redeemable amount for the spinner's selected code, using the
                     // stored company.
                     CashRedeemableQuery cashRedeemableQuery = new CashRedeemableQuery();
                     cashRedeemableQuery.setFundCode(activityHandler.activity.codeSpinner.getSelectedItem().toString());
                     cashRedeemableQuery.setFundCompany(activityHandler.activity.fundCompany);
                     RequestAPI.sendTradePacket(cashRedeemableQuery, activityHandler.activity.handler);
                  }
                  else
                  {
                     Tools.showToast("找不到此产品代码!");
                  }
               }
               else if (functionId == 7472)
               {
                  // Parses the redeemable reply and shows its sellable amount in the enable-take
                  // view.
                  CashRedeemableQuery info = new CashRedeemableQuery(data);
                  activityHandler.activity.enableTakeView.setText(info.getEnableSell().toString());
               }
               else if (functionId == 7488)
               {
                  FundQuickTakePacket packet = new FundQuickTakePacket(data);
                  // Any error number other than "0" or empty counts as failure; a null error
                  // number also lands here, since both equals calls return false for null.
                  if (!"0".equals(packet.getErrorNum())&&!"".equals(packet.getErrorNum()))
                  {
                     Tools.showMessage(activityHandler.activity, "委托失败,错误信息：" + packet.getErrorInfo());
                  }
                  else
                  {
                     // On success the amount is queried again for the selected code, and the input
                     // is cleared for the next withdrawal.
                     Tools.showMessage(activityHandler.activity, "委托成功,委托号：" + packet.getEntrustNo());
                     // 更新可用金额
                     CashRedeemableQuery eQuery = new CashRedeemableQuery();
                     eQuery.setFundCode(activityHandler.activity.codeSpinner.getSelectedItem().toString());
                     eQuery.setFundCompany(activityHandler.activity.fundCompany);
                     RequestAPI.sendTradePacket(eQuery, activityHandler.activity.handler);
                     activityHandler.activity.realtimeTakeEdit.setText("");
                  }
               }else if(functionId == 415)
				{
					// Only stores the organisation property on the activity; nothing else happens
					// in this branch.
					UserInfoQuery infoQuery = new UserInfoQuery(data);
					// 机构属性
					activityHandler.activity.organProp = infoQuery.getOrganProp();
				}
            }
         }
      } 
}
