package com.lc.longjianyunshang.entity;

/**
 * A material row of a bid: model, price range, quantity and the bid price.
 */
public class WuZiJingJiaEntity {

    public String max;
    public String min;
    public String model;
    /**
     * Some parsers never set the price, and the bid screens parse it on every row.
     */
    public String price = "0.00";
    public int num;
    public int nums;

    public String getMax() {
        return max;
    }

    public String getMin() {
        return min;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getNum() {
        return num;
    }
}
