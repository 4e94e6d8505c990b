/*
 * Wraps the card list, where each DataBean is one shop's card with validity dates, an int state
 * and its own reward rows as ListBean. Money amounts and dates are kept as text throughout, so
 * nothing here rounds or parses them.
 */
package com.brivelin.laima.model;

import java.util.List;

/**
 * Points cards (集点卡) offered by shops (user/getJihuankaList): collect a point for each money spent, and
 * exchange the points for the rewards of the list.
 */
public class JihuanKaList {

    /**
     * Null until set; getData hands back this list itself.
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
        /**
         * shopIcon and shopIconUrl are separate values, and nothing here fills one from the other.
         */
        private String shopIcon;
        /**
         * Text keeps the amount as given, so '9.90' stays '9.90' where a float would read back
         * 9.9; parse it before any sums.
         */
        private String money;
        /**
         * startDate and endDate are plain text, and this class does no date parsing or range
         * check.
         */
        private String startDate;
        private String endDate;
        /**
         * Left unset, state reads 0.
         */
        private int state;
        /**
         * One ListBean per reward; null if never set.
         */
        private List<ListBean> list;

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

        public String getShopIcon() {
            return shopIcon;
        }

        public void setShopIcon(String shopIcon) {
            this.shopIcon = shopIcon;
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

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Has the same five fields, by name and type, as MemberCardList's nested ListBean.
         */
        public static class ListBean {

            private int id;
            /**
             * count and type are bare ints with no range check, and both read 0 when unset.
             */
            private int count;
            private int type;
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
}
