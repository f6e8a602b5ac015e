/*
 * Handles splitting a Shenzhen LOF parent fund. checkInput checks the user's code, price, split
 * count and shareholder account, showConfirmDialog echoes them in a confirmation dialog, and
 * commitEntrust sends them as an entrust packet tagged "LFP". The screen sets autoQueryEnable and
 * autoQueryPrice to false. It overrides queryEnableAmount, which sends its own table request using
 * the selected account, the code and the price. Both queryEnableAmount and showConfirmDialog set
 * selectedStockAccount from the spinner, and clearInputs clears it.
 */
package com.wellebex.winner.application.hsactivity.trade.loffund;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.lof.SZLOFEntrustCommitPacket;
import com.wellebex.stockwinner.sxzq.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.items.MySoftKeyBoard;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.TradeUtils;

/**
 * 深圳LOF母基金分拆
 */
public class LofFundSplitActivity extends LofFundBaseActivity {

	/**
	 * Holds the split count. It is read again for validation, for the dialog text and for the
	 * packet amount.
	 */
	private EditText countEdit;

	/**
	 * Must follow setContentView. Here enableAmountText points at loffund_enableSplit_TV, the view
	 * queryEnableAmount relates to.
	 */
	private void initViews() {
		enableAmountText = (TextView) findViewById(R.id.loffund_enableSplit_TV);
		countEdit = (EditText) findViewById(R.id.loffund_entrustCount_ET);
	}

	/**
	 * 分拆检查
	 */
	private boolean checkInput(String stockCode, String entrustPrice, String entrustCount, String stockAccount) {
		// The checks end at the first failure, so only one message shows at a time. The code and
		// account must contain characters other than whitespace.
		if (stockCode == null || stockCode.trim().length() <= 0) {
			showMessage("代码不能为空!");
			return false;
		}
		if (stockAccount == null || stockAccount.trim().length() <= 0) {
			showMessage("股东账号不能为空!");
			return false;
		}
		if (!TradeUtils.isValidPrice(entrustPrice)) {
			showMessage("委托价格格式不正确,请重新输入!");
			return false;
		}
		// TradeUtils decides the count format. The count is not compared with the splittable
		// amount here.
		if (!TradeUtils.isValidAmount(entrustCount)) {
			showMessage("母基金分拆数量格式不正确,请重新输入!");
			return false;
		}
		return true;
	}

	/**
	 * Returns the shown dialog, or null if no usable account table is cached. Row 0's length tells
	 * whether any accounts exist. Row 1 at the spinner index holds the account; for example, index
	 * 0 reads stockSet[1][0].
	 */
	private AlertDialog showConfirmDialog(String exchangeType, String entrustPrice, String stockCode) {

		CharSequence[][] stockSet = getWinnerApplication().getTradeManager().getCurrentSession().getStockAccounts();
		// If no accounts are cached, a request is started, and no dialog is assembled until they
		// are in.
		if (stockSet == null) {
			showProgressDialog();
			RequestAPI.requestStockAccounts(responseHandler, 1);
		}
		// The account chosen here replaces whatever queryEnableAmount stored earlier, so the
		// packet uses the spinner position at confirm time.
		if (stockSet != null && stockSet[0].length != 0) {
			selectedStockAccount = stockSet[1][stockAccountSpinner.getSelectedItemPosition()].toString();
		} else {
			showMessage("股东账号获取错误！");
			return null;
		}

		String tempStockAccount = getResources().getString(R.string.loffund_stockaccount) + "  :  " + selectedStockAccount;
		String tempStockName = getResources().getString(R.string.lof_fund_name) + "  :  " + fundNameText.getText().toString();
		String tempStockCode = getResources().getString(R.string.lof_fund_code) + "  :  " + stockCode;
		String tempEntrustPrice = getResources().getString(R.string.lof_entrust_price) + "  :  " + entrustPrice;
		// The count line uses the split-count label and the live text of countEdit.
		String tempEntrustCount = getResources().getString(R.string.lof_split_count) + "  :  " + countEdit.getText().toString();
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

		// Disabled before the dialog is shown. This method never enables it again.
		submitButton.setEnabled(false);

		// The listener receives the code, exchange type and price as they were at submit time. The
		// account and count are not passed to it.
		EntrustConfirmListener confirm = new EntrustConfirmListener(this, stockCode, exchangeType, entrustPrice);
		EntrustCancelListener cancel = new EntrustCancelListener(this);

		AlertDialog dialog = new AlertDialog.Builder(this)
				.setPositiveButton(android.R.string.ok, confirm)
				.setNegativeButton(android.R.string.cancel, cancel)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setView(baseLayout)
				.create();
		dialog.setTitle(getResources().getString(R.string.ot_lof_split_title));
		dialog.show();
		return dialog;
	}

