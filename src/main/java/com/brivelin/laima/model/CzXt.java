package com.brivelin.laima.model;

/**
 * A recharge plan of a shop: pay p, get g on top, and a discount of k (折) on later payments.
 */
public class CzXt {

    private int p;
    private String g;
    private String k;
    private String desc;

    public int getP() {
        return p;
    }

    public void setP(int p) {
        this.p = p;
    }

    public String getG() {
        return g;
    }

    public void setG(String g) {
        this.g = g;
    }

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
