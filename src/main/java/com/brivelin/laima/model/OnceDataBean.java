/*
 * Wraps a list of shop entries that pair a shop's id, name and icon with two prices, a position
 * and a choose flag held on each entry. Prices and coordinates are kept as Strings, so any
 * arithmetic or distance work needs parsing by the caller. A malformed or null value surfaces only
 * at that point.
 */
package com.brivelin.laima.model;

import java.util.List;

/** The followed shops that deliver, for the members' take-out. */
public class OnceDataBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String shopName;
        private String shopIconUrl;
        private String firstPrice;
        private String threeFirstPrice;
        private String lat;
        private String lng;
        /**
         * Unlike the other fields it is a boolean read through isChoose, and it is false on each
         * entry until setChoose is called. The flag lives on the entry itself, so setting it on
         * one entry leaves the others unchanged.
         */
        private boolean choose;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopIconUrl() {
            return shopIconUrl;
        }

        public void setShopIconUrl(String shopIconUrl) {
            this.shopIconUrl = shopIconUrl;
        }

        public String getFirstPrice() {
            return firstPrice;
        }

        public void setFirstPrice(String firstPrice) {
            this.firstPrice = firstPrice;
        }

        public String getThreeFirstPrice() {
            return threeFirstPrice;
        }

        public void setThreeFirstPrice(String threeFirstPrice) {
            this.threeFirstPrice = threeFirstPrice;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
