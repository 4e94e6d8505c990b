/*
 * Holds one user's profile in a single DataBean: text fields, an int sex code, two string lists
 * and a friend flag. Each setter stores what it gets and each getter returns the same object, so
 * the lists handed out are the bean's own. data is null until setData runs.
 */
package com.brivelin.laima.model;

import java.util.List;

public class UserDetail {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * id is a String here but an int in SmFh's InfoBean and UserConsume's rows;
         * Integer.parseInt("12") gives 12 and throws NumberFormatException on non-digits.
         */
        private String id;
        private String userName;
        private String userIconUrl;
        private String userBackUrl;
        /**
         * sex is an int here, while UserInfo keeps it as a String.
         */
        private int sex;
        private String signature;
        private String address;
        private String hxUserName;
        /**
         * picList and picUrlList are set separately; nothing here keeps their sizes equal or pairs
         * their entries by index.
         */
        private List<String> picList;
        private List<String> picUrlList;
        /**
         * isFriend follows the JavaBeans boolean pattern, so the property is named friend.
         */
        private boolean friend;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getUserBackUrl() {
            return userBackUrl;
        }

        public void setUserBackUrl(String userBackUrl) {
            this.userBackUrl = userBackUrl;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getHxUserName() {
            return hxUserName;
        }

        public void setHxUserName(String hxUserName) {
            this.hxUserName = hxUserName;
        }

        public List<String> getPicList() {
            return picList;
        }

        public void setPicList(List<String> picList) {
            this.picList = picList;
        }

        public List<String> getPicUrlList() {
            return picUrlList;
        }

        public void setPicUrlList(List<String> picUrlList) {
            this.picUrlList = picUrlList;
        }

        public boolean isFriend() {
            return friend;
        }

        public void setFriend(boolean friend) {
            this.friend = friend;
        }

    }
}
