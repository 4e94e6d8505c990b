/*
 * Keeps each cart line in plain fields behind getters and setters. The outer class declares no
 * state of its own and only wraps the nested DataBean. Each setter stores its argument as given,
 * with no range check, so a negative count or a null name passes through unchanged.
 */
package com.brivelin.laima.model;

import java.io.Serializable;

/** A line of the take-out cart, as it goes to the settlement. */
public class ShopGoodsBean {

    /**
     * Implements Serializable so a line can go through Java serialization; every field is a
     * primitive or a String, both serializable, so writeObject needs nothing more.
     */
    public static class DataBean implements Serializable {

        /**
         * Named goodsId here but id in TakeOutBean's GoodsListBean; the two classes share no
         * supertype, so values move between them one field at a time.
         */
        private int goodsId;
        private String goodsName;
        private String pic;
        /**
         * The price is a double while currentPrice is text; arithmetic on currentPrice needs
         * Double.parseDouble first, which throws NumberFormatException on non-numeric text.
         */
        private double price;
        private String currentPrice;
        private int num;
        private int left_num;
        private int purchaseNum;
        private int type_id;
        private int need;

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getCurrentPrice() {
            return currentPrice;
        }

        public void setCurrentPrice(String currentPrice) {
            this.currentPrice = currentPrice;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getLeft_num() {
            return left_num;
        }

        public void setLeft_num(int left_num) {
            this.left_num = left_num;
        }

        public int getPurchaseNum() {
            return purchaseNum;
        }

        public void setPurchaseNum(int purchaseNum) {
            this.purchaseNum = purchaseNum;
        }

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public int getNeed() {
            return need;
        }

        public void setNeed(int need) {
            this.need = need;
        }
    }
}
