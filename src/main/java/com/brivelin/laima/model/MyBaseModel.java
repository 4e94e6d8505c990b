/*
 * Holds an int state beside one text data value; an unset state reads 0.
 */
package com.brivelin.laima.model;

public class MyBaseModel {

    private int state;
    private String data;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
