/*
 * Quick cash withdrawal screen. On creation it sets the layout, wires the views and soft keyboard,
 * asks for user info and sends a FundQuoteQuery, with replies going to the QuickTakeCashHandler in
 * handler. The code spinner starts with an empty adapter and is replaced once the quote reply
 * lists codes. The selected code, fundCompany and the amount field then feed the quick-take
 * packet. The OK button runs checkAndConfirm, whose yes button hands off to confirmListener, and
 * submitTake builds and sends the withdrawal request.
 */
package com.wellebex.winner.application.hsactivity.trade.xianjinbao;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.trade.fund.FundQuickTakePacket;
import com.wellebex.armo.sdk.common.busi.trade.fund.FundQuoteQuery;
import com.wellebex.stockwinner.sxzq.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.TradeAbstractActivity;
import com.wellebex.winner.application.items.MySoftKeyBoard;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.Tools;

/**
 * 快速取现
 * 
 */
public class QuickTakeCashActivity extends TradeAbstractActivity implements View.OnClickListener {

	/** 产品代码下拉框 */
	Spinner codeSpinner;
	/** 产品名称 */
	TextView nameView;
	/** 可取金额 */
	TextView enableTakeView;
	
	EditText realtimeTakeEdit;  //实时取款
	private Button okButton;
	private TextView supportBankView;
	
	/**
	 * Holds the parsed quote reply; its row index is moved while the spinner codes are collected.
	 */
	FundQuoteQuery fundQuery;
	private String amount;
	/**
	 * Company of the chosen product, sent alongside the code in the redeemable query and the
	 * quick-take packet.
	 */
	String fundCompany;
	String organProp; // 机构属性
	/**
	 * Config text shown under the form; null or empty hides that view in initViews.
	 */
	private String supportBankNotice = WinnerApplication.getInstance().getParamConfig()
			.getValue("notice_support_bank");

	ArrayAdapter<String> spinnerAdapter;
	/** 为 "true" 时使用特定的错误提示 */
	String hideType = WinnerApplication.getInstance().getParamConfig()
			.getValue("sxzq_type_hide");
	private DialogInterface.OnClickListener confirmListener = new QuickTakeConfirmListener(this);


	private void initSoftKeyBoard()
	{
		ScrollView sv = (ScrollView) this.findViewById(R.id.sv);
		softKeyBoard = new MySoftKeyBoard(this, 0);
		softKeyBoard.setScrollView(sv);
		softKeyBoard.addEditText(realtimeTakeEdit);
	}
	private void initViews()
	{
		codeSpinner = (Spinner) findViewById(R.id.cash_code);
		nameView = (TextView) findViewById(R.id.cash_name);
		enableTakeView = (TextView) findViewById(R.id.cash_enable_take);
		realtimeTakeEdit = (EditText) findViewById(R.id.cash_realtime_take);
		okButton = (Button) findViewById(R.id.ok_btn);
		okButton.setOnClickListener(this);
		supportBankView = (TextView) findViewById(R.id.support_bank);
		supportBankView.setText(supportBankNotice);
		if (supportBankNotice == null || supportBankNotice.length() == 0) {
			supportBankView.setVisibility(View.GONE);
		}
		// The user-info reply also comes back through handler.
		RequestAPI.queryUserInfo(handler);
		// Stays empty until the quote reply installs a filled adapter, so getSelectedItem can
		// return null until then, which checkAndConfirm guards against.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		codeSpinner.setAdapter(adapter);
		codeSpinner.setOnItemSelectedListener(new FundCodeSelectedListener(this));
		
		// Runs last because it registers realtimeTakeEdit, which has to be looked up first.
		initSoftKeyBoard();
	}

	
	/**
	 * The checks run in order and stop at the first failure. For example, with a code selected,
	 * "12.5" passes all three and opens the yes/no dialog, while "12,5" fails parsing and shows a
	 * tip.
	 */
	private void checkAndConfirm() {
		amount = realtimeTakeEdit.getText().toString();
		Object selectedCode = codeSpinner.getSelectedItem();
		if (selectedCode == null || Tools.isEmpty(selectedCode.toString())) {
			Tools.showToast("产品代码不能为空");
			return;
		}
		if (Tools.isEmpty(amount)) {
			Tools.showToast("取现份额不能为空");
			return;
		}
		try {
			// This only checks that the text parses as a number; the value itself is not
			// range-checked here.
			Double.parseDouble(amount);
		} catch (Exception e) {
			showTip("预留金额输入错误");
			return;
		}
		
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		alertBuilder.setTitle("提示");
		alertBuilder.setMessage("是否取现?");
		alertBuilder.setPositiveButton("是", confirmListener);
		alertBuilder.setNegativeButton("否", getCancelListener());
		alertBuilder.show();
	}

	final void submitTake() {
		// Code and amount are read again at submit time; fundCompany is the picked code's, set by the
		// 7413 reply and by FundCodeSelectedListener.
		String fundCode = codeSpinner.getSelectedItem().toString();
		amount = realtimeTakeEdit.getText().toString();
		showProgressDialog();
		FundQuickTakePacket packet = new FundQuickTakePacket();
		packet.setFundCode(fundCode);
		packet.setFundCompany(fundCompany);
		packet.setEntrustAmount(amount);
		RequestAPI.sendTradePacket(packet, handler);
	}

	@Override
	public void onHsCreate(Bundle savedInstanceState) {
		super.onHsCreate(savedInstanceState);
		// initViews must come after setContentView because it looks up every view in this layout.
		setContentView(R.layout.cash_quick_take_activity);
		initViews();
		// Sent after initViews so the reply has a spinner and a name view to fill.
		RequestAPI.sendTradePacket(new FundQuoteQuery(), handler);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ok_btn:
			checkAndConfirm();
			break;
		default:
			break;
		}
	}

	/**
	 * Field initialisers run at construction, so this is set before onHsCreate passes it to
	 * initViews and the queries.
	 */
	protected Handler handler = new QuickTakeCashHandler(this);
}
