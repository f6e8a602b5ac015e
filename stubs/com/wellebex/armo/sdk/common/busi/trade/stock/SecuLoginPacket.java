// Stand-in for the broker SDK's stock trade login reply packet (200).
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;

public class SecuLoginPacket extends TradeQuery {
    public SecuLoginPacket(byte[] data) { super(data); }

    public String getFundAccount() { return getInfoByParam("fund_account"); }

    public String getBranchNo() { return getInfoByParam("branch_no"); }

    public String getSessionNo() { return getInfoByParam("session_no"); }

    public String getUserCode() { return getInfoByParam("user_code"); }

    public String getClientId() { return getInfoByParam("client_id"); }

    public String getUserParam1() { return getInfoByParam("user_param1"); }

    public String getUserParam2() { return getInfoByParam("user_param2"); }

    public String getUserParam3() { return getInfoByParam("user_param3"); }

    public String getAlertInfo() { return getInfoByParam("alert_info"); }

    public String getLoginDate() { return getInfoByParam("login_date"); }

    public String getLoginTime() { return getInfoByParam("login_time"); }

    public String getCorpEndDate() { return getInfoByParam("corp_end_date"); }

    public String getCorpRiskLevel() { return getInfoByParam("corp_risk_level"); }

    public String getCorpRisklevelName() { return getInfoByParam("corp_risklevel_name"); }

    public String getValidFlag() { return getInfoByParam("valid_flag"); }

    public String getAssetType() { return getInfoByParam("asset_type"); }

    public String getClientRights() { return getInfoByParam("client_rights"); }

    public String getUserReserveMesg() { return getInfoByParam("user_reserve_mesg"); }

    public String getLastOpStation() { return getInfoByParam("last_op_station"); }

    public String getLastMacAddr() { return getInfoByParam("last_mac_addr"); }

    public String getLastLoginRegion() { return getInfoByParam("last_login_region"); }
}
