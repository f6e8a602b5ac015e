package com.wellebex.winner.application.hsactivity.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.network.RequestAPI;

/**
 * The counter's messages for a trade account.
 */
public final class MessageHelper {
	private MessageHelper() {
	}

	/**
	 * Asks the new messages (28032) of fundAccount (null: the current account) and shows how many
	 * there are.
	 */
	public static void checkNewMessage(final Context context, String fundAccount) {
		TablePacket packet = new TablePacket(103, 28032);
		packet.setInfoByParam("fund_account", fundAccount);
		RequestAPI.sendTradePacket(packet, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				INetworkEvent event = (INetworkEvent) msg.obj;
				int count = new TablePacket(event.getMessageBody()).getRowCount();
				if (event.getReturnCode() == 0 && count > 0) {
					Toast.makeText(context.getApplicationContext(), "您有" + count + "条新消息", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
