/*
 * Handles redemption of a Shenzhen LOF fund. The user's code, price, count and shareholder account
 * are checked, shown in a confirmation dialog, and sent as an entrust packet tagged "LFR".
 * submitEntrust reads the fields and calls checkInput. Only if every check passes does
 * showConfirmDialog build the dialog and give the code, exchange type and price to the OK
 * listener. commitEntrust builds the packet from its arguments plus selectedStockAccount and the
 * current field text. showConfirmDialog overwrites selectedStockAccount from the spinner, and
 * clearInputs sets it to null.
 */
package com.wellebex.winner.application.hsactivity.trade.loffund;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.trade.lof.SZLOFEntrustCommitPacket;
import com.wellebex.stockwinner.sxzq.R;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.TradeUtils;

/**
 * 深圳LOF基金赎回
 */
public class LofFundRedeemActivity extends LofFundBaseActivity {

	/**
	 * Holds the redeem count. It is read again in submitEntrust, in the dialog text and in
	 * commitEntrust, and no copy is kept.
	 */
	private EditText countEdit;

	/**
	 * Must run after setContentView, because both ids are looked up in the redeem layout. Here
	 * enableAmountText points at loffund_enableRedeem_TV.
	 */
	private void initViews() {
		enableAmountText = (TextView) findViewById(R.id.loffund_enableRedeem_TV);
		countEdit = (EditText) findViewById(R.id.loffund_redeemCount_ET);
	}

	/**
	 * 赎回检查
	 */
	private boolean checkInput(String stockCode, String entrustPrice, String entrustCount, String stockAccount) {
		// The checks stop at the first failure with one message. For a blank code and a bad price,
		// only the code message appears. Because of trim(), a code of only spaces counts as empty.
		if (stockCode == null || stockCode.trim().length() <= 0) {
			showMessage("代码不能为空!");
			return false;
		}
		// The account is the selectedStockAccount passed in by submitEntrust. It is null straight
		// after clearInputs, so this check fails until an account is set again.
		if (stockAccount == null || stockAccount.trim().length() <= 0) {
			showMessage("股东账号不能为空!");
			return false;
		}
		if (!TradeUtils.isValidPrice(entrustPrice)) {
			showMessage("委托价格格式不正确,请重新输入!");
			return false;
		}
		if (!TradeUtils.isValidAmount(entrustCount)) {
			showMessage("赎回数量格式不正确,请重新输入!");
			return false;
		}
		return true;
	}

