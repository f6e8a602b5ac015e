package com.wellebex.winner.application.hsactivity.trade.loffund;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;

/**
 * The LOF screens' Handler: each reply is handled by NetworkResponseHandler on the UI thread. The
 * accounts a 407 reply cached fill the spinner, and after an order the money is asked again.
 */
class LofFundHost extends Handler {
	final LofFundBaseActivity activity;

	LofFundHost(LofFundBaseActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.runOnUiThread(new NetworkResponseHandler(this, msg));
		int functionId = ((INetworkEvent) msg.obj).getFunctionId();
		if (functionId == 407) {
			activity.showStockAccounts();
		} else if (functionId == 28901 && activity.enableMoneyText != null) {
			activity.queryEnableMoney();
		}
	}
}
