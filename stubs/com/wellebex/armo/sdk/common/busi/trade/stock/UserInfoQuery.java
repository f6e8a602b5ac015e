// Stand-in for the broker SDK's user info query packet (415).
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;

public class UserInfoQuery extends TradeQuery {
    public UserInfoQuery() { super(103, 415); }

    public UserInfoQuery(byte[] data) { super(data); }

    public String getOrganProp() { return getInfoByParam("organ_prop"); }
}
