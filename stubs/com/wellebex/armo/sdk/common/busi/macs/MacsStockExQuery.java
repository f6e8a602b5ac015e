// Stand-in for the broker SDK's code look-up packet (217).
package com.wellebex.armo.sdk.common.busi.macs;

import com.wellebex.armo.sdk.common.busi.TablePacket;

public class MacsStockExQuery extends TablePacket {
    public MacsStockExQuery() { super(103, 217); }

    public MacsStockExQuery(byte[] data) { super(data); }

    public void setStockCode(String stockCode) { setInfoByParam("stock_code", stockCode); }

    public String getStockCode() { return getInfoByParam("stock_code"); }

    public int getStockType() { String type = getInfoByParam("stock_type"); return type == null || type.isEmpty() ? 0 : Integer.parseInt(type); }

    public String getStockName() { return getInfoByParam("stock_name"); }

    public String getExchangeType() { return getInfoByParam("exchange_type"); }
}
