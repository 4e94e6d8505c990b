/*
 * Holds a list of message records, each with poster fields, text, a creation time, a praise count
 * and status, picture strings, shop fields and a nested list of praise entries. All three classes
 * are plain JavaBeans with one getter and setter per field, so a property-based JSON mapper such
 * as fastjson can fill the tree by name. The setters store the list references they are given, so
 * later changes to those lists show through the getters.
 */
package com.brivelin.laima.model;

import java.util.List;

public class UserLeaveMessageList {

    /**
     * A list of records rather than a single object; null until setData runs.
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
        /**
         * userId is held as a String while id and shopId are ints, so matching this user against
         * an int id needs a conversion.
         */
        private String userId;
        private String userName;
        private String userIconUrl;
        /**
         * sex, praiseNum and praiseStatus read 0 when they are never set.
         */
        private int sex;
        private String info;
        private String createTime;
        /**
         * praiseNum is stored on its own: nothing here keeps it equal to the size of
         * messagePraiseList.
         */
        private int praiseNum;
        private int praiseStatus;
        /**
         * Picture entries are plain strings, and the setter keeps the caller's list rather than a
         * copy.
         */
        private List<String> picList;
        private int shopId;
        private String shopName;
        private List<MessagePraiseListBean> messagePraiseList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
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

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        public void setPraiseNum(int praiseNum) {
            this.praiseNum = praiseNum;
        }

        public int getPraiseStatus() {
            return praiseStatus;
        }

        public void setPraiseStatus(int praiseStatus) {
            this.praiseStatus = praiseStatus;
        }

        public List<String> getPicList() {
            return picList;
        }

        public void setPicList(List<String> picList) {
            this.picList = picList;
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

        public List<MessagePraiseListBean> getMessagePraiseList() {
            return messagePraiseList;
        }

        public void setMessagePraiseList(List<MessagePraiseListBean> messagePraiseList) {
            this.messagePraiseList = messagePraiseList;
        }

        /**
         * Each praise entry carries only a user id and an icon URL, both as strings.
         */
        public static class MessagePraiseListBean {

            private String userId;
            private String userIconUrl;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserIconUrl() {
                return userIconUrl;
            }

            public void setUserIconUrl(String userIconUrl) {
                this.userIconUrl = userIconUrl;
            }

        }
    }
}
