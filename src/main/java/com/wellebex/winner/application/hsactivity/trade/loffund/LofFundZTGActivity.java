/*
 * Runs a fund form whose commit packet carries entrust property LFT, a count and a seat number.
 * Submitting validates the inputs, reads the stockholder account from the spinner and shows a
 * confirmation dialog. That dialog's OK listener calls commitEntrust, which builds a
 * SZLOFEntrustCommitPacket from the current fields and sends it with responseHandler.
 * onCreateContent calls initBaseViews, findViews, initSoftKeyBoard, initData and initListeners in
 * that order. After a commit reply with rows, clearInputs resets the form and the cached stock
 * state.
 */
package com.wellebex.winner.application.hsactivity.trade.loffund;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

public class LofFundZTGActivity extends LofFundBaseActivity {
	/**
	 * Holds the count that goes into the commit packet's entrust amount; TradeUtils.isValidAmount
	 * checks its format.
	 */
	private EditText entrustCountEdit;
	/**
	 * Holds the seat number that is sent as propSeatNo; the only check on it is that it is not
	 * blank.
	 */
	private EditText seatEdit;
	
	/**
	 * Binds the base-class money and max-count labels, which the reply handler fills, and this
	 * form's count and seat fields. It must run before initSoftKeyBoard, which registers the last
	 * two.
	 */
	private void findViews() {
		enableMoneyText = ((TextView)findViewById(R.id.loffund_enableMoney_TV));
		enableAmountText = ((TextView)findViewById(R.id.loffund_entrustMaxCount_TV));
		entrustCountEdit = ((EditText)findViewById(R.id.loffund_entrustCount_ET));
		seatEdit = ((EditText)findViewById(R.id.loffund_seat_ET));
	}
	
	@Override
	public void initSoftKeyBoard() {
		// Uses entrustPriceEdit and stockCodeEdit from the base class, so it has to run after initBaseViews
		// and findViews.
		ScrollView sv = (ScrollView)findViewById(R.id.sv);
        softKeyBoard = new MySoftKeyBoard(this, 0);
        softKeyBoard.setScrollView(sv);
        softKeyBoard.addEditText(entrustPriceEdit);
        softKeyBoard.addEditText(stockCodeEdit);
        softKeyBoard.addEditText(entrustCountEdit);
        softKeyBoard.addEditText(seatEdit);
	}
	
	@Override
	public void clearInputs() {
		stockCodeEdit.setText("");
        fundNameText.setText("");
        entrustPriceEdit.setText("");
        stockCode = null;
        exchangeType = null;
        stockInfo = null;
        enableAmountText.setText("");
        selectedStockAccount = null;
        entrustCountEdit.setText("");
        seatEdit.setText("");
	}
	
	@Override
	public void submitEntrust() {
		// The code is read from the edit field here, and this local shadows the stockCode field
		// that the code-lookup reply compares against.
		String stockCode = stockCodeEdit.getText().toString();
        String entrustPrice = entrustPriceEdit.getText().toString();
        
        // The checks run in a fixed order and only the first failure is shown. The account tested
        // is whatever selectedStockAccount already holds, because showConfirmDialog sets it from
        // the spinner only afterwards.
        if(validateInput(stockCode, entrustPrice, entrustCountEdit.getText().toString(), seatEdit.getText().toString(), selectedStockAccount)) {
            // exchangeType here is the field, which is set when the code-lookup reply matched this
            // fund.
            showConfirmDialog(exchangeType, entrustPrice, stockCode);
        }
	}
	
