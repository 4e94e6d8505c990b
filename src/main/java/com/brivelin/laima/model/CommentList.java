/*
 * Holds comments two levels deep: data wraps a DataBean whose list carries one ListBean per
 * comment. Each comment stores its id, text, creation time, praise count and status, the sender's
 * id, name, type and images, the addressee's name, a shop id and sex. The classes have plain
 * accessors and no logic.
 */
package com.brivelin.laima.model;

import java.util.List;

public class CommentList {

    /**
     * Null until set; reaching a comment takes getData().getList().get(i), and each step needs its
     * own null check.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private int commentId;
            private String info;
            /**
             * A String, so this class does no date parsing and no ordering by time.
             */
            private String createTime;
            private int praiseNum;
            /**
             * praiseNum and praiseStatus are independent ints; setting one does not touch the
             * other.
             */
            private int praiseStatus;
            /**
             * Only the sender has an id field; the addressee is kept by name alone in toUserName.
             */
            private String fromUserid;
            private String fromUserName;
            private String fromPersonType;
            private String toUserName;
            /**
             * userImg and userImgUrl are separate Strings, and neither is built from the other
             * here.
             */
            private String userImg;
            private String userImgUrl;
            /**
             * An int, lowercase in both the field and its accessors, that reads 0 when no value is
             * set.
             */
            private int shopid;
            private int sex;

            public int getCommentId() {
                return commentId;
            }

            public void setCommentId(int commentId) {
                this.commentId = commentId;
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

            public String getFromUserid() {
                return fromUserid;
            }

            public void setFromUserid(String fromUserid) {
                this.fromUserid = fromUserid;
            }

            public String getFromUserName() {
                return fromUserName;
            }

            public void setFromUserName(String fromUserName) {
                this.fromUserName = fromUserName;
            }

            public String getFromPersonType() {
                return fromPersonType;
            }

            public void setFromPersonType(String fromPersonType) {
                this.fromPersonType = fromPersonType;
            }

            public String getToUserName() {
                return toUserName;
            }

            public void setToUserName(String toUserName) {
                this.toUserName = toUserName;
            }

            public String getUserImg() {
                return userImg;
            }

            public void setUserImg(String userImg) {
                this.userImg = userImg;
            }

            public String getUserImgUrl() {
                return userImgUrl;
            }

            public void setUserImgUrl(String userImgUrl) {
                this.userImgUrl = userImgUrl;
            }

            public int getShopid() {
                return shopid;
            }

            public void setShopid(int shopid) {
                this.shopid = shopid;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

        }
    }
}