	/**
	 * Relies on countEdit already being bound, so initViews must run before this, as
	 * onCreateContent orders it. The fields are registered in the order price, code, count, and
	 * the keyboard is tied to the ScrollView with id sv.
	 */
	@Override
	public void initSoftKeyBoard() {
		ScrollView scrollView = (ScrollView) findViewById(R.id.sv);
		softKeyBoard = new MySoftKeyBoard(this, 0);
		softKeyBoard.setScrollView(scrollView);
		softKeyBoard.addEditText(entrustPriceEdit);
		softKeyBoard.addEditText(stockCodeEdit);
		softKeyBoard.addEditText(countEdit);
	}

	/**
	 * Clears the form, the fund lookup state and the account. Submitting afterwards stops at the
	 * empty-code check.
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

	/**
	 * 查询可分拆的母基金数量
	 */
	@Override
	public void queryEnableAmount() {
		// With no cached accounts it only requests them and sends no query. With a cached table
		// whose row 0 is empty, it does nothing and shows no message. Otherwise, row 1 at the
		// spinner position becomes selectedStockAccount. The request then carries the exchange
		// type, that account, and the text of the code and price fields, and the reply goes to
		// responseHandler.
		CharSequence[][] stockSet = WinnerApplication.getInstance().getTradeManager().getCurrentSession().getStockAccounts();
		if (stockSet == null) {
			showProgressDialog();
			RequestAPI.requestStockAccounts(responseHandler, 1);
		} else if (stockSet[0].length != 0){
			selectedStockAccount = stockSet[1][stockAccountSpinner.getSelectedItemPosition()].toString();
			TablePacket packet = new TablePacket(103, 7800);
			packet.setInfoByParam("exchange_type", exchangeType);
			packet.setInfoByParam("stock_account", selectedStockAccount);
			packet.setInfoByParam("stock_code", stockCodeEdit.getText().toString());
			packet.setInfoByParam("entrust_price", entrustPriceEdit.getText().toString());
			RequestAPI.sendTradePacket(packet, responseHandler);
		}
	}

	/**
	 * exchangeType goes on as the field currently holds it; checkInput does not check it.
	 */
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

	@Override
	public void onCreateContent(Bundle savedInstanceState) {

		// Layout first, so every findViewById in the init calls resolves against the split layout.
		setContentView(R.layout.loffund_split_activity);
		
		entrustProp = "LFP";
		failureMessage = "母基金分拆操作失败!";

		// Both automatic queries are turned off for this screen. This is the only one of these
		// screens that sets autoQueryPrice.
		autoQueryEnable = false;
		autoQueryPrice = false;

		initBaseViews();
		initViews();
		initSoftKeyBoard();
		initListeners();
	}

	/**
	 * LOF基金委托分拆
	 */
	protected void commitEntrust(String stockCode, String exchangeType, String entrustPrice) {
		// The amount and price are taken from the fields' current text, and the account from
		// selectedStockAccount. "LFP" marks the packet as a split.
		SZLOFEntrustCommitPacket entrustPacket = new SZLOFEntrustCommitPacket();
		entrustPacket.setStockCode(stockCode);
		entrustPacket.setExchangeType(exchangeType);
		entrustPacket.setStockAccount(selectedStockAccount);
		entrustPacket.setEntrustProp(entrustProp);
		entrustPacket.setEntrustAmount(countEdit.getText().toString());
		entrustPacket.setEntrustPrice(entrustPriceEdit.getText().toString());
		RequestAPI.sendTradePacket(entrustPacket, responseHandler);
	}
}
