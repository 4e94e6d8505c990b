/*
 * Mutable bean holding three coupon-related strings behind getters and setters; each field reads
 * as an empty string until its setter is called, and the setters accept null, which then replaces
 * that empty default.
 */
package com.brivelin.laima.model;

public class FkYhjFk {

    private String couponNum = "";
    private String couponRequestNum = "";
    private String id = "";

    public String getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
    }

    public String getCouponRequestNum() {
        return couponRequestNum;
    }

    public void setCouponRequestNum(String couponRequestNum) {
        this.couponRequestNum = couponRequestNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
