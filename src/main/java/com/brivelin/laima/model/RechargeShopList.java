/*
 * Wraps a list of per-shop entries pairing a shopId, name and icon with a balance. The balance is
 * a String, unlike the float balance in ShopDetailInfos.DataBean, so the two need converting
 * before they are compared.
 */
package com.brivelin.laima.model;

import java.util.List;

public class RechargeShopList {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * shopId is a primitive int and reads 0 when unset.
         */
        private int shopId;
        private String shopName;
        private String shopIconUrl;
        private String balance;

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

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

    }
}
