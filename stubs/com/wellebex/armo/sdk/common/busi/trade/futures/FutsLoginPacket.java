// Stand-in for the broker SDK's futures trade login reply packet (28017).
package com.wellebex.armo.sdk.common.busi.trade.futures;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;

public class FutsLoginPacket extends TradeQuery {
    public FutsLoginPacket(byte[] data) { super(data); }

    public String getFundAccount() { return getInfoByParam("fund_account"); }

    public String getBranchNo() { return getInfoByParam("branch_no"); }

    public String getInitDate() { return getInfoByParam("init_date"); }

    public String getSessionNo() { return getInfoByParam("session_no"); }

    public String getUserData() { return getInfoByParam("user_data"); }

    public String getClientId() { return getInfoByParam("client_id"); }

    public String getAlertInfo() { return getInfoByParam("alert_info"); }

    public String getLoginDate() { return getInfoByParam("login_date"); }

    public String getLoginTime() { return getInfoByParam("login_time"); }
}
