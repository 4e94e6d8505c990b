/*
 * Carries a list of shops, each reduced to an id, a name and an icon link.
 */
package com.brivelin.laima.model;

import java.util.List;

public class HisNoticeShopList {

    /**
     * Null until setData is called; an empty list and no list are not the same.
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
         * shopId is text here, while MyShopList and MemberCardList hold shop ids as int, so
         * comparing across them needs a conversion.
         */
        private String shopId;
        private String shopName;
        private String shopIconUrl;

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopIconUrl() {
            return shopIconUrl;
        }

        public void setShopIconUrl(String shopIconUrl) {
            this.shopIconUrl = shopIconUrl;
        }

    }
}
