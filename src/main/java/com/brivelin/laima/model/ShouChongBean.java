package com.brivelin.laima.model;

/**
 * The answer of user/new/paySucess: how many times the user has recharged at the shop, and the
 * user's place among the shop's first recharges.
 */
public class ShouChongBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int times;
        private int userRechargeRank;

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public int getUserRechargeRank() {
            return userRechargeRank;
        }

        public void setUserRechargeRank(int userRechargeRank) {
            this.userRechargeRank = userRechargeRank;
        }
    }
}
