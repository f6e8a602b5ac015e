// Stand-in for the broker SDK's packet that reserves a cash withdrawal (28412).
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;

public class CashReservedRegPacket extends TradeQuery {
    public CashReservedRegPacket() { super(103, 28412); }

    public void setValidDate(String validDate) { setInfoByParam("valid_date", validDate); }

    public void setReserveBalance(String balance) { setInfoByParam("reserve_balance", balance); }

    public void setStockCode(String stockCode) { setInfoByParam("stock_code", stockCode); }
}
