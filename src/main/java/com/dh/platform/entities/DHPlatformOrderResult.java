package com.dh.platform.entities;

/**
 * The DH server's answer to an order call: result 1 for a made (or paid) order, with its dhorder,
 * product name and price in cents.
 */
public class DHPlatformOrderResult {
    private int result;
    private String dh_order;
    private String proname;
    private int price;

    public int getResult() {
        return result;
    }

    public String getDh_order() {
        return dh_order;
    }

    public String getProName() {
        return proname;
    }

    public int getPrice() {
        return price;
    }
}
