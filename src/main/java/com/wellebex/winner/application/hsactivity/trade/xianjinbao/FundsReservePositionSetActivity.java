/*
 * Screen for setting a reserved cash balance on a product. On creation it wires the views, puts
 * today's date in the expiry field and sends a product query whose reply goes to
 * ReservePositionHandler. The expiry field opens the inherited date dialog, with
 * ExpiryDateSetListener receiving the chosen date, and the long-term checkbox drives
 * LongTermCheckedListener. The submit button runs validation, then shows a confirm dialog whose
 * submit button hands a prepared CashProductWithdrawPacket to ReservePositionSubmitListener.
 */
package com.wellebex.winner.application.hsactivity.trade.xianjinbao;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.trade.stock.CashProductRegQuery;
import com.wellebex.armo.sdk.common.busi.trade.stock.CashProductWithdrawPacket;
import com.wellebex.stockwinner.sxzq.R;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.TradeAbstractActivity;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.Tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 保留仓位设置
 */
public class FundsReservePositionSetActivity extends TradeAbstractActivity implements View.OnClickListener{
	
	TextView availableView;	//可用资金
	CheckBox longTermCheckBox;	//有效期选择框
	TextView balanceView;	//保留仓位
	EditText expiryEditText; //有效期输入框
	/**
	 * Formats dates as eight digits, year then month then day, with no separators.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
	/**
	 * Stays null until a product reply assigns it; validateInput refuses to go on while it is
	 * null.
	 */
	String fundCode;	//产品代码
	Handler handler = new ReservePositionHandler(this);
	
	/**
	 * 查询可存入产品
	 */
	final void queryProducts() {
		showProgressDialog();
		CashProductRegQuery productRegQuery = new CashProductRegQuery();
		RequestAPI.sendTradeRequest(productRegQuery, handler, false);
	}
	
	/**
	 * 验证填写
	 */
	private void validateInput()
	{
		// Without a product code the user only sees a message; nothing else is checked or sent.
		if(fundCode == null)
		{
			Tools.showMessage(this, "7470功能号没有数据，不能操作。");
		} else {
			//判断是否长期有效
			//选择非长期有效时，必须输入期限
			if(!longTermCheckBox.isChecked()) {
				if(expiryEditText.getText().toString().equals(""))
				{
					Tools.showMessage(this, "请设置期限和金额后在提交。");
					return;
				}
			} 
			//金额是否为空
			if ("".equals(balanceView.getText().toString()))
			{
				Tools.showMessage(this, "请设置期限和金额后在提交。");
				return;
			} 
			showConfirmDialog();
		}
	}
	
	/**
	 * The packet is built before the dialog opens, so it carries the same strings the message
	 * shows, even if the fields change while the dialog is up.
	 */
	private void showConfirmDialog() {
		CashProductWithdrawPacket packet = new CashProductWithdrawPacket();
		packet.setFundCode(fundCode);
		String msg = "";
		// Long-term leaves the packet's expiry date unset; otherwise the entered date goes into
		// both the message and the packet.
		if(longTermCheckBox.isChecked())
		{
			msg = "期限：长期有效" + "\r\n\r\n保留金额：" + balanceView.getText().toString();
		} else {
			msg = "期限：" + expiryEditText.getText().toString() + "\r\n保留金额：" + balanceView.getText().toString();
			packet.setExpiryDate(expiryEditText.getText().toString());
		}
		packet.setOfcashBalance(balanceView.getText().toString());
		
		new AlertDialog.Builder(this)
        .setTitle(getResources().getString(R.string.confirm_title))
        .setMessage(msg)
        .setPositiveButton(getResources().getString(R.string.submit), new ReservePositionSubmitListener(this, packet))
        .setNegativeButton(R.string.cancel_btn_text, null)
        .create().show();
		
	}

	@Override
	public void onHsCreate(Bundle savedInstanceState) {
		setContentView(R.layout.trade_cash_protect_funds_reserve_position_set_activity);
		
		//可用资金
		availableView = (TextView)findViewById(R.id.tv_xyzjbled);
		//保留仓位
		balanceView = (TextView)findViewById(R.id.et_funds_reserve_position);
		balanceView.addTextChangedListener(new ReserveBalanceWatcher(this));
		//发送
		Button submitBtn = (Button)findViewById(R.id.btn_sheding);
		submitBtn.setOnClickListener(this);
		//设置期限的日期输入框
		expiryEditText = (EditText)findViewById(R.id.et_qixian);
		// TYPE_NULL keeps the soft keyboard from editing the field, so dates arrive only through
		// the picker that onClick opens.
		expiryEditText.setInputType(InputType.TYPE_NULL);
		expiryEditText.setOnClickListener(this);
		
		//日期初始值 当前日期
		Calendar c = Calendar.getInstance();
		String today = dateFormat.format(c.getTime());
		expiryEditText.setText(today);
		//长期有效
		longTermCheckBox = (CheckBox)findViewById(R.id.cb_changqiyouxiao);
		longTermCheckBox.setOnCheckedChangeListener(new LongTermCheckedListener(this));
		//查询可存入产品
		queryProducts();
	}
	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.et_qixian:
			// Records the tapped field in the inherited dateEditText before DIALOG_DATE is shown.
			dateEditText = (EditText) view;
			showDialog(DIALOG_DATE);
			break;
		case R.id.btn_sheding:
			validateInput();
			break;
		default:
			break;
		}
	}

	/**
	 * Supplies the listener that the inherited date dialog uses when a date is set.
	 */
	@Override
	protected DatePickerDialog.OnDateSetListener getOnDateSetListener() {
		return new ExpiryDateSetListener(this);
	}


}
