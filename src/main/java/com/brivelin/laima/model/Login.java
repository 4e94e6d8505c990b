/*
 * Holds one user's profile as a single DataBean: identity, images, names, contact details, an hx
 * name and password pair, and a picture list. Unlike the friend rows, id is text here and sex is
 * an int. Setters take any value, so the bean holds whatever was last set.
 */
package com.brivelin.laima.model;

import java.util.List;

public class Login {

    /**
     * A single object, not a list; null until set.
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
         * id is text here, while FriendList.DataBean and DpBean use an int id. Matching users
         * across them needs a conversion such as Integer.parseInt, which throws on non-digit text.
         */
        private String id;
        private String userIconUrl;
        private String userBgUrl;
        private String userName;
        private String userNumber;
        /**
         * An unset sex reads 0, and the int carries no named values in this class.
         */
        private int sex;
        private String signature;
        /**
         * verify is stored as text with no format check.
         */
        private String verify;
        private String phoneNumber;
        private String hxUserName;
        private String hxPassword;
        /**
         * homePage is plain text; nothing here checks that it is a usable link.
         */
        private String homePage;
        /**
         * getPicList returns this list itself, so adding to it changes the bean.
         */
        private List<String> picList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserIconUrl() {
            return userIconUrl;
        }

        public void setUserIconUrl(String userIconUrl) {
            this.userIconUrl = userIconUrl;
        }

        public String getUserBgUrl() {
            return userBgUrl;
        }

        public void setUserBgUrl(String userBgUrl) {
            this.userBgUrl = userBgUrl;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserNumber() {
            return userNumber;
        }

        public void setUserNumber(String userNumber) {
            this.userNumber = userNumber;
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

        public String getVerify() {
            return verify;
        }

        public void setVerify(String verify) {
            this.verify = verify;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getHxUserName() {
            return hxUserName;
        }

        public void setHxUserName(String hxUserName) {
            this.hxUserName = hxUserName;
        }

        public String getHxPassword() {
            return hxPassword;
        }

        public void setHxPassword(String hxPassword) {
            this.hxPassword = hxPassword;
        }

        public String getHomePage() {
            return homePage;
        }

        public void setHomePage(String homePage) {
            this.homePage = homePage;
        }

        public List<String> getPicList() {
            return picList;
        }

        public void setPicList(List<String> picList) {
            this.picList = picList;
        }
    }
}
