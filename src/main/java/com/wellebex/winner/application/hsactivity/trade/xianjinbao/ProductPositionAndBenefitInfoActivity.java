/*
 * Shows product position and income rows: it sets the layout, initialises the base list activity,
 * sets functionId to 7411 and sends a query for 10 rows of fund type "m", with the reply handled
 * by the inherited queryHandler.
 */
package com.wellebex.winner.application.hsactivity.trade.xianjinbao;

import android.os.Bundle;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.stockwinner.sxzq.R;
import com.wellebex.winner.application.hsactivity.trade.items.SixInfoViewIncome;
import com.wellebex.winner.application.hsactivity.trade.stock.TradeListActivity;
import com.wellebex.winner.network.RequestAPI;

/**
 * 产品仓位及收益信息
 * 
 */
// 学习储蓄宝产品持仓、收益信息查询
public class ProductPositionAndBenefitInfoActivity extends
		TradeListActivity<SixInfoViewIncome>
{

	@Override
	public void onHsCreate(Bundle savedInstanceState)
	{
		this.setContentView(R.layout.trade_list_six_info_activity);
		super.onHsCreate(savedInstanceState);
		// 实例展示的Function
		functionId = 7411;
		queryPositionInfo();
	}

	private void queryPositionInfo()
	{
		showProgressDialog();
		TradeQuery tq = new TradeQuery(103, 7411);
		tq.setInfoByParam("ofund_type", "m");// 基金品种
		tq.setInfoByParam("request_num", "10");// 请求条数
		// Unlike the mode-based send, this uses the plain sendTradeRequest with the progress
		// dialog open.
		RequestAPI.sendTradeRequest(tq, queryHandler, true);
	}
}
