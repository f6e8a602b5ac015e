// Stand-in for the broker SDK's query of the reserved cash withdrawals (513).
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;

public class CashReservedQuery extends TradeQuery {
    public CashReservedQuery() { super(103, 513); }

    public CashReservedQuery(byte[] data) { super(data); }

    public String getReserveBalance() { return getInfoByParam("reserve_balance"); }

    public String getValidDate() { return getInfoByParam("valid_date"); }

    public String getStockCode() { return getInfoByParam("stock_code"); }
}
