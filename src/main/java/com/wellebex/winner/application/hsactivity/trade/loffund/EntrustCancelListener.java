/*
 * Handles the cancel button of the entrust confirmation dialog: it closes the dialog and
 * re-enables the activity's submit button, which showConfirmDialog disabled.
 */
package com.wellebex.winner.application.hsactivity.trade.loffund;

import android.content.DialogInterface;

class EntrustCancelListener implements DialogInterface.OnClickListener {
	final LofFundBaseActivity activity;
	
	EntrustCancelListener(LofFundBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.submitButton.setEnabled(true);
    }
}
