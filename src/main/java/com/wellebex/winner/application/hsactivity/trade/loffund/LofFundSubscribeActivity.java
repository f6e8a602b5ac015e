/*
 * Handles subscription to a Shenzhen LOF fund. The user's code, price, count and shareholder
 * account are checked, confirmed in a dialog, and sent as an entrust packet tagged "LFS".
 * submitEntrust calls checkInput and, only on success, showConfirmDialog. That method resolves the
 * account from the cached two-row account table and gives the code, exchange type and price to the
 * OK listener. commitEntrust then fills the packet from those values, selectedStockAccount and the
 * field text. onCreateContent also calls queryEnableMoney once, after every view and listener is
 * set up.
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
import com.wellebex.winner.application.items.MySoftKeyBoard;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.TradeUtils;

/**
 * 深圳LOF基金认购
 */
public class LofFundSubscribeActivity extends LofFundBaseActivity {

	/**
	 * Holds the subscription count. The dialog and commitEntrust each read its text again, so the
	 * value they use is the one in the field at that moment.
	 */
	private EditText countEdit;
	
	/**
	 * Binds two labels and the count field. clearInputs later empties enableAmountText but leaves
	 * enableMoneyText as it is.
	 */
	private void initViews() {
		enableMoneyText = (TextView) findViewById(R.id.loffund_enableMoney_TV);
		enableAmountText = (TextView) findViewById(R.id.loffund_entrustMaxCount_TV);
		countEdit = (EditText) findViewById(R.id.loffund_rgCount_ET);
	}

	/**
	 * 认购检查
	 */
	private boolean checkInput(String stockCode, String entrustPrice, String entrustCount, String stockAccount) {
		// Each test returns at the first failure after one message. A code or account made only of
		// spaces counts as empty because of trim().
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
		// Only the format of price and count is judged, by TradeUtils. Neither is compared with
		// the money or amount labels.
		if (!TradeUtils.isValidAmount(entrustCount)) {
			showMessage("认购数量格式不正确,请重新输入!");
			return false;
		}
		return true;
	}

	/**
	 * Returns the shown dialog, or null when the account table is missing or empty. Row 0 is
	 * tested only for length. Row 1 at the spinner position supplies the account; for example,
	 * position 2 gives stockSet[1][2].
	 */
	private AlertDialog showConfirmDialog(String exchangeType, String entrustPrice, String stockCode) {

		CharSequence[][] stockSet = getWinnerApplication().getTradeManager().getCurrentSession().getStockAccounts();
		// When the account list is not cached, a request is started, and no dialog is built until
		// it is in.
		if (stockSet == null) {
			showProgressDialog();
			RequestAPI.requestStockAccounts(responseHandler, 1);
		}
		// The selected account replaces any earlier one, and commitEntrust sends this value.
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
		// The count line combines the subscription-count label with the current countEdit text.
		String tempEntrustCount = getResources().getString(R.string.lof_rg_count) + "  :  " + countEdit.getText().toString();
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

		// Turned off before the dialog appears. This method never turns it back on.
		submitButton.setEnabled(false);

		// Only the code, exchange type and price reach the listener. The account and count stay in
		// the fields.
		EntrustConfirmListener confirm = new EntrustConfirmListener(this, stockCode, exchangeType, entrustPrice);
		EntrustCancelListener cancel = new EntrustCancelListener(this);

		AlertDialog dialog = new AlertDialog.Builder(this)
				.setPositiveButton(android.R.string.ok, confirm)
				.setNegativeButton(android.R.string.cancel, cancel)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setView(baseLayout)
				.create();
		dialog.setTitle(getResources().getString(R.string.ot_lof_subscribe_title));
		dialog.show();
		return dialog;
	}

	/**
	 * 提供键盘滚动的输入框
	 */
	@Override
	public void initSoftKeyBoard() {
		// countEdit must already be bound, which onCreateContent ensures by calling initViews
		// first. The keyboard is attached to the ScrollView with id sv.
		ScrollView scrollView = (ScrollView) findViewById(R.id.sv);
		softKeyBoard = new MySoftKeyBoard(this, 0);
		softKeyBoard.setScrollView(scrollView);
		softKeyBoard.addEditText(entrustPriceEdit);
		softKeyBoard.addEditText(stockCodeEdit);
		softKeyBoard.addEditText(countEdit);
	}

	/**
	 * Resets the inputs, the cached fund lookup and the account. A later submit stops at the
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
	 * exchangeType is forwarded as the field holds it and is not part of checkInput.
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

		// The layout is set first so that the init calls can find their views.
		setContentView(R.layout.loffund_subscribe_activity);
		
		entrustProp = "LFS";
		failureMessage = "认购操作失败!";

		autoQueryEnable = true;

		initBaseViews();
		initViews();
		initSoftKeyBoard();
		initListeners();
		// Called after every init step, so all views and listeners exist when it runs.
		queryEnableMoney();
	}

	/**
	 * LOF基金委托认购
	 */
	protected void commitEntrust(String stockCode, String exchangeType, String entrustPrice) {
		// The amount and price come from the current text of countEdit and entrustPriceEdit. "LFS"
		// marks the packet as a subscription, and the reply arrives on responseHandler.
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
