/*
 * Carries a list of user rows, each with an id, name, icon, signature and an int state; the
 * wrapper only holds the list, which stays null until set.
 */
package com.brivelin.laima.model;

import java.util.List;

public class FriendMessage {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String username;
        private String userIconUrl;
        private String signature;
        /**
         * state is a bare int with no named values here; left unset it reads 0, so a 0 from the
         * data and a missing state look the same.
         */
        private int state;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserIconUrl() {
            return userIconUrl;
        }

        public void setUserIconUrl(String userIconUrl) {
            this.userIconUrl = userIconUrl;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

    }
}
