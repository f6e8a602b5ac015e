// Stand-in for the broker SDK's trade query packet, the base of the trade packets.
package com.wellebex.armo.sdk.common.busi.trade;

import com.wellebex.armo.sdk.common.busi.TablePacket;

public class TradeQuery extends TablePacket {
    public TradeQuery(byte[] data) { super(data); }

    public TradeQuery(int subSystemNo, int functionId) { super(subSystemNo, functionId); }
}
