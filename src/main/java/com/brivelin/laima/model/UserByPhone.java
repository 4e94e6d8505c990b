/*
 * Wraps one DataBean holding a single state string; data is null until setData runs, so
 * getData().getState() throws NullPointerException before that.
 */
package com.brivelin.laima.model;

public class UserByPhone {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String state;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
