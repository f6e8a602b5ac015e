// Stand-in for the broker SDK's quote fields packet (1039): the latest price of a code.
package com.wellebex.armo.sdk.common.busi.quote.fields;

import com.wellebex.armo.quote.StockInfo;
import com.wellebex.armo.sdk.common.busi.TablePacket;

public class QuoteFieldsPacket extends TablePacket {
    public QuoteFieldsPacket() { super(103, 1039); }

    public QuoteFieldsPacket(byte[] data) { super(data); }

    public void setCodeInfo(StockInfo info) {
        setInfoByParam("stock_code", info.getCode());
        setInfoByParam("code_type", String.valueOf(info.getType()));
    }

    /** Moves to the reply row of the info's code; false when there is none. */
    public boolean setAnsCodeInfo(StockInfo info) {
        for (int i = 0; info != null && i < getRowCount(); i++) {
            setIndex(i);
            if (info.getCode().equals(getInfoByParam("stock_code"))) {
                return true;
            }
        }
        return false;
    }

    public float getNewPrice() { String price = getInfoByParam("new_price"); return price == null || price.isEmpty() ? 0f : Float.parseFloat(price); }
}
