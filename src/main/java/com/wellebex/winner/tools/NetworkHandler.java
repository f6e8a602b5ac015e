package com.wellebex.winner.tools;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;

/**
 * Takes a screen's replies on the UI thread: a failed reply shows its error text, then
 * onRequestFailed runs; a good one goes to onResponse.
 */
public abstract class NetworkHandler extends Handler {
	protected NetworkHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		INetworkEvent event = (INetworkEvent) msg.obj;
		if (event.getReturnCode() != 0) {
			Tools.showToast(event.getErrorInfo());
			onRequestFailed();
		} else {
			onResponse(msg);
		}
	}

	public abstract void onRequestFailed();

	public abstract void onResponse(Message msg);
}
