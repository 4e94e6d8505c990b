/*
 * Holds one record made of a list of item lines plus order, shop, payment, coupon, delivery, note
 * and creation-time fields, under a single data property. The classes are plain JavaBeans with one
 * getter and setter per field, so a property-based JSON mapper such as fastjson can fill them by
 * name. Nothing here computes totals or checks that the line prices agree with any other amount.
 */
package com.brivelin.laima.model;

import java.util.List;

public class XFDetailBean {

    /**
     * Null until setData runs.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ListBean> list;
        /**
         * orderId, num and the amount fields below are text, so leading zeros and decimal places
         * stay as they were set; parse them before adding or comparing.
         */
        private String orderId;
        private String name;
        private String shopIconUrl;
        private String shopTel;
        /**
         * This num is a String, while ListBean.num is an int; nothing ties the two together.
         */
        private String num;
        private String payChannel;
        private String payType;
        private String couponMoney;
        private String deliveryType;
        /**
         * The property name is deliverPrice, without the y of the delivery fields around it; a
         * name-based mapper matches it exactly, so renaming it changes which key fills it.
         */
        private String deliverPrice;
        /**
         * deliveryState is the only int among the delivery fields and reads 0 when unset.
         */
        private int deliveryState;
        private String deliveryTime;
        private String info;
        /**
         * All lower case, with accessors getCreatetime and setCreatetime, so the bean property is
         * createtime.
         */
        private String createtime;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getShopIconUrl() {
            return shopIconUrl;
        }

        public void setShopIconUrl(String shopIconUrl) {
            this.shopIconUrl = shopIconUrl;
        }

        public String getShopTel() {
            return shopTel;
        }

        public void setShopTel(String shopTel) {
            this.shopTel = shopTel;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getPayChannel() {
            return payChannel;
        }

        public void setPayChannel(String payChannel) {
            this.payChannel = payChannel;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getCouponMoney() {
            return couponMoney;
        }

        public void setCouponMoney(String couponMoney) {
            this.couponMoney = couponMoney;
        }

        public String getDeliveryType() {
            return deliveryType;
        }

        public void setDeliveryType(String deliveryType) {
            this.deliveryType = deliveryType;
        }

        public String getDeliverPrice() {
            return deliverPrice;
        }

        public void setDeliverPrice(String deliverPrice) {
            this.deliverPrice = deliverPrice;
        }

        public int getDeliveryState() {
            return deliveryState;
        }

        public void setDeliveryState(int deliveryState) {
            this.deliveryState = deliveryState;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        /**
         * One item line: a name, an int count and a price kept as text; nothing here multiplies
         * them into a line total.
         */
        public static class ListBean {

            private String goodsName;
            private int num;
            private String price;

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
