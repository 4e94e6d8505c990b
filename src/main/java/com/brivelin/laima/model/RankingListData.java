/*
 * Holds three user lists under one DataBean: noticeUserList, userContributeList and
 * userContributeWeekList. The two contribute lists use separate classes with identical fields: id,
 * name, icons, sex, signature and a double fee. A change to one shape has to be repeated in the
 * other, and noticeUserList entries share the same fields minus fee. No ordering or ranking is
 * computed here, so entries keep the order of the list that was set. Accessors only store and
 * return references.
 */
package com.brivelin.laima.model;

import java.util.List;

public class RankingListData {

    /**
     * Null until setData runs, so getData().getNoticeUserList() throws NullPointerException on an
     * object that was never filled.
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
         * Each of the three lists is independent and may be null on its own. An empty list and a
         * null list are different states.
         */
        private List<NoticeUserListBean> noticeUserList;
        private List<UserContributeListBean> userContributeList;
        private List<UserContributeWeekListBean> userContributeWeekList;

        public List<NoticeUserListBean> getNoticeUserList() {
            return noticeUserList;
        }

        public void setNoticeUserList(List<NoticeUserListBean> noticeUserList) {
            this.noticeUserList = noticeUserList;
        }

        public List<UserContributeListBean> getUserContributeList() {
            return userContributeList;
        }

        public void setUserContributeList(List<UserContributeListBean> userContributeList) {
            this.userContributeList = userContributeList;
        }

        public List<UserContributeWeekListBean> getUserContributeWeekList() {
            return userContributeWeekList;
        }

        public void setUserContributeWeekList(List<UserContributeWeekListBean> userContributeWeekList) {
            this.userContributeWeekList = userContributeWeekList;
        }

        /**
         * id is a String, while ShopDetailInfos.NoticeUserListBean keys users by an int userId, so
         * joining the two needs a conversion.
         */
        public static class NoticeUserListBean {

            private String id;
            private String userName;
            private String userIconUrl;
            /**
             * icon and userIconUrl are kept separately, and neither is derived from the other.
             */
            private String icon;
            /**
             * A raw int with no constants here, which reads 0 when absent.
             */
            private int sex;
            private String signature;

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

        }

        /**
         * Has the same fields as NoticeUserListBean plus fee. The classes share no supertype, so
         * code handling both has to be written once per class.
         */
        public static class UserContributeListBean {

            private String id;
            private String userName;
            private String userIconUrl;
            private String icon;
            private int sex;
            private String signature;
            /**
             * Held as a double, so sums of fees can pick up binary rounding. For example, 0.1 +
             * 0.2 gives 0.30000000000000004, so round or format before display.
             */
            private double fee;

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

            public double getFee() {
                return fee;
            }

            public void setFee(double fee) {
                this.fee = fee;
            }

        }

        /**
         * A field-for-field copy of UserContributeListBean as a distinct type. An instance of one
         * cannot be placed in a list typed for the other.
         */
        public static class UserContributeWeekListBean {

            private String id;
            private String userName;
            private String userIconUrl;
            private String icon;
            private int sex;
            private String signature;
            /**
             * A primitive double that reads 0.0 when unset. A fee of zero and a fee never set look
             * the same.
             */
            private double fee;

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

            public double getFee() {
                return fee;
            }

            public void setFee(double fee) {
                this.fee = fee;
            }

        }
    }
}
