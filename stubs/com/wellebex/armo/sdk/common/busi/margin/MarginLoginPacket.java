// Stand-in for the broker SDK's margin trade login reply packet (200).
package com.wellebex.armo.sdk.common.busi.margin;

import com.wellebex.armo.sdk.common.busi.trade.stock.SecuLoginPacket;

public class MarginLoginPacket extends SecuLoginPacket {
    public MarginLoginPacket(byte[] data) { super(data); }

    public String getInitDate() { return getInfoByParam("init_date"); }
}
