/*
 * Holds a list of shop records, each giving a shop's id, images, texts, address and two integer
 * counters. The outer object only wraps that list under data. Each getter returns the stored value
 * as is, and each setter replaces it with no checks or copies.
 */
package com.brivelin.laima.model;

import java.util.List;

public class NewCreateShops {

    /**
     * Null until setData is called. The list passed in is kept by reference, so later changes to
     * it show through getData.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Primitive fields such as id, notice and rechargeNum read 0 when never set, so a zero
         * cannot be told apart from a missing value. The String fields read null instead.
         */
        private int id;
        private String shopIconUrl;
        private String shopName;
        private String shopDesc;
        private String envdes;
        private String detailShoppicPath;
        private int notice;
        private int rechargeNum;
        private String address;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getShopIconUrl() {
            return shopIconUrl;
        }

        public void setShopIconUrl(String shopIconUrl) {
            this.shopIconUrl = shopIconUrl;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopDesc() {
            return shopDesc;
        }

        public void setShopDesc(String shopDesc) {
            this.shopDesc = shopDesc;
        }

        public String getEnvdes() {
            return envdes;
        }

        public void setEnvdes(String envdes) {
            this.envdes = envdes;
        }

        public String getDetailShoppicPath() {
            return detailShoppicPath;
        }

        public void setDetailShoppicPath(String detailShoppicPath) {
            this.detailShoppicPath = detailShoppicPath;
        }

        public int getNotice() {
            return notice;
        }

        public void setNotice(int notice) {
            this.notice = notice;
        }

        public int getRechargeNum() {
            return rechargeNum;
        }

        public void setRechargeNum(int rechargeNum) {
            this.rechargeNum = rechargeNum;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
