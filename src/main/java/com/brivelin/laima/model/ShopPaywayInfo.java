package com.brivelin.laima.model;

import java.util.List;

/**
 * A shop's recharge ways (user/getShopPaywayInfo): each with its type ("payplatform" is the first
 * recharge) and its plans, a JSON list of CzXt held as a string.
 */
public class ShopPaywayInfo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String type;
        private String payDetail;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPayDetail() {
            return payDetail;
        }

        public void setPayDetail(String payDetail) {
            this.payDetail = payDetail;
        }
    }
}
