/*
 * Carries a list of rows, each pairing a user's id, name, icon, sex and signature with a couponNum
 * and a createtime. The outer class only wraps the list, and every value in a row is text, so
 * numbers and times must be parsed before any maths or ordering.
 */
package com.brivelin.laima.model;

import java.util.List;

public class FetchCouponList {

    /**
     * Stays null until setData is called, which is not the same as an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String userId;
        private String userName;
        private String userIconUrl;
        private String sex;
        private String signature;
        /**
         * Held as text, so in a string comparison '10' comes before '9'; parse it to a number
         * before comparing counts.
         */
        private String couponNum;
        private String createtime;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserIconUrl() {
            return userIconUrl;
        }

        public void setUserIconUrl(String userIconUrl) {
            this.userIconUrl = userIconUrl;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getCouponNum() {
            return couponNum;
        }

        public void setCouponNum(String couponNum) {
            this.couponNum = couponNum;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

    }
}
