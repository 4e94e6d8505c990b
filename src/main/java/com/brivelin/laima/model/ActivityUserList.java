/*
 * Wraps a list of praising users two levels deep: data holds a DataBean, whose activityPraiseList
 * holds the user records. Reaching one user means getData().getActivityPraiseList().get(i), with a
 * null check at each level, since nothing here initialises either field.
 */
package com.brivelin.laima.model;

import java.util.List;

public class ActivityUserList {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ActivityPraiseListBean> activityPraiseList;

        public List<ActivityPraiseListBean> getActivityPraiseList() {
            return activityPraiseList;
        }

        public void setActivityPraiseList(List<ActivityPraiseListBean> activityPraiseList) {
            this.activityPraiseList = activityPraiseList;
        }

        public static class ActivityPraiseListBean {

            private String userId;
            private String userName;
            /**
             * userIcon and userIconUrl are independent Strings stored side by side; this class
             * never derives one from the other.
             */
            private String userIcon;
            private String userIconUrl;
            /**
             * A plain int that reads 0 when unset; no allowed values are defined here.
             */
            private int sex;
            private String signature;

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

            public String getUserIcon() {
                return userIcon;
            }

            public void setUserIcon(String userIcon) {
                this.userIcon = userIcon;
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

            public String getSignature() {
                return signature;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }

        }
    }
}
