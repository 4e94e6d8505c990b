package com.brivelin.laima.model;

/** The payDetail of a WeChat or Alipay order: the amount and the coupon used. */
public class PayDetail {

    private String p;
    private String couponId;

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }
}
