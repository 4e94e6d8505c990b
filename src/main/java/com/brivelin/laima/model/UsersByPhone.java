/*
 * Holds a list of user records, each with an int id, a name, two icon strings, sex, signature,
 * address, background, a second user-name string and a friend flag. The outer class and its nested
 * DataBean are plain JavaBeans with one getter and setter per field, so a property-based JSON
 * mapper can fill them by name.
 */
package com.brivelin.laima.model;

import java.util.List;

public class UsersByPhone {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String userName;
        private String userIconUrl;
        /**
         * userIconUrl and icon are separate fields; nothing here derives one from the other.
         */
        private String icon;
        private int sex;
        private String signature;
        private String address;
        private String background;
        private String hxUserName;
        /**
         * The getter is isFriend, the JavaBean form for a boolean, so a mapper sees a property
         * named friend; it reads false when unset.
         */
        private boolean friend;

        public int getId() {
            return id;
        }

        public void setId(int id) {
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

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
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

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public String getHxUserName() {
            return hxUserName;
        }

        public void setHxUserName(String hxUserName) {
            this.hxUserName = hxUserName;
        }

        public boolean isFriend() {
            return friend;
        }

        public void setFriend(boolean friend) {
            this.friend = friend;
        }

    }
}
