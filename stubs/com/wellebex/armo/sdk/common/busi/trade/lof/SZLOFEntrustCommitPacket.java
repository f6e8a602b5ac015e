// Stand-in for the broker SDK's Shenzhen LOF fund order packet (28901).
package com.wellebex.armo.sdk.common.busi.trade.lof;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;

public class SZLOFEntrustCommitPacket extends TradeQuery {
    public SZLOFEntrustCommitPacket() { super(103, 28901); }

    public SZLOFEntrustCommitPacket(byte[] data) { super(data); }

    public void setStockCode(String stockCode) { setInfoByParam("stock_code", stockCode); }

    public void setExchangeType(String exchangeType) { setInfoByParam("exchange_type", exchangeType); }

    public void setStockAccount(String stockAccount) { setInfoByParam("stock_account", stockAccount); }

    public void setEntrustProp(String entrustProp) { setInfoByParam("entrust_prop", entrustProp); }

    public void setEntrustAmount(String amount) { setInfoByParam("entrust_amount", amount); }

    public void setEntrustPrice(String price) { setInfoByParam("entrust_price", price); }

    public void setPropSeatNo(String seatNo) { setInfoByParam("prop_seat_no", seatNo); }

    public String getEntrustNo() { return getInfoByParam("entrust_no"); }
}
