// Stand-in for the broker SDK's stock info: a code, its code type and its name.
package com.wellebex.armo.quote;

public class StockInfo {
    private final String code;
    private final short type;
    private String stockName;

    public StockInfo(String code, short type) {
        this.code = code;
        this.type = type;
    }

    public String getCode() { return code; }

    public short getType() { return type; }

    public void setStockName(String stockName) { this.stockName = stockName; }

    public String getStockName() { return stockName; }
}
