/*
 * Reserve-withdraw screen. On creation it sends the reservation list query and the product query,
 * both answered through ReserveWithdrawHandler, and binds the reserve button to the dialog opener.
 * stockCode, daySpinner and listView are shared with the handler, adapter and listeners, which
 * read and replace them as replies and taps arrive.
 */
package com.wellebex.winner.application.hsactivity.trade.xianjinbao;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.trade.stock.CashProductRegQuery;
import com.wellebex.armo.sdk.common.busi.trade.stock.CashReservedDateQuery;
import com.wellebex.armo.sdk.common.busi.trade.stock.CashReservedQuery;
import com.wellebex.stockwinner.sxzq.R;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.TradeAbstractActivity;
import com.wellebex.winner.network.RequestAPI;

public class ReserveWithdrawActivity extends TradeAbstractActivity {
	
	/**
	 * Null until a 7470 or 513 reply fills it; the date query and the reservation packet send
	 * whatever value it holds.
	 */
	public String stockCode; 	//产品代码 7470返回
	String successMsg = "提交成功";
	TextView dateView;
	/**
	 * Id of the latest request that stores its id; queryProducts does not store one.
	 */
	protected int requestId;

	Handler handler = new ReserveWithdrawHandler(this);
	Spinner daySpinner;
	
	ListView listView;
	
	/**
	 * 查询所有可存现产品
	 */
	private void queryProducts() {
		showProgressDialog();
		CashProductRegQuery productRegQuery = new CashProductRegQuery();
		RequestAPI.sendTradeRequest(productRegQuery, handler, false);
	}

	/**
	 * 可预约日期
	 */
	final void queryReservedDate() {
		showProgressDialog();
		CashReservedDateQuery rdateQuery = new CashReservedDateQuery();
		rdateQuery.setStockCode(stockCode);
		requestId = RequestAPI.sendTradeRequest(rdateQuery, handler, false);
	}
	
	/**
	 * 发送预约查询
	 */
	final void queryReserved()
	{
		showProgressDialog();
		CashReservedQuery rQuery = new CashReservedQuery();
		requestId = RequestAPI.sendTradeRequest(rQuery, handler, false);
	}
	
	

	@Override
	public void onHsCreate(Bundle savedInstanceState) {
		
		this.setContentView(R.layout.trade_cash_reserve_withdraw);
		//预约取款按钮
		Button btnReserveWithdraw = (Button)findViewById(R.id.btn_reservew_withdraw);
		listView = (ListView) findViewById(R.id.listView1);
		// The two queries are sent back to back without waiting; the handler's stockCode rule
		// works whichever reply arrives first.
		queryReserved();
		queryProducts();
		btnReserveWithdraw.setOnClickListener(new ReserveDialogClickListener(this));
	}
}
