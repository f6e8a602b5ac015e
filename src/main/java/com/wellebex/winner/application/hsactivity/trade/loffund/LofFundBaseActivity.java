package com.wellebex.winner.application.hsactivity.trade.loffund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.wellebex.armo.quote.StockInfo;
import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.macs.MacsStockExQuery;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.armo.sdk.common.busi.trade.lof.SZLOFMaxEntrustAmountPacket;
import com.wellebex.stockwinner.sxzq.R;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.TradeAbstractActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.LoginActivity;
import com.wellebex.winner.application.items.MySoftKeyBoard;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.Tools;
import com.wellebex.winner.tools.TradeUtils;

/**
 * The shared LOF form: a typed code is looked up (217); the match shows the name and, where the
 * automatic queries hold, asks the price (1039); a price with a found code asks the amount
 * (queryEnableAmount). Accounts come from the session (407 when none are cached); submit opens the
 * screen's confirm dialog, whose OK commits.
 */
public abstract class LofFundBaseActivity extends TradeAbstractActivity {
	private static final int CODE_LENGTH = 6;

	EditText stockCodeEdit;
	TextView fundNameText;
	EditText entrustPriceEdit;
	Spinner stockAccountSpinner;
	TextView enableMoneyText;
	TextView enableAmountText;
	Button submitButton;

	/** The code last sent to the look-up. */
	String stockCode;
	String exchangeType;
	String fundType;
	StockInfo stockInfo;
	String selectedStockAccount;
	String entrustProp;
	String failureMessage;
	boolean autoQueryPrice = true;
	boolean autoQueryEnable = true;
	boolean loginRequired;
	boolean isMerge;
	LofFundHost responseHandler;

	@Override
	public void onHsCreate(Bundle savedInstanceState) {
		super.onHsCreate(savedInstanceState);
		onCreateContent(savedInstanceState);
		if (loginRequired && getWinnerApplication().getTradeManager().getCurrentAccount() == null) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("next_activity_id", getClass().getName());
			startActivity(intent);
			finish();
		} else if (getWinnerApplication().getTradeManager().getCurrentSession().getStockAccounts() == null) {
			showProgressDialog();
			RequestAPI.requestStockAccounts(responseHandler, 1);
		} else {
			showStockAccounts();
		}
	}

	/** Sets the screen's layout, its entrust prop and flags, and binds its views. */
	public abstract void onCreateContent(Bundle savedInstanceState);

	public abstract void submitEntrust();

	public abstract void clearInputs();

	/** Sends the order (28901); the confirm dialog's OK calls it. */
	protected abstract void commitEntrust(String stockCode, String exchangeType, String entrustPrice);

	public void initBaseViews() {
		stockCodeEdit = (EditText) findViewById(R.id.loffund_stockCode_ET);
		fundNameText = (TextView) findViewById(R.id.loffund_fundName_TV);
		entrustPriceEdit = (EditText) findViewById(R.id.loffund_price_ET);
		stockAccountSpinner = (Spinner) findViewById(R.id.loffund_stockAccount_SP);
		submitButton = (Button) findViewById(R.id.loffund_submit_BT);
		responseHandler = new LofFundHost(this);
	}

	public void initSoftKeyBoard() {
		softKeyBoard = new MySoftKeyBoard(this, 0);
		softKeyBoard.setScrollView((ScrollView) findViewById(R.id.sv));
		softKeyBoard.addEditText(entrustPriceEdit);
		softKeyBoard.addEditText(stockCodeEdit);
	}

	public void initData() {
		queryEnableMoney();
	}

	public void initListeners() {
		stockCodeEdit.addTextChangedListener(new AfterChange() {
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() == CODE_LENGTH) {
					stockCode = s.toString();
					MacsStockExQuery query = new MacsStockExQuery();
					query.setStockCode(stockCode);
					RequestAPI.sendTradePacket(query, responseHandler);
				}
			}
		});
		entrustPriceEdit.addTextChangedListener(new AfterChange() {
			@Override
			public void afterTextChanged(Editable s) {
				if (stockInfo != null && TradeUtils.isValidPrice(s.toString())) {
					queryEnableAmount();
				}
			}
		});
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitEntrust();
			}
		});
	}

	/** The money the client can use (405). */
	public void queryEnableMoney() {
		RequestAPI.sendTradePacket(new TablePacket(103, 405), responseHandler);
	}

	/** The most that can be entrusted (28900) for the code, the chosen account and the price. */
	public void queryEnableAmount() {
		CharSequence[][] stockSet = getWinnerApplication().getTradeManager().getCurrentSession().getStockAccounts();
		if (stockSet == null) {
			showProgressDialog();
			RequestAPI.requestStockAccounts(responseHandler, 1);
		} else if (stockSet[0].length != 0) {
			selectedStockAccount = stockSet[1][stockAccountSpinner.getSelectedItemPosition()].toString();
			SZLOFMaxEntrustAmountPacket packet = new SZLOFMaxEntrustAmountPacket();
			packet.setStockCode(stockCodeEdit.getText().toString());
			packet.setExchangeType(exchangeType);
			packet.setStockAccount(selectedStockAccount);
			packet.setEntrustProp(entrustProp);
			packet.setEntrustPrice(entrustPriceEdit.getText().toString());
			RequestAPI.sendTradePacket(packet, responseHandler);
		}
	}

	/** Fills the account spinner from the session's cached accounts. */
	void showStockAccounts() {
		CharSequence[][] stockSet = getWinnerApplication().getTradeManager().getCurrentSession().getStockAccounts();
		if (stockSet != null) {
			ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, stockSet[0]);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			stockAccountSpinner.setAdapter(adapter);
		}
	}

	public void showMessage(String text) {
		showMessage(this, text);
	}

	public static void showMessage(Context context, String text) {
		Tools.showMessage(context, text);
	}

	/** The look-up's match: its name shows, then the price or the amount is asked as the flags say. */
	static void setStockInfo(LofFundBaseActivity activity, StockInfo info) {
		activity.stockInfo = info;
		activity.fundType = String.valueOf(info.getType());
		activity.fundNameText.setText(info.getStockName());
		if (activity.autoQueryPrice) {
			QuoteFieldsPacket packet = new QuoteFieldsPacket();
			packet.setCodeInfo(info);
			RequestAPI.sendTradePacket(packet, activity.responseHandler);
		} else if (activity.autoQueryEnable) {
			activity.queryEnableAmount();
		}
	}

	private abstract static class AfterChange implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// only the text after a change matters
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// only the text after a change matters
		}
	}
}
