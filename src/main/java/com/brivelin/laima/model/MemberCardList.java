/*
 * Holds a user's cards from every shop as one DataBean with three separate lists. The first has
 * per-shop money with a float num, the second has points cards each carrying its own reward rows,
 * and the third has per-shop score kept as text. The lists are independent, so a shop may appear
 * in any, all or none of them. shopId, an int in all three, is the field they have in common.
 * Every list stays null until set, and each getter returns the stored list itself.
 */
package com.brivelin.laima.model;

import java.util.List;

public class MemberCardList {

    /**
     * A single DataBean, not a list; null until setData.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Each of the three lists can be null on its own, so check each one before iterating.
         */
        private List<UserShopMoneyListBean> userShopMoneyList;
        private List<UserJihuankaListBean> userJihuankaList;
        private List<UserShopScoreListBean> userShopScoreList;

        public List<UserShopMoneyListBean> getUserShopMoneyList() {
            return userShopMoneyList;
        }

        public void setUserShopMoneyList(List<UserShopMoneyListBean> userShopMoneyList) {
            this.userShopMoneyList = userShopMoneyList;
        }

        public List<UserJihuankaListBean> getUserJihuankaList() {
            return userJihuankaList;
        }

        public void setUserJihuankaList(List<UserJihuankaListBean> userJihuankaList) {
            this.userJihuankaList = userJihuankaList;
        }

        public List<UserShopScoreListBean> getUserShopScoreList() {
            return userShopScoreList;
        }

        public void setUserShopScoreList(List<UserShopScoreListBean> userShopScoreList) {
            this.userShopScoreList = userShopScoreList;
        }

        /**
         * One shop's money row; num is the only amount in this class held as a float rather than
         * text.
         */
        public static class UserShopMoneyListBean {

            private int shopId;
            private String shopName;
            private String shopIconUrl;
            /**
             * A float keeps about seven significant digits, so 0.1 is stored as about 0.100000001
             * and 123456.78 reads back as 123456.78125. Format it for display rather than printing
             * it raw.
             */
            private float num;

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

            public float getNum() {
                return num;
            }

            public void setNum(float num) {
                this.num = num;
            }

        }

        /**
         * One shop's points card as the user holds it. It has the same card fields as
         * JihuanKaList.DataBean, plus shopId, collectCount and jhkstate.
         */
        public static class UserJihuankaListBean {

            private int id;
            private int shopId;
            private String shopName;
            private String shopIcon;
            private String shopIconUrl;
            /**
             * collectCount is an int taken straight from the data, and nothing here caps it at the
             * counts in list.
             */
            private int collectCount;
            /**
             * state and jhkstate are two separate ints; neither is derived from the other, and
             * both read 0 when unset.
             */
            private int state;
            private int jhkstate;
            /**
             * money stays text, unlike num in UserShopMoneyListBean, so the two need parsing to
             * the same type before any comparison.
             */
            private String money;
            /**
             * Dates are text and are not compared or parsed in this class.
             */
            private String startDate;
            private String endDate;
            /**
             * Null until set; each ListBean is one reward row of this card.
             */
            private List<ListBean> list;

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

            public int getCollectCount() {
                return collectCount;
            }

            public void setCollectCount(int collectCount) {
                this.collectCount = collectCount;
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
             * Matches JihuanKaList.DataBean.ListBean field for field. The two are separate
             * classes, so one can't be assigned to the other without copying each field.
             */
            public static class ListBean {

                private int id;
                /**
                 * count and type read 0 when unset, with no range check on either.
                 */
                private int count;
                private int type;
                /**
                 * money here is text too, so '5.00' keeps its trailing zeros.
                 */
                private String money;
                private String goodsName;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getCount() {
                    return count;
                }

                public void setCount(int count) {
                    this.count = count;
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

            }

        }

        /**
         * One shop's score row, parallel to UserShopMoneyListBean but with its amount held as
         * text.
         */
        public static class UserShopScoreListBean {

            private int shopId;
            private String shopName;
            private String shopIconUrl;
            /**
             * score is text, so in a string comparison '100' sorts before '20'; parse it to a
             * number before ranking shops by it.
             */
            private String score;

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

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

        }

    }

}
