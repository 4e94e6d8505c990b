/*
 * Wraps a list of comment entries. Each names the writer by userType, userName and icon and the
 * shop by name and icon, and holds the text, a list of picture Strings, a creation time, an
 * activity reference and a toUserid. Every field is stored and returned exactly as set. Times and
 * ids are Strings, apart from the int activityId.
 */
package com.brivelin.laima.model;

import java.util.List;

public class ShopCommentList {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * userType is a String, not an int code, so comparisons on it must use equals rather than
         * ==.
         */
        private String userType;
        private String userName;
        private String userIconUrl;
        private String shopName;
        private String shopIconUrl;
        /**
         * Null until set and kept by reference, so check it for null before iterating.
         */
        private List<String> picList;
        private String createTime;
        private String info;
        private String activityContent;
        /**
         * A primitive int, so an entry without an activity reads 0 while activityContent reads
         * null.
         */
        private int activityId;
        /**
         * Stored as a String, even though activityId beside it is an int.
         */
        private String toUserid;

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserIconUrl() {
            return userIconUrl;
        }

        public void setUserIconUrl(String userIconUrl) {
            this.userIconUrl = userIconUrl;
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

        public List<String> getPicList() {
            return picList;
        }

        public void setPicList(List<String> picList) {
            this.picList = picList;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getActivityContent() {
            return activityContent;
        }

        public void setActivityContent(String activityContent) {
            this.activityContent = activityContent;
        }

        public int getActivityId() {
            return activityId;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public String getToUserid() {
            return toUserid;
        }

        public void setToUserid(String toUserid) {
            this.toUserid = toUserid;
        }

    }
}
