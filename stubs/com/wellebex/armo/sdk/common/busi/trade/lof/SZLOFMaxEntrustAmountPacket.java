// Stand-in for the broker SDK's Shenzhen LOF fund maximum order amount packet (28900).
package com.wellebex.armo.sdk.common.busi.trade.lof;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;

public class SZLOFMaxEntrustAmountPacket extends TradeQuery {
    public SZLOFMaxEntrustAmountPacket() { super(103, 28900); }

    public SZLOFMaxEntrustAmountPacket(byte[] data) { super(data); }

    public void setStockCode(String stockCode) { setInfoByParam("stock_code", stockCode); }

    public void setExchangeType(String exchangeType) { setInfoByParam("exchange_type", exchangeType); }

    public void setStockAccount(String stockAccount) { setInfoByParam("stock_account", stockAccount); }

    public void setEntrustProp(String entrustProp) { setInfoByParam("entrust_prop", entrustProp); }

    public void setEntrustPrice(String price) { setInfoByParam("entrust_price", price); }

    public String getHighAmount() { return getInfoByParam("high_amount"); }

    public String getEnableAmount() { return getInfoByParam("enable_amount"); }
}
