// Stand-in for the broker SDK's shareholder account query packet (407).
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;

public class StockholderQuery extends TradeQuery {
    public StockholderQuery() { super(103, 407); }

    public StockholderQuery(byte[] data) { super(data); }

    public String getExchangeType() { return getInfoByParam("exchange_type"); }

    public String getStockAccount() { return getInfoByParam("stock_account"); }
}
