/*
 * Models a nested reply. The outer object holds one DataBean, which carries money, discount and
 * charge values, a list of UserCouponsBean and one JhkBean, and the JhkBean holds its own list of
 * ListBean entries. Reading a value means walking getData, then getUserCoupons or getJhk, then
 * getList. Any level is null if it was never set, so each step needs a null check. Accessors only
 * store and return references, with no copying or validation.
 */
package com.brivelin.laima.model;

import java.util.List;

/**
 * What the user has for paying a shop (user/openPayInterface): balance, discount, the shop-deduction
 * switch, the coupons usable there, and the shop's points card.
 */
public class PayInterface {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * money and charge are Strings while discount is a primitive float. So discount reads 0.0
         * when absent but the two Strings read null, and callers must parse the Strings before
         * doing arithmetic.
         */
        private String money;
        /**
         * Held as a float, so arithmetic on it carries binary rounding. For example, 0.1f is not
         * exactly 0.1, and results may need rounding before display.
         */
        private float discount;
        private String charge;
        /**
         * Null until set, and kept by reference. An empty list and a null list are distinct states
         * that callers must both handle.
         */
        private List<UserCouponsBean> userCoupons;
        private JhkBean jhk;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public float getDiscount() {
            return discount;
        }

        public void setDiscount(float discount) {
            this.discount = discount;
        }

        public String getCharge() {
            return charge;
        }

        public void setCharge(String charge) {
            this.charge = charge;
        }

        public List<UserCouponsBean> getUserCoupons() {
            return userCoupons;
        }

        public void setUserCoupons(List<UserCouponsBean> userCoupons) {
            this.userCoupons = userCoupons;
        }

        public JhkBean getJhk() {
            return jhk;
        }

        public void setJhk(JhkBean jhk) {
            this.jhk = jhk;
        }

        /**
         * Coupon entry. Its type is a raw int with no constants defined here, so any branching on
         * it lives in callers.
         */
        public static class UserCouponsBean {

            private int id;
            private int type;
            /**
             * Boxed Float rather than float, so an unset amount reads null instead of 0.0.
             * Unboxing it into a float without a check throws NullPointerException.
             */
            private Float couponNum;
            private Float couponRequestNum;
            /**
             * Dates are plain Strings with no parsing here. Comparing them with the current time
             * is left to the caller and depends on their text format.
             */
            private String startDate;
            private String endDate;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public Float getCouponNum() {
                return couponNum;
            }

            public void setCouponNum(Float couponNum) {
                this.couponNum = couponNum;
            }

            public Float getCouponRequestNum() {
                return couponRequestNum;
            }

            public void setCouponRequestNum(Float couponRequestNum) {
                this.couponRequestNum = couponRequestNum;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

        }

        /**
         * Keeps state and jhkstate as two separate ints, alongside a money String, a collectCount
         * and a start and end date. It holds both shopIcon and shopIconUrl, which are stored
         * independently with no link between them.
         */
        public static class JhkBean {

            private int id;
            private int state;
            private int jhkstate;
            private String money;
            /**
             * Primitive int, so an unset count reads 0.
             */
            private int collectCount;
            private String shopIcon;
            private String shopIconUrl;
            private String startDate;
            private String endDate;
            /**
             * Null until setList is called. Each ListBean has its own id, type and money, separate
             * from the fields of this JhkBean.
             */
            private List<ListBean> list;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getJhkstate() {
                return jhkstate;
            }

            public void setJhkstate(int jhkstate) {
                this.jhkstate = jhkstate;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public int getCollectCount() {
                return collectCount;
            }

            public void setCollectCount(int collectCount) {
                this.collectCount = collectCount;
            }

            public String getShopIcon() {
                return shopIcon;
            }

            public void setShopIcon(String shopIcon) {
                this.shopIcon = shopIcon;
            }

            public String getShopIconUrl() {
                return shopIconUrl;
            }

            public void setShopIconUrl(String shopIconUrl) {
                this.shopIconUrl = shopIconUrl;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * Entry with an int type, a money String, an int count and a goodsName. count and type
             * read 0 when unset.
             */
            public static class ListBean {

                private int id;
                private int type;
                private String money;
                private int count;
                private String goodsName;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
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

                public int getCount() {
                    return count;
                }

                public void setCount(int count) {
                    this.count = count;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

            }

        }
    }
}
