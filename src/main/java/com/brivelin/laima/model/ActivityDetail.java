/*
 * Holds one detail record under data: its text and pictures, praise figures with the praising
 * users, the shop it belongs to and that shop's coupon. All four types are plain holders with
 * private fields and public get/set pairs and no logic. int fields read 0 and object fields read
 * null until set, so a caller cannot tell an unset count from a real zero.
 */
package com.brivelin.laima.model;

import java.util.List;

public class ActivityDetail {

    /**
     * Null until set; every detail value is reached through getData, so callers check it first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String title;
        private String info;
        private String createtime;
        /**
         * May be null; the getter returns the stored list itself, so a caller's changes to it show
         * here too.
         */
        private List<String> picList;
        /**
         * Kept as a String, apart from the int praiseNum; the two are set separately and nothing
         * here keeps them consistent.
         */
        private String praise;
        private int praiseNum;
        private int commentNum;
        /**
         * Each entry carries only a user id and an icon URL; no code here ties the list's size to
         * praiseNum.
         */
        private List<PraiseListBean> praiseList;
        /**
         * A String, while this record's own id is an int.
         */
        private String shopId;
        private String shopName;
        private String shopIconUrl;
        private String address;
        private String category;
        private int fetchNum;
        /**
         * A String, so no arithmetic is done on it here; a caller must parse it.
         */
        private String leftMoney;
        /**
         * An int separate from fetchNum; this class gives no rule linking the two.
         */
        private int fetch;
        /**
         * Typed as ShopCouponBean, unlike the Object field of the same name in
         * ActivityList.DataBean; null when no coupon has been set.
         */
        private ShopCouponBean shopCoupon;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public List<String> getPicList() {
            return picList;
        }

        public void setPicList(List<String> picList) {
            this.picList = picList;
        }

        public String getPraise() {
            return praise;
        }

        public void setPraise(String praise) {
            this.praise = praise;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        public void setPraiseNum(int praiseNum) {
            this.praiseNum = praiseNum;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public List<PraiseListBean> getPraiseList() {
            return praiseList;
        }

        public void setPraiseList(List<PraiseListBean> praiseList) {
            this.praiseList = praiseList;
        }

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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public int getFetchNum() {
            return fetchNum;
        }

        public void setFetchNum(int fetchNum) {
            this.fetchNum = fetchNum;
        }

        public String getLeftMoney() {
            return leftMoney;
        }

        public void setLeftMoney(String leftMoney) {
            this.leftMoney = leftMoney;
        }

        public int getFetch() {
            return fetch;
        }

        public void setFetch(int fetch) {
            this.fetch = fetch;
        }

        public ShopCouponBean getShopCoupon() {
            return shopCoupon;
        }

        public void setShopCoupon(ShopCouponBean shopCoupon) {
            this.shopCoupon = shopCoupon;
        }

        /**
         * One praising user: id and icon URL, both Strings and null until set.
         */
        public static class PraiseListBean {

            private String userId;
            private String userIconUrl;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserIconUrl() {
                return userIconUrl;
            }

            public void setUserIconUrl(String userIconUrl) {
                this.userIconUrl = userIconUrl;
            }

        }

        /**
         * Coupon data: id and num are ints, while couponNum, endDate and reason are Strings, so
         * endDate is never parsed as a date here.
         */
        public static class ShopCouponBean {

            private int id;
            private String couponNum;
            private int num;
            private String endDate;
            private String reason;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCouponNum() {
                return couponNum;
            }

            public void setCouponNum(String couponNum) {
                this.couponNum = couponNum;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

        }
    }
}
