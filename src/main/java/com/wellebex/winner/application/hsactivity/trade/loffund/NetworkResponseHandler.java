/*
 * Processes one network reply, carried as an INetworkEvent in message.obj, and applies it to the
 * activity reached through host. The progress dialog is dismissed first. A non-zero return code is
 * shown as a toast; otherwise a non-null body is parsed by function ID with the matching packet
 * class. Each branch updates state or views on the activity: stored stockholder accounts, the
 * matched fund's exchange type and stock info, latest price, available money, maximum or
 * mergeable/splittable amount, or the commit result. A null body or another function ID changes
 * nothing beyond the dismissed dialog.
 */
package com.wellebex.winner.application.hsactivity.trade.loffund;

import android.os.Message;
import android.widget.Toast;

import com.wellebex.armo.quote.StockInfo;
import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.macs.MacsStockExQuery;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.common.busi.trade.lof.SZLOFEntrustCommitPacket;
import com.wellebex.armo.sdk.common.busi.trade.lof.SZLOFMaxEntrustAmountPacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.StockholderQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.tools.Tools;

class NetworkResponseHandler implements Runnable {
	final LofFundHost host;
	final Message message;
	
	NetworkResponseHandler(LofFundHost host, Message message) {
		this.host = host;
		this.message = message;
	}
	
	@Override
	public void run() {
        // A message whose obj is not an INetworkEvent throws ClassCastException here.
        INetworkEvent iNetworkEvent = (INetworkEvent)message.obj;
        // Dismissing before any branch closes the progress dialog for error replies and ignored
        // replies as well.
        host.activity.dismissProgressDialog();
        if (iNetworkEvent.getReturnCode() != 0) {
            Toast.makeText(host.activity, iNetworkEvent.getErrorInfo(), Toast.LENGTH_SHORT).show();
		}
        else {
            byte[] messageBody = iNetworkEvent.getMessageBody();
            if(messageBody != null) {
                int nFunctionId = iNetworkEvent.getFunctionId();
                // 股东账号
                if (nFunctionId == 407) {
                	StockholderQuery sq = new StockholderQuery(messageBody);
                    if (sq != null && sq.getAnsDataObj() != null) {//将委托的股东账号更新掉
                        // Only a reply with answer data is saved on the current trade session,
                        // where later account lookups read it; a reply with no rows also shows the
                        // failure message below.
                        WinnerApplication.getInstance().getTradeManager().getCurrentSession().setStockholderQuery(sq);
                    }

                    if (sq.getRowCount() <= 0) {
                    	host.activity.showMessage("查询股东账号失败!");
                    }
                }
                else if(nFunctionId == 217){
                    MacsStockExQuery macsSq = new MacsStockExQuery(messageBody);
                    if(macsSq != null && macsSq.getAnsDataObj() != null){
                        if (macsSq.getRowCount() > 0) {
                            // Takes the first row whose code equals the activity's stockCode and
                            // then stops, even when that row's data is not stored. Example: a
                            // match with name "  " still updates exchangeType but leaves stockInfo
                            // unchanged, because both name and exchange type must be non-blank.
                            for (int count = 0; count < macsSq.getRowCount(); count++) {
                                macsSq.setIndex(count);
                                String stockCodeFromServer = macsSq.getStockCode();
                                if (host.activity.stockCode.equals(stockCodeFromServer)) {
                                    StockInfo stockInfo = new StockInfo(macsSq.getStockCode(), (short) macsSq.getStockType());
                                    stockInfo.setStockName(macsSq.getStockName());
                                    host.activity.exchangeType = macsSq.getExchangeType();

                                    if(macsSq.getStockName().trim().length() > 0
                                    		&& host.activity.exchangeType.trim().length() > 0){
                                    	LofFundBaseActivity.setStockInfo(host.activity, stockInfo);
                                    }
                                    break;
                                }
                            }
                        } else {
                        	host.activity.showMessage("查找基金代码失败");
                        }
                    }

                }
                // 行情获取
                else if (nFunctionId == 1039) {
                	QuoteFieldsPacket packet = new QuoteFieldsPacket(iNetworkEvent
							.getMessageBody());
					if(packet != null && packet.getAnsDataObj() != null) {
						// 以最新价更新委托价格
						if (packet.setAnsCodeInfo(host.activity.stockInfo)) {
							host.activity.entrustPriceEdit.setText(packet.getNewPrice() + "");
						}
						
					}
                }
                // 可用金额
                else if(nFunctionId == 405) {
					TradeQuery tq = new TradeQuery(iNetworkEvent
							.getMessageBody());
					if(tq != null && tq.getAnsDataObj() != null) {
						// enable_balance is read from row 0, the client's RMB money row, which the reply lists first.
						tq.setIndex(0);
						String enableMoney = tq.getInfoByParam("enable_balance");
						host.activity.enableMoneyText.setText(enableMoney);
					}
                }
                // 获取最大可委托数量
                else if(nFunctionId == 28900) {
                	SZLOFMaxEntrustAmountPacket packet = new SZLOFMaxEntrustAmountPacket(iNetworkEvent.getMessageBody());
                	if(packet != null && packet.getAnsDataObj() != null) {
                		if(packet.getRowCount() > 0) {
                			// The high amount is preferred; when Tools.isEmpty reports it empty,
                			// the enable amount is shown instead. For example, a high amount of ""
                			// and an enable amount of "500" display 500.
                			String count = packet.getHighAmount();
                			boolean isNull = Tools.isEmpty(count);
                			if(isNull) {
                				count = packet.getEnableAmount();
                			}
                			host.activity.enableAmountText.setText(count);
                		}
                	}
                }
                // 委托
                else if (nFunctionId == 28901) {
					SZLOFEntrustCommitPacket packet = new SZLOFEntrustCommitPacket(iNetworkEvent
							.getMessageBody());
					if(packet != null && packet.getAnsDataObj() != null) {
						// A reply with at least one row counts as success and clears the form. An
						// empty reply shows failureMessage and keeps the input.
						if (packet.getRowCount() > 0) {
	                        // The entrust number from the reply is shown in the success message
	                        // before the form is cleared.
	                        String entrustNo = packet.getEntrustNo();
	                        LofFundBaseActivity.showMessage(host.activity, "委托成功,委托编号：" + entrustNo);

	                        host.activity.clearInputs();
	                    }
	                    else {
	                    	LofFundBaseActivity.showMessage(host.activity, host.activity.failureMessage);
	                    }
					}
                }
                // 可合并或可拆分数量
                else if(nFunctionId == 7800) {
					TablePacket tablePacket = new TablePacket(iNetworkEvent
							.getMessageBody());
					if(tablePacket != null && tablePacket.getAnsDataObj() != null) {
						if(tablePacket.getRowCount() > 0) {
							String count = "";
							// The activity's isMerge flag picks which column fills the
							// available-amount label; the label stays unchanged when the reply has
							// no rows.
							if(host.activity.isMerge) {
								count = tablePacket.getInfoByParam("merge_amount");
							} else if (!host.activity.isMerge) {
								count = tablePacket.getInfoByParam("split_amount");
							}
							host.activity.enableAmountText.setText(count);
						}
					}
                }
            }
        }
    }
}
