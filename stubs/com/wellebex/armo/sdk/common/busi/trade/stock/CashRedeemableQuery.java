// Stand-in for the broker SDK's query of a cash product's redeemable amount (7472).
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;

public class CashRedeemableQuery extends TradeQuery {
    public CashRedeemableQuery() { super(103, 7472); }

    public CashRedeemableQuery(byte[] data) { super(data); }

    public void setFundCode(String fundCode) { setInfoByParam("fund_code", fundCode); }

    public void setFundCompany(String fundCompany) { setInfoByParam("fund_company", fundCompany); }

    public String getEnableSell() { return getInfoByParam("enable_sell"); }
}
