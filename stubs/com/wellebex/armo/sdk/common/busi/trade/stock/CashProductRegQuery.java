// Stand-in for the broker SDK's query of the cash products that take reserve positions (7470).
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;

public class CashProductRegQuery extends TradeQuery {
    public CashProductRegQuery() { super(103, 7470); }

    public CashProductRegQuery(byte[] data) { super(data); }

    public String getFundCode() { return getInfoByParam("fund_code"); }
}
