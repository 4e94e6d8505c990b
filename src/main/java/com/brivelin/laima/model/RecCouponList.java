/*
 * Wraps a list of coupon entries, each tying a coupon's id, name, money and end date to its shop
 * through shopId, shopName and shopIconUrl. Accessors store and return values unchanged.
 */
package com.brivelin.laima.model;

import java.util.List;

public class RecCouponList {

    /**
     * Null until setData is called, and kept by reference.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        /**
         * A primitive int, so an entry with no shop set reads shopId 0 rather than null.
         */
        private int shopId;
        private String shopName;
        private String shopIconUrl;
        private String name;
        /**
         * money and endDate stay Strings. Parsing the amount or comparing the date is left to the
         * caller.
         */
        private String money;
        private String endDate;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }
    }
}
