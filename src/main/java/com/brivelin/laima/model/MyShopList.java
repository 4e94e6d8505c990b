/*
 * Holds two shop lists in one DataBean. The first is the user's shops, each with money and an int
 * notice. The second is recentlyConsumeShopList, whose rows have only an id, a name and an icon.
 * The lists are set separately, so one shop can appear in both, and each stays null until set.
 */
package com.brivelin.laima.model;

import java.util.List;

public class MyShopList {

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
         * getMyShopList returns this list itself, so edits made through it change the bean.
         */
        private List<MyShopListBean> myShopList;
        private List<RecentlyConsumeShopListBean> recentlyConsumeShopList;

        public List<MyShopListBean> getMyShopList() {
            return myShopList;
        }

        public void setMyShopList(List<MyShopListBean> myShopList) {
            this.myShopList = myShopList;
        }

        public List<RecentlyConsumeShopListBean> getRecentlyConsumeShopList() {
            return recentlyConsumeShopList;
        }

        public void setRecentlyConsumeShopList(List<RecentlyConsumeShopListBean> recentlyConsumeShopList) {
            this.recentlyConsumeShopList = recentlyConsumeShopList;
        }

        /**
         * One of the user's shops. It adds money and notice to the three fields it shares with
         * RecentlyConsumeShopListBean.
         */
        public static class MyShopListBean {

            private int id;
            private String shopName;
            /**
             * Money is text, so '8.50' keeps its trailing zero; parse it before adding amounts.
             */
            private String money;
            /**
             * notice is a bare int with no named values here, and it reads 0 when unset.
             */
            private int notice;
            private String shopIconUrl;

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

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public int getNotice() {
                return notice;
            }

            public void setNotice(int notice) {
                this.notice = notice;
            }

            public String getShopIconUrl() {
                return shopIconUrl;
            }

            public void setShopIconUrl(String shopIconUrl) {
                this.shopIconUrl = shopIconUrl;
            }
        }

        /**
         * Has the same id, shopName and shopIconUrl as MyShopListBean but is a separate class, so
         * rows can't move between the lists without copying fields.
         */
        public static class RecentlyConsumeShopListBean {

            private int id;
            private String shopName;
            private String shopIconUrl;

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
        }
    }
}
