package com.wellebex.winner.application.manager;

import com.wellebex.winner.application.base.WinnerApplication;

/**
 * Keeps the app's state in step with the current trade account.
 */
public final class AppStateManager {
	private static final AppStateManager INSTANCE = new AppStateManager();

	private AppStateManager() {
	}

	public static AppStateManager getInstance() {
		return INSTANCE;
	}

	/** A current account whose session holds no shareholder accounts yet gets them loaded (407). */
	public void refresh() {
		TradeManager manager = WinnerApplication.getInstance().getTradeManager();
		if (manager.getCurrentAccount() != null && manager.getCurrentSession().getStockAccounts() == null) {
			WinnerApplication.getInstance().onTradeLoginSuccess();
		}
	}
}
