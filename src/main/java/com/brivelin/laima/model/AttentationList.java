/*
 * Holds a list under data of DataBean entries, which declare no fields of their own.
 */
package com.brivelin.laima.model;

import java.util.List;

public class AttentationList {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
    }
}
