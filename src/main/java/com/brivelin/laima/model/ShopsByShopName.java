/*
 * Wraps a list of shop rows, each with an id, an icon address, a name, a description and two
 * integer counters. The list is null until setData runs, and getData hands back that same list
 * object, so changes made through it show in the bean.
 */
package com.brivelin.laima.model;

import java.util.List;

public class ShopsByShopName {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String shopIconUrl;
        private String shopName;
        private String shopDesc;
        private int noticeUserCount;
        /**
         * notice is an int kept apart from noticeUserCount; nothing here ties the two values
         * together.
         */
        private int notice;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getShopIconUrl() {
            return shopIconUrl;
        }

        public void setShopIconUrl(String shopIconUrl) {
            this.shopIconUrl = shopIconUrl;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopDesc() {
            return shopDesc;
        }

        public void setShopDesc(String shopDesc) {
            this.shopDesc = shopDesc;
        }

        public int getNoticeUserCount() {
            return noticeUserCount;
        }

        public void setNoticeUserCount(int noticeUserCount) {
            this.noticeUserCount = noticeUserCount;
        }

        public int getNotice() {
            return notice;
        }

        public void setNotice(int notice) {
            this.notice = notice;
        }
    }
}
