/*
 * Carries an order id and a float amount, both fixed at construction and read back through
 * getters.
 */
package com.brivelin.laima.event;

public class DpFkEvent {
    private String orderid;
    private float num;
    public DpFkEvent(String orderid, float num) {
        this.orderid=orderid;
        this.num=num;
    }

    public String getOrderid() {
        return orderid;
    }

    public float getNum() {
        return num;
    }
}
