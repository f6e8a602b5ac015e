// Stand-in for the broker SDK's quick cash withdrawal packet of a cash product (7488).
package com.wellebex.armo.sdk.common.busi.trade.fund;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;

public class FundQuickTakePacket extends TradeQuery {
    public FundQuickTakePacket() { super(103, 7488); }

    public FundQuickTakePacket(byte[] data) { super(data); }

    public void setFundCode(String fundCode) { setInfoByParam("fund_code", fundCode); }

    public void setFundCompany(String fundCompany) { setInfoByParam("fund_company", fundCompany); }

    public void setEntrustAmount(String amount) { setInfoByParam("entrust_amount", amount); }

    public String getErrorNum() { return getErrorNo(); }

    public String getEntrustNo() { return getInfoByParam("entrust_no"); }
}