	/**
	 * Returns the shown dialog, or null when no usable account list is cached. The cached accounts
	 * form a two-row table. Row 0 is only tested for length, and row 1 at the spinner position
	 * gives the account; for example, spinner position 1 selects stockSet[1][1].
	 */
	private AlertDialog showConfirmDialog(String exchangeType, String entrustPrice, String stockCode) {

		CharSequence[][] stockSet = getWinnerApplication().getTradeManager().getCurrentSession().getStockAccounts();
		// If no accounts are cached, a request is started, and no dialog is built until they are
		// in.
		if (stockSet == null) {
			showProgressDialog();
			RequestAPI.requestStockAccounts(responseHandler, 1);
		}
		if (stockSet != null && stockSet[0].length != 0) {
			selectedStockAccount = stockSet[1][stockAccountSpinner.getSelectedItemPosition()].toString();
		} else {
			showMessage("股东账号获取错误！");
			return null;
		}

		// Each dialog line is a resource label, then the separator "  :  ", then the value. The
		// count comes from countEdit, not from a parameter.
		String tempStockAccount = getResources().getString(R.string.loffund_stockaccount) + "  :  " + selectedStockAccount;
		String tempStockName = getResources().getString(R.string.lof_fund_name) + "  :  " + fundNameText.getText().toString();
		String tempStockCode = getResources().getString(R.string.lof_fund_code) + "  :  " + stockCode;
		String tempEntrustPrice = getResources().getString(R.string.lof_entrust_price) + "  :  " + entrustPrice;
		String tempEntrustCount = getResources().getString(R.string.lof_redeem_count) + "  :  " + countEdit.getText().toString();
		String common = "确定要发出委托吗?";

		LinearLayout baseLayout = new LinearLayout(this);
		ScrollView scroll = new ScrollView(this);
		LinearLayout linearLayout = new LinearLayout(this);

		TextView stockAccount = new TextView(getApplicationContext());
		stockAccount.setText(tempStockAccount);
		stockAccount.setTextColor(Color.WHITE);
		stockAccount.setTextSize(16);

		TextView stockcode = new TextView(getApplicationContext());
		stockcode.setText(tempStockCode);
		stockcode.setTextColor(Color.WHITE);
		stockcode.setTextSize(16);

		TextView stockname = new TextView(getApplicationContext());
		stockname.setText(tempStockName);
		stockname.setTextColor(Color.WHITE);
		stockname.setTextSize(16);

		TextView entrustprice = new TextView(getApplicationContext());
		entrustprice.setText(tempEntrustPrice);
		entrustprice.setTextColor(Color.WHITE);
		entrustprice.setTextSize(16);

		TextView entrustCount = new TextView(getApplicationContext());
		entrustCount.setText(tempEntrustCount);
		entrustCount.setTextColor(Color.WHITE);
		entrustCount.setTextSize(16);

		TextView commontext = new TextView(getApplicationContext());
		commontext.setText(common);
		commontext.setTextColor(Color.WHITE);
		commontext.setTextSize(16);

		linearLayout.setPadding(10, 10, 10, 10);
		linearLayout.addView(stockAccount);
		linearLayout.addView(stockcode);
		linearLayout.addView(stockname);
		linearLayout.addView(entrustprice);
		linearLayout.addView(entrustCount);
		linearLayout.addView(commontext);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(linearLayout);
		baseLayout.addView(scroll);

		submitButton.setEnabled(false);

		// Only the code, exchange type and price go to the confirm listener. The account and count
		// stay in fields that commitEntrust reads.
		EntrustConfirmListener confirm = new EntrustConfirmListener(this, stockCode, exchangeType, entrustPrice);
		EntrustCancelListener cancel = new EntrustCancelListener(this);

		AlertDialog dialog = new AlertDialog.Builder(this)
				.setPositiveButton(android.R.string.ok, confirm)
				.setNegativeButton(android.R.string.cancel, cancel)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setView(baseLayout)
				.create();
		dialog.setTitle(getResources().getString(R.string.ot_lof_redemption_title));
		dialog.show();
		return dialog;
	}

	/**
	 * Also drops the cached fund lookup (stockInfo, exchangeType, fundType) and the account. A
	 * submit after this fails checkInput on the empty code.
	 */
	@Override
	public void clearInputs() {
		stockCodeEdit.setText("");
		fundNameText.setText("");
		entrustPriceEdit.setText("");
		stockInfo = null;
		exchangeType = null;
		fundType = null;
		enableAmountText.setText("");
		selectedStockAccount = null;
		countEdit.setText("");
	}

	@Override
	public void submitEntrust() {
		String stockCode = stockCodeEdit.getText().toString();
		String entrustPrice = entrustPriceEdit.getText().toString();
		String stockAccount = selectedStockAccount;
		String entrustCount = countEdit.getText().toString();
		if (checkInput(stockCode, entrustPrice, entrustCount, stockAccount)) {
			showConfirmDialog(exchangeType, entrustPrice, stockCode);
		}
	}

	/**
	 * setContentView must come first so the init calls can find views. The redeem-specific values
	 * are assigned before any init call, and initViews runs before initSoftKeyBoard and
	 * initListeners.
	 */
	@Override
	public void onCreateContent(Bundle savedInstanceState) {

		setContentView(R.layout.loffund_redeem_activity);
		
		entrustProp = "LFR";
		failureMessage = "赎回操作失败!";

		autoQueryEnable = true;

		initBaseViews();
		initViews();
		initSoftKeyBoard();
		initListeners();
	}

	/**
	 * LOF基金委托赎回
	 */
	protected void commitEntrust(String stockCode, String exchangeType, String entrustPrice) {
		// The amount and price come from the current text of countEdit and entrustPriceEdit. The
		// account comes from selectedStockAccount as last set by showConfirmDialog.
		SZLOFEntrustCommitPacket entrustPacket = new SZLOFEntrustCommitPacket();
		entrustPacket.setStockCode(stockCode);
		entrustPacket.setExchangeType(exchangeType);
		entrustPacket.setStockAccount(selectedStockAccount);
		entrustPacket.setEntrustProp(entrustProp);
		entrustPacket.setEntrustAmount(countEdit.getText().toString());
		entrustPacket.setEntrustPrice(entrustPriceEdit.getText().toString());
		// The reply goes to responseHandler, the same handler given to the account request.
		RequestAPI.sendTradePacket(entrustPacket, responseHandler);
	}
}
