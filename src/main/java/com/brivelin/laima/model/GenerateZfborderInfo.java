package com.brivelin.laima.model;

/** An Alipay order: data is the order string handed to Alipay. */
public class GenerateZfborderInfo {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
