// Stand-in for the broker SDK's query of the dates a cash withdrawal can be reserved for (28413).
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;

public class CashReservedDateQuery extends TradeQuery {
    public CashReservedDateQuery() { super(103, 28413); }

    public CashReservedDateQuery(byte[] data) { super(data); }

    public void setStockCode(String stockCode) { setInfoByParam("stock_code", stockCode); }

    public String getValidDate() { return getInfoByParam("valid_date"); }
}
