/*
 * Holds one logged-in trade account: the login flow fills it through setters, TradeManager uses
 * isSameAccount to replace a re-login of the same account, and RequestAPI reads fund account,
 * branch, session number and password into each trade request. Session number and user code are
 * not fields of their own but lookups in extraInfo.
 */
package com.wellebex.winner.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A logged-in trade account. extraInfo holds what the login reply gave besides the named fields
 * (SessionNo, UserCode, ...).
 */
public class TradeAccount {
	/**
	 * Starts empty, so getSessionNo and getUserCode return null until setExtraInfo is called;
	 * setExtraInfo keeps the very map it is given.
	 */
	private Map<String, String> extraInfo = new HashMap<>();
	private String fundAccount;
	private String branchNo;
	private String opBranchNo;
	private String loginTime;
	private String clientId;
	private String serverClientId;
	private String loginAccount;
	/**
	 * Goes into a trade request only when RequestAPI is asked withPassword.
	 */
	private String password;
	private TradeType tradeType;
	private TradeAccount authInfo;
	private String authExtra;
	private String userReserveMesg;
	private String lastOpStation;
	private String lastMacAddr;
	private String lastLoginRegion;

	/** The same fund account under the same trade type. */
	public boolean isSameAccount(TradeAccount other) {
		// An account without a fund account never matches, not even itself; trade types compare by
		// type id, so fund account 1001 under one TradeType of id 1 matches 1001 under a copy() of
		// it.
		return fundAccount != null && fundAccount.equals(other.fundAccount)
				&& (tradeType == null ? other.tradeType == null
						: other.tradeType != null && tradeType.getTypeId() == other.tradeType.getTypeId());
	}

	public void setExtraInfo(Map<String, String> extraInfo) {
		this.extraInfo = extraInfo;
	}

	public String getSessionNo() {
		return extraInfo.get("SessionNo");
	}

	public String getUserCode() {
		return extraInfo.get("UserCode");
	}

	public String getFundAccount() {
		return fundAccount;
	}

	public void setFundAccount(String fundAccount) {
		this.fundAccount = fundAccount;
	}

	public String getBranchNo() {
		return branchNo;
	}

	public void setBranchNo(String branchNo) {
		this.branchNo = branchNo;
	}

	public void setOpBranchNo(String opBranchNo) {
		this.opBranchNo = opBranchNo;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setServerClientId(String serverClientId) {
		this.serverClientId = serverClientId;
	}

	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public TradeType getTradeType() {
		return tradeType;
	}

	public void setTradeType(TradeType tradeType) {
		this.tradeType = tradeType;
	}

	public void setAuthInfo(TradeAccount authInfo) {
		this.authInfo = authInfo;
	}

	public void setAuthExtra(String authExtra) {
		this.authExtra = authExtra;
	}

	public void setUserReserveMesg(String userReserveMesg) {
		this.userReserveMesg = userReserveMesg;
	}

	public void setLastOpStation(String lastOpStation) {
		this.lastOpStation = lastOpStation;
	}

	public void setLastMacAddr(String lastMacAddr) {
		this.lastMacAddr = lastMacAddr;
	}

	public void setLastLoginRegion(String lastLoginRegion) {
		this.lastLoginRegion = lastLoginRegion;
	}
}
