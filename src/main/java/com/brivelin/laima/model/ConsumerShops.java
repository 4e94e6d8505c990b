/*
 * Keeps a list under data of entries holding just an int id and a shop icon URL String, with
 * accessors and no logic.
 */
package com.brivelin.laima.model;

import java.util.List;

/** The shops where the user has paid (user/getConsumerShops). */
public class ConsumerShops {

    /**
     * Null until set, so callers iterating it must check first.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int that reads 0 when unset.
         */
        private int id;
        private String shopIconUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getShopIconUrl() {
            return shopIconUrl;
        }

        public void setShopIconUrl(String shopIconUrl) {
            this.shopIconUrl = shopIconUrl;
        }
    }
}
