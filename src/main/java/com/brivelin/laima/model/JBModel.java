/*
 * Holds one text value in data, with no other state.
 */
package com.brivelin.laima.model;

public class JBModel {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
