package com.wellebex.winner.application.manager;

import com.wellebex.winner.model.TradeAccount;
import com.wellebex.winner.model.TradeSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The trade accounts logged in, the current one and its session.
 */
public class TradeManager {
	private final List<TradeAccount> accounts = new ArrayList<>();
	private TradeAccount currentAccount;
	private TradeSession currentSession = new TradeSession();
	private List<TradeAccount> loginAccounts;

	public TradeSession getCurrentSession() {
		return currentSession;
	}

	/** The account trade requests go out with; null before a login. */
	public TradeAccount getCurrentAccount() {
		return currentAccount;
	}

	/**
	 * Registers a logged-in account, replacing one with the same fund account and trade type.
	 */
	public void addAccount(TradeAccount account, boolean makeCurrent) {
		for (int i = 0; i < accounts.size(); i++) {
			if (accounts.get(i).isSameAccount(account)) {
				accounts.remove(i);
				break;
			}
		}
		accounts.add(account);
		if (makeCurrent) {
			setCurrentAccount(account);
		}
	}

	public List<TradeAccount> getAccountList() {
		return accounts;
	}

	/** A new current account starts a new session. */
	public void setCurrentAccount(TradeAccount account) {
		if (account != currentAccount) {
			currentAccount = account;
			currentSession = new TradeSession();
		}
	}

	public void logoutAll() {
		accounts.clear();
		setCurrentAccount(null);
	}

	/** The accounts of a unified login in progress, or null. */
	public List<TradeAccount> getLoginAccounts() {
		return loginAccounts;
	}

	public void setLoginAccounts(List<TradeAccount> loginAccounts) {
		this.loginAccounts = loginAccounts;
	}
}
