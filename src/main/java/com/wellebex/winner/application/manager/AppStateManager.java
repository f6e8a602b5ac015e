package com.wellebex.winner.application.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.wellebex.armo.sdk.common.busi.trade.stock.StockholderQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.model.TradeSession;
import com.wellebex.winner.network.RequestAPI;

/**
 * Keeps the app's state in step with the current trade account.
 */
public final class AppStateManager {
	private static final AppStateManager INSTANCE = new AppStateManager();

	/** The session whose shareholder accounts were last asked. */
	private TradeSession requestedSession;

	private AppStateManager() {
	}

	public static AppStateManager getInstance() {
		return INSTANCE;
	}

	/**
	 * A current account whose session holds no shareholder accounts yet gets them loaded (407),
	 * once per session, so the trade screens find them cached.
	 */
	public void refresh() {
		TradeManager manager = WinnerApplication.getInstance().getTradeManager();
		final TradeSession session = manager.getCurrentSession();
		if (manager.getCurrentAccount() == null || session.getStockAccounts() != null || session == requestedSession) {
			return;
		}
		requestedSession = session;
		RequestAPI.requestStockAccounts(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				INetworkEvent event = (INetworkEvent) msg.obj;
				if (event.getReturnCode() == 0) {
					session.setStockholderQuery(new StockholderQuery(event.getMessageBody()));
				}
			}
		}, 0);
	}
}
