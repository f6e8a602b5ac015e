/*
 * Handles the OK button of the entrust confirmation dialog by committing the code, exchange type
 * and price captured when showConfirmDialog built the dialog.
 */
package com.wellebex.winner.application.hsactivity.trade.loffund;

import android.content.DialogInterface;

class EntrustConfirmListener implements DialogInterface.OnClickListener {
	final LofFundBaseActivity activity;
	final String stockCode;
	final String exchangeType;
	final String entrustPrice;
	
	EntrustConfirmListener(LofFundBaseActivity activity, String stockCode, String exchangeType, String entrustPrice) {
		this.activity = activity;
		this.stockCode = stockCode;
		this.exchangeType = exchangeType;
		this.entrustPrice = entrustPrice;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        activity.showProgressDialog();
        activity.commitEntrust(stockCode, exchangeType, entrustPrice);
        // The submit button was disabled while the dialog was open, and it comes back here at
        // once, before the reply arrives.
        activity.submitButton.setEnabled(true);
    }
}