	@Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.loffund_ztg_activity);
        // entrustProp is copied into each commit packet, and failureMessage is what the commit
        // reply handler shows when the reply has no rows.
        this.entrustProp = "LFT";
        this.failureMessage = "基金转托管操作失败!";
        this.loginRequired = true;
        
        initBaseViews();
        findViews();
        initSoftKeyBoard();
        initData();
        initListeners();
    }
	
	/**
     * 用户填写完基本信息后,使用输入的数据生成委托数据包并发送
     * @param stockCode 代码
     * @param exchangeType 市场类别
     * @param entrustPrice 委托价格
     */
    protected void commitEntrust(String stockCode, String exchangeType, String entrustPrice) {
    	// Amount, price and seat are read from the edit fields at send time, and the account comes
    	// from selectedStockAccount as showConfirmDialog set it.
    	SZLOFEntrustCommitPacket packet = new SZLOFEntrustCommitPacket();
    	packet.setStockCode(stockCode);
    	packet.setExchangeType(exchangeType);
    	packet.setStockAccount(selectedStockAccount);
    	packet.setEntrustProp(entrustProp);
    	packet.setEntrustAmount(entrustCountEdit.getText().toString());
    	packet.setEntrustPrice(entrustPriceEdit.getText().toString());
    	packet.setPropSeatNo(seatEdit.getText().toString());
    	
    	RequestAPI.sendTradePacket(packet, responseHandler);
    }
    
    /**
     * 检测用户输入的内容数据是否有效
     * @param stockCode
     * @param entrustPrice
     * @param entrustCount
     * @param propSeatNo
     * @param stockAccount
     * @return 用户输入正确时返回true
     */
    private boolean validateInput(String stockCode, String entrustPrice, String entrustCount, 
    		String propSeatNo, String stockAccount) {
        // Example: a code of "  " fails the first check after trimming, so only the empty-code
        // message appears even if price and count are also bad. Price and count formats are left
        // to TradeUtils.
        boolean isValid = false;
        if(null == stockCode || stockCode.trim().length() <= 0){
            showMessage("代码不能为空!");
        } else if(null == stockAccount || stockAccount.trim().length() <= 0) {
            showMessage("股东账号不能为空!");
        } else if(!TradeUtils.isValidPrice(entrustPrice)) {
            showMessage("委托价格格式不正确,请重新输入!");
        } else if(!TradeUtils.isValidAmount(entrustCount)) {
            showMessage("认购数量格式不正确,请重新输入!");
        } else if(propSeatNo == null || propSeatNo.trim().length() <= 0){
            showMessage("席位号不能为空!");
        } else {
        	isValid = true;
        }
        
        return isValid;
    }
    
    /**
     * 显示确认对话框
     * @param exchangeType 市场类别
     * @param entrustPrice 委托价格
     * @param stockCode 股票代码
     * @return 返回创建好的对话框
     */
    private AlertDialog showConfirmDialog(String exchangeType, String entrustPrice, String stockCode) {
        // Returns null when no accounts are available, without showing a dialog or disabling the
        // submit button; otherwise it returns the dialog, already shown.
        AlertDialog dialog = null;

        // 帐号
        CharSequence[][] stockAccountArrays = getWinnerApplication().getTradeManager().getCurrentSession().getStockAccounts();
        // With no cached accounts, a stockholder query starts. Its reply stores the accounts in
        // the session, and no dialog is built until then.
        if(null == stockAccountArrays) {
            showProgressDialog();
            RequestAPI.requestStockAccounts(responseHandler, 1);
        }

        // An empty first row of the account table counts as no accounts. The second row gives the
        // account value at the spinner's selected position, so the spinner's order has to match
        // that row.
        if(stockAccountArrays != null && stockAccountArrays[0].length != 0) {
            int index = stockAccountSpinner.getSelectedItemPosition();
            selectedStockAccount = stockAccountArrays[1][index].toString();
        } else {
            showMessage("股东账号获取错误！");
            return null;
        }
        
        // Each row is a resource label, a spaced colon and the value, built from the same
        // edit-field contents that commitEntrust will send.
        String stockAccountDesc = getResources().getString(R.string.loffund_stockaccount) + "  :  " + selectedStockAccount;
        String lofNameDesc = getResources().getString(R.string.lof_fund_name) + "  :  " + fundNameText.getText().toString();
        String lofCodeDesc = getResources().getString(R.string.lof_fund_code) + "  :  " + stockCode;
        String entrustPriceDesc = getResources().getString(R.string.lof_entrust_price) + "  :  " + entrustPrice;
        String entrustCountDesc = getResources().getString(R.string.lof_rg_count) + "  :  " + entrustCountEdit.getText().toString();
        String propSeatNoDesc = getResources().getString(R.string.lof_seat) + "  :  " + seatEdit.getText().toString();
        
        LinearLayout ll = new LinearLayout(this);
        ScrollView sv = new ScrollView(this);
        LinearLayout ll1 = new LinearLayout(this);
        TextView tv1 = new TextView(getApplicationContext());
        tv1.setText(stockAccountDesc);
        tv1.setTextColor(Color.WHITE);
        tv1.setTextSize(16.0f);
        TextView tv2 = new TextView(getApplicationContext());
        tv2.setText(lofCodeDesc);
        tv2.setTextColor(Color.WHITE);
        tv2.setTextSize(16.0f);
        TextView tv5 = new TextView(getApplicationContext());
        tv5.setText(lofNameDesc);
        tv5.setTextColor(Color.WHITE);
        tv5.setTextSize(16.0f);
        TextView tv3 = new TextView(getApplicationContext());
        tv3.setText(entrustPriceDesc);
        tv3.setTextColor(Color.WHITE);
        tv3.setTextSize(16.0f);
        TextView tv4 = new TextView(getApplicationContext());
        tv4.setText(entrustCountDesc);
        tv4.setTextColor(Color.WHITE);
        tv4.setTextSize(16.0f);
        TextView tv6 = new TextView(getApplicationContext());
        tv6.setText("确定要发出委托吗?");
        tv6.setTextColor(Color.WHITE);
        tv6.setTextSize(16.0f);
        TextView tv7 = new TextView(getApplicationContext());
        tv7.setText(propSeatNoDesc);
        tv7.setTextColor(Color.WHITE);
        tv7.setTextSize(16.0f);
        ll1.setPadding(10, 10, 10, 10);
        // Rows appear in the order they are added: account, code, name, price, count, the
        // confirmation question, then seat.
        ll1.addView(tv1);
        ll1.addView(tv2);
        ll1.addView(tv5);
        ll1.addView(tv3);
        ll1.addView(tv4);
        ll1.addView(tv6);
        ll1.addView(tv7);
        ll1.setOrientation(LinearLayout.VERTICAL);
        sv.addView(ll1);
        ll.addView(sv);
        // The button stays disabled while the dialog is open so the form cannot be submitted
        // twice; both dialog listeners enable it again.
        submitButton.setEnabled(false);

        // The listener keeps the code, exchange type and price as they are now, so edits made
        // while the dialog is open do not reach those values.
        DialogInterface.OnClickListener infoPositiveClickListener = new EntrustConfirmListener(this, 
        		stockCode, 
        		exchangeType, 
        		entrustPrice);
        DialogInterface.OnClickListener infoNegativeClickListener = new EntrustCancelListener(this);

        dialog = new AlertDialog.Builder(this)
                .setPositiveButton(android.R.string.ok, infoPositiveClickListener)
                .setNegativeButton(android.R.string.cancel, infoNegativeClickListener)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setView(ll).create();

        dialog.setTitle(getResources().getString(R.string.ot_lof_ztg_title));
        dialog.show();

        return dialog;
    }
}
