// Stand-in for the broker SDK's reserve-position setting packet of a cash product (7475).
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;

public class CashProductWithdrawPacket extends TradeQuery {
    public CashProductWithdrawPacket() { super(103, 7475); }

    public void setFundCode(String fundCode) { setInfoByParam("fund_code", fundCode); }

    public void setExpiryDate(String expiryDate) { setInfoByParam("expiry_date", expiryDate); }

    public void setOfcashBalance(String balance) { setInfoByParam("ofcash_balance", balance); }
}
