/*
 * Wraps a list of entries, each holding an image path, a shop id, a url and a title. The list is
 * null until setData runs and is returned as the same object.
 */
package com.brivelin.laima.model;

import java.util.List;

public class TopAdvertisements {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String imagePath;
        /**
         * An int, so an entry whose shopId is never set reads 0, not null.
         */
        private int shopId;
        private String url;
        private String title;

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
