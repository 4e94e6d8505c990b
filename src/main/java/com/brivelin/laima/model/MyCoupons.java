/*
 * Wraps the coupon list, where each DataBean is one coupon tied to a shop, with its kind, amounts,
 * end date, two status ints and a convertNo. Amounts come in two forms, money as text and balance
 * as a float, and neither is derived from the other here.
 */
package com.brivelin.laima.model;

import java.util.List;

/**
 * The user's coupons (user/getMyCoupons): type 1 满减, 2 现金, 3 礼品; state 1 valid; useState 1 used.
 */
public class MyCoupons {

    /**
     * Null until setData; getData returns this list itself.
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
         * id and shopId are ints that read 0 when unset.
         */
        private int id;
        private int shopId;
        private String shopName;
        private String shopIconUrl;
        /**
         * type is a bare int with no check, so a value outside the listed kinds is stored as is.
         */
        private int type;
        private String money;
        private String goodsName;
        /**
         * couponRequestNum is text and must be parsed before any numeric use.
         */
        private String couponRequestNum;
        private String endDate;
        /**
         * state and useState are separate fields. An unset bean reads 0 for both, which under the
         * codes above is neither valid nor used.
         */
        private int state;
        private int useState;
        /**
         * balance is a float, so 19.99 is held as about 19.9899998; round it when showing it.
         */
        private float balance;
        /**
         * convertNo is text and stays null if never set.
         */
        private String convertNo;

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getCouponRequestNum() {
            return couponRequestNum;
        }

        public void setCouponRequestNum(String couponRequestNum) {
            this.couponRequestNum = couponRequestNum;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getUseState() {
            return useState;
        }

        public void setUseState(int useState) {
            this.useState = useState;
        }

        public float getBalance() {
            return balance;
        }

        public void setBalance(float balance) {
            this.balance = balance;
        }

        public String getConvertNo() {
            return convertNo;
        }

        public void setConvertNo(String convertNo) {
            this.convertNo = convertNo;
        }
    }
}
