/*
 * Carries a list of summary records under data, each with shop name and icon, pictures, title,
 * praise figures and the int fields up and goods. Like the other model holders it only stores
 * values: fields default to 0 or null, and getters return the stored references without copying.
 */
package com.brivelin.laima.model;

import java.util.List;

public class ActivityList {

    /**
     * Null until set, and its entries are not checked, so a caller iterating it must guard against
     * null.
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
        private String shopName;
        private String shopIconUrl;
        private List<String> picList;
        private String title;
        private String praise;
        private int praiseNum;
        /**
         * up and goods are plain ints with no range enforced here.
         */
        private int up;
        /**
         * Declared Object, so whatever was set is kept untyped; reading coupon fields needs a cast
         * or a type check by the caller, unlike ActivityDetail's typed ShopCouponBean.
         */
        private Object shopCoupon;
        private int goods;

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

        public List<String> getPicList() {
            return picList;
        }

        public void setPicList(List<String> picList) {
            this.picList = picList;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPraise() {
            return praise;
        }

        public void setPraise(String praise) {
            this.praise = praise;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        public void setPraiseNum(int praiseNum) {
            this.praiseNum = praiseNum;
        }

        public int getUp() {
            return up;
        }

        public void setUp(int up) {
            this.up = up;
        }

        public Object getShopCoupon() {
            return shopCoupon;
        }

        public void setShopCoupon(Object shopCoupon) {
            this.shopCoupon = shopCoupon;
        }

        public int getGoods() {
            return goods;
        }

        public void setGoods(int goods) {
            this.goods = goods;
        }

    }
}
