// Stand-in for the broker SDK's HOMS trade login reply packet (200).
package com.wellebex.armo.sdk.common.busi.trade.stock;

public class HomsLoginPacket extends SecuLoginPacket {
    public HomsLoginPacket(byte[] data) { super(data); }
}
