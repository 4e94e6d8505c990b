/*
 * Carries three coupon-related strings, all fixed at construction and read back through getters.
 */
package com.brivelin.laima.event;

public class FkYhjFkEvent {

    /**
     * The empty-string initializers are always overwritten by the constructor, so passing null
     * stores null rather than an empty string.
     */
    private String couponNum = "";
    private String couponRequestNum = "";
    private String id = "";

    public FkYhjFkEvent(String couponNum, String couponRequestNum, String id) {
        this.couponNum=couponNum;
        this.couponRequestNum=couponRequestNum;
        this.id=id;
    }

    public String getCouponNum() {
        return couponNum;
    }

    public String getCouponRequestNum() {
        return couponRequestNum;
    }

    public String getId() {
        return id;
    }
}
