/*
 * Holds a list of order records under data. Each carries shop, order id, timing, payment and
 * delivery fields, plus its own list of goods lines as ListBean. The holders are pure accessors:
 * no field is derived from another, and ints default to 0 and the rest to null until set.
 */
package com.brivelin.laima.model;

import java.util.List;

public class AllOrder {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int here, while ActivityDetail keeps its shopId as a String, so values move between
         * them only with a conversion.
         */
        private int shopId;
        /**
         * A String, so any leading zeros or non-digit characters in it are kept as they are.
         */
        private String orderId;
        private String name;
        private String shopIconUrl;
        private String createtime;
        /**
         * A String here, while ListBean.num is an int; nothing in this class relates it to the
         * goods lines in list.
         */
        private String num;
        private String payChannel;
        /**
         * orderType and deliveryState are ints with no set of values defined here, while
         * deliveryType is a String.
         */
        private int orderType;
        private String deliveryType;
        private int deliveryState;
        private String deliveryTime;
        private String info;
        private int evaluateNum;
        /**
         * A String, so no arithmetic or rounding is done on it in this class.
         */
        private String couponMoney;
        private String remark;
        private String pic;
        private String type;
        /**
         * The goods lines for this order; null until set, with entries of the sibling nested class
         * ListBean.
         */
        private List<ListBean> list;

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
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

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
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

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public String getDeliveryType() {
            return deliveryType;
        }

        public void setDeliveryType(String deliveryType) {
            this.deliveryType = deliveryType;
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

        public int getEvaluateNum() {
            return evaluateNum;
        }

        public void setEvaluateNum(int evaluateNum) {
            this.evaluateNum = evaluateNum;
        }

        public String getCouponMoney() {
            return couponMoney;
        }

        public void setCouponMoney(String couponMoney) {
            this.couponMoney = couponMoney;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

    }

    /**
     * Nested directly in AllOrder beside DataBean; holds a goods name and an int count that reads
     * 0 when unset.
     */
    public static class ListBean {

        private String goodsName;
        private int num;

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

    }
}
