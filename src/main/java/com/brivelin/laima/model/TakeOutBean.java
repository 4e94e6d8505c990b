/*
 * Nests the menu three deep: TakeOutBean holds one DataBean, which holds shop-level settings and a
 * retlist of RetlistBean groups, and each group holds its GoodsListBean items. Every class is a
 * plain holder: setters store what they get, getters return the same objects, and no method
 * computes one field from another. Prices mix types, double for price and typemoney but String for
 * firstPrice and current_price, so any sum over the menu has to parse the strings first. Unlike
 * ShopGoodsBean.DataBean, none of these classes implements Serializable.
 */
package com.brivelin.laima.model;

import java.util.List;

/** A shop's take-out menu: goods by type (typeId 0 = the discounted group), the minimum order and opening hours. */
public class TakeOutBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Text, not a number: Double.parseDouble turns "20" into 20.0, throws
         * NumberFormatException on text like "abc" and NullPointerException on null.
         */
        private String firstPrice;
        /**
         * An int code kept apart from openStartTime and openEndTime; no method here checks it
         * against the two times.
         */
        private int openStatus;
        /**
         * Both times stay as strings, so comparing them needs parsing into a time type first.
         */
        private String openStartTime;
        private String openEndTime;
        private int userRecharge;
        /**
         * Null until setRetlist runs; getRetlist returns that same list, so edits made through it
         * change this bean.
         */
        private List<RetlistBean> retlist;

        public String getFirstPrice() {
            return firstPrice;
        }

        public void setFirstPrice(String firstPrice) {
            this.firstPrice = firstPrice;
        }

        public int getOpenStatus() {
            return openStatus;
        }

        public void setOpenStatus(int openStatus) {
            this.openStatus = openStatus;
        }

        public String getOpenStartTime() {
            return openStartTime;
        }

        public void setOpenStartTime(String openStartTime) {
            this.openStartTime = openStartTime;
        }

        public String getOpenEndTime() {
            return openEndTime;
        }

        public void setOpenEndTime(String openEndTime) {
            this.openEndTime = openEndTime;
        }

        public int getUserRecharge() {
            return userRecharge;
        }

        public void setUserRecharge(int userRecharge) {
            this.userRecharge = userRecharge;
        }

        public List<RetlistBean> getRetlist() {
            return retlist;
        }

        public void setRetlist(List<RetlistBean> retlist) {
            this.retlist = retlist;
        }

        public static class RetlistBean {

            private int typeId;
            private String typeName;
            private List<GoodsListBean> goodsList;
            /**
             * typemoney and typenum are stored, not derived: changing num on an item in goodsList
             * leaves them as they were, since nothing here sums the list. Adding doubles can also
             * leave rounding error, as 0.1 + 0.2 gives 0.30000000000000004.
             */
            private double typemoney;
            private int typenum;
            /**
             * isIschoose follows the JavaBeans boolean pattern, so the property is named ischoose.
             */
            private boolean ischoose;

            public int getTypeId() {
                return typeId;
            }

            public void setTypeId(int typeId) {
                this.typeId = typeId;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public List<GoodsListBean> getGoodsList() {
                return goodsList;
            }

            public void setGoodsList(List<GoodsListBean> goodsList) {
                this.goodsList = goodsList;
            }

            public double getTypemoney() {
                return typemoney;
            }

            public void setTypemoney(double typemoney) {
                this.typemoney = typemoney;
            }

            public int getTypenum() {
                return typenum;
            }

            public void setTypenum(int typenum) {
                this.typenum = typenum;
            }

            public boolean isIschoose() {
                return ischoose;
            }

            public void setIschoose(boolean ischoose) {
                this.ischoose = ischoose;
            }

            /**
             * Names differ from ShopGoodsBean.DataBean (goods_name here, goodsName there), and the
             * two classes share no supertype, so values move between them one field at a time.
             */
            public static class GoodsListBean {

                private int id;
                private String goods_name;
                private String goods_pic;
                /**
                 * price is a double while current_price is text, so comparing the two needs the
                 * string parsed first.
                 */
                private double price;
                private String current_price;
                private int num;
                private int left_num;
                private int purchase_num;
                private int need;
                /**
                 * type_id and type_name are set independently of the parent RetlistBean's typeId
                 * and typeName; nothing keeps them equal.
                 */
                private int type_id;
                private String type_name;
                /**
                 * type_position, isfirstitem and islastitem are plain stored values; no method
                 * here derives them from the item's place in goodsList.
                 */
                private int type_position;
                private boolean isfirstitem;
                private boolean islastitem;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public void setGoods_name(String goods_name) {
                    this.goods_name = goods_name;
                }

                public String getGoods_pic() {
                    return goods_pic;
                }

                public void setGoods_pic(String goods_pic) {
                    this.goods_pic = goods_pic;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public String getCurrent_price() {
                    return current_price;
                }

                public void setCurrent_price(String current_price) {
                    this.current_price = current_price;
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

                public int getPurchase_num() {
                    return purchase_num;
                }

                public void setPurchase_num(int purchase_num) {
                    this.purchase_num = purchase_num;
                }

                public int getNeed() {
                    return need;
                }

                public void setNeed(int need) {
                    this.need = need;
                }

                public int getType_id() {
                    return type_id;
                }

                public void setType_id(int type_id) {
                    this.type_id = type_id;
                }

                public String getType_name() {
                    return type_name;
                }

                public void setType_name(String type_name) {
                    this.type_name = type_name;
                }

                public int getType_position() {
                    return type_position;
                }

                public void setType_position(int type_position) {
                    this.type_position = type_position;
                }

                public boolean isIsfirstitem() {
                    return isfirstitem;
                }

                public void setIsfirstitem(boolean isfirstitem) {
                    this.isfirstitem = isfirstitem;
                }

                public boolean isIslastitem() {
                    return islastitem;
                }

                public void setIslastitem(boolean islastitem) {
                    this.islastitem = islastitem;
                }
            }
        }
    }
}
