// Stand-in for the broker SDK's cash product quote query packet (7413).
package com.wellebex.armo.sdk.common.busi.trade.fund;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;

public class FundQuoteQuery extends TradeQuery {
    public FundQuoteQuery() { super(103, 7413); }

    public FundQuoteQuery(byte[] data) { super(data); }

    public String getFundName() { return getInfoByParam("fund_name"); }

    public String getFundCompany() { return getInfoByParam("fund_company"); }

    public String getFundCode() { return getInfoByParam("fund_code"); }
}
