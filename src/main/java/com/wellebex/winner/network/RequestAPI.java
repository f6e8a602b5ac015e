package com.wellebex.winner.network;

import android.os.Handler;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.StockholderQuery;
import com.wellebex.armo.sdk.common.busi.trade.stock.UserInfoQuery;
import com.wellebex.armo.sdk.network.TradeNetwork;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.model.TradeAccount;

/**
 * Sends the app's requests through the SDK's network entry. Trade requests carry the current
 * account's fund account (unless the request names one), branch and session; replies come back on the given handler.
 */
public final class RequestAPI {
	private RequestAPI() {
	}

	/**
	 * Sends a trade request.
	 *
	 * @param withPassword the account's password goes with the request too
	 * @return the request's event id
	 */
	public static int sendTradeRequest(TablePacket packet, Handler handler, boolean withPassword) {
		return sendTradeRequest(packet, handler, withPassword, 0);
	}

	/** As sendTradeRequest, with the query mode the counter is asked to answer in. */
	public static int sendTradeRequestWithMode(TablePacket packet, Handler handler, boolean withPassword, String mode) {
		packet.setInfoByParam("query_mode", mode);
		return sendTradeRequest(packet, handler, withPassword);
	}

	public static int sendTradePacket(TablePacket packet, Handler handler) {
		return sendTradeRequest(packet, handler, false);
	}

	private static int sendTradeRequest(TablePacket packet, Handler handler, boolean withPassword, int senderId) {
		TradeAccount account = WinnerApplication.getInstance().getTradeManager().getCurrentAccount();
		if (account != null) {
			if (packet.getInfoByParam("fund_account") == null) {
				packet.setInfoByParam("fund_account", account.getFundAccount());
			}
			packet.setInfoByParam("branch_no", account.getBranchNo());
			packet.setInfoByParam("session_no", account.getSessionNo());
			if (withPassword) {
				packet.setInfoByParam("password", account.getPassword());
			}
		}
		return TradeNetwork.send(packet, handler, senderId);
	}

	/** A login or a check before it: sent without the current account. */
	public static int sendLoginRequest(TablePacket packet, Handler handler, int senderId) {
		return TradeNetwork.send(packet, handler, senderId);
	}

	/** Asks the current account's shareholder accounts (407); the reply carries senderId. */
	public static void requestStockAccounts(Handler handler, int senderId) {
		sendTradeRequest(new StockholderQuery(), handler, false, senderId);
	}

	/** The current account's user info (415). */
	public static void queryUserInfo(Handler handler) {
		sendTradePacket(new UserInfoQuery(), handler);
	}

	public static void queryUserInfo(String userCode, String fundAccount, Handler handler) {
		TablePacket packet = new UserInfoQuery();
		packet.setInfoByParam("user_code", userCode);
		packet.setInfoByParam("fund_account", fundAccount);
		sendTradePacket(packet, handler);
	}

	public static void requestApplyCard(String fundAccount, Handler handler) {
		TablePacket packet = new TablePacket(103, 28031);
		packet.setInfoByParam("fund_account", fundAccount);
		sendTradePacket(packet, handler);
	}

	/** Records a login at the counter; nothing waits for the answer. */
	public static void sendLoginLog(String fundAccount, String logType, boolean success) {
		TablePacket packet = new TablePacket(103, 28019);
		packet.setInfoByParam("log_type", logType);
		packet.setInfoByParam("success", success ? "1" : "0");
		packet.setInfoByParam("fund_account", fundAccount);
		sendTradePacket(packet, null);
	}
}
