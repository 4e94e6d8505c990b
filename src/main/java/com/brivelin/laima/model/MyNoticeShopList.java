/*
 * Carries a list of shops whose rows the pinyin index base class can sort and group by shop name.
 * Each row holds only a text id, a name and an icon link.
 */
package com.brivelin.laima.model;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

public class MyNoticeShopList {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseIndexPinyinBean {

        /**
         * id is text here, while MyShopList uses an int shop id.
         */
        private String id;
        private String shopName;
        private String shopIconUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        /**
         * The base class reads getTarget for the text it indexes, so rows are lettered under
         * shopName.
         */
        @Override
        public String getTarget() {
            return shopName;
        }

    }
}
