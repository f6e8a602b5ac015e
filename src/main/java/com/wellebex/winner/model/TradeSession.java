package com.wellebex.winner.model;

import com.wellebex.armo.sdk.common.busi.trade.stock.StockholderQuery;

/**
 * What is cached for the current trade account: its shareholder accounts.
 */
public class TradeSession {
	private CharSequence[][] stockAccounts;

	/**
	 * Caches the accounts of a 407 reply as two parallel rows: row 0 what the spinner shows
	 * (market and account), row 1 the account.
	 */
	public void setStockholderQuery(StockholderQuery query) {
		int count = query.getRowCount();
		CharSequence[][] accounts = new CharSequence[2][count];
		for (int i = 0; i < count; i++) {
			query.setIndex(i);
			String market = "1".equals(query.getExchangeType()) ? "沪A" : "2".equals(query.getExchangeType()) ? "深A" : query.getExchangeType();
			accounts[0][i] = market + " " + query.getStockAccount();
			accounts[1][i] = query.getStockAccount();
		}
		stockAccounts = accounts;
	}

	/** The cached accounts, or null when none were loaded. */
	public CharSequence[][] getStockAccounts() {
		return stockAccounts;
	}
}
