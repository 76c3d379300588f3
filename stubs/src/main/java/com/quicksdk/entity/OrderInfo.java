/*
 * No value is validated; count and amount default to 0, and unset strings print as null.
 */
package com.quicksdk.entity;

/** Stand-in for QuickSDK's order record: the setters MiaoLePlatform calls, the order id, and a toString for the logs. */
public class OrderInfo {
    private String cpOrderID, goodsName, goodsID, extrasParams;
    private int count, amount;

    public String getCpOrderID() { return cpOrderID; }

    public void setCpOrderID(String cpOrderID) { this.cpOrderID = cpOrderID; }

    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }

    public void setCount(int count) { this.count = count; }

    public void setAmount(int amount) { this.amount = amount; }

    public void setGoodsID(String goodsID) { this.goodsID = goodsID; }

    public void setExtrasParams(String extrasParams) { this.extrasParams = extrasParams; }

    @Override
    public String toString() {
        return "cpOrderID=" + cpOrderID + " goodsName=" + goodsName + " goodsID=" + goodsID + " count=" + count
                + " amount=" + amount + " extrasParams=" + extrasParams;
    }
}
