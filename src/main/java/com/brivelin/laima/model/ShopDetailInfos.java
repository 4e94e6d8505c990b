/*
 * Models a nested reply. One DataBean holds a ShopDetailDtoBean for the shop, two lists of people,
 * and a set of numbers and counters. Amounts mix types: balance and discount are floats here,
 * while recMoney and rechargeType inside the shop object are Strings. Only ShopDetailDtoBean and
 * CustomListBean implement Serializable, so those two can be passed through Java serialization on
 * their own while DataBean and NoticeUserListBean cannot. Accessors store and return references
 * with no copies or checks.
 */
package com.brivelin.laima.model;

import java.io.Serializable;
import java.util.List;

/**
 * A shop's page (user/getShopDetailInfos): the shop, its staff, its followers, and what the user has there
 * (balance, discount, membership, follow).
 */
public class ShopDetailInfos {

    /**
     * Null until setData runs, so every read goes through getData() and must check its result.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set. It is a single object, so code reading its name, tel or position must
         * check it before dereferencing.
         */
        private ShopDetailDtoBean shopDetailDto;
        /**
         * customList and noticeUserList are independent, each null until set and kept by
         * reference. noticeUserCount is a separate int, not derived from noticeUserList.size(), so
         * the two can differ.
         */
        private List<CustomListBean> customList;
        private List<NoticeUserListBean> noticeUserList;
        /**
         * Primitive floats read 0.0 when unset, so a missing balance and a zero balance look the
         * same. Arithmetic on them also carries float rounding.
         */
        private float balance;
        private float discount;
        /**
         * recharge and userRecharge, like notice and openStatus, are raw ints with no constants in
         * this class. Any meaning given to their values lives in callers, and each reads 0 when
         * absent.
         */
        private int recharge;
        private int userRecharge;
        private int notice;
        /**
         * These counts are stored as set and never recomputed from the lists here. A count can
         * therefore differ from the number of list entries actually held.
         */
        private int noticeUserCount;
        private int activityCount;
        private int leaveMessageCount;
        private int shopGoods;
        private int buyGoods;
        private int openStatus;

        public ShopDetailDtoBean getShopDetailDto() {
            return shopDetailDto;
        }

        public void setShopDetailDto(ShopDetailDtoBean shopDetailDto) {
            this.shopDetailDto = shopDetailDto;
        }

        public List<CustomListBean> getCustomList() {
            return customList;
        }

        public void setCustomList(List<CustomListBean> customList) {
            this.customList = customList;
        }

        public List<NoticeUserListBean> getNoticeUserList() {
            return noticeUserList;
        }

        public void setNoticeUserList(List<NoticeUserListBean> noticeUserList) {
            this.noticeUserList = noticeUserList;
        }

        public float getBalance() {
            return balance;
        }

        public void setBalance(float balance) {
            this.balance = balance;
        }

        public float getDiscount() {
            return discount;
        }

        public void setDiscount(float discount) {
            this.discount = discount;
        }

        public int getRecharge() {
            return recharge;
        }

        public void setRecharge(int recharge) {
            this.recharge = recharge;
        }

        public int getUserRecharge() {
            return userRecharge;
        }

        public void setUserRecharge(int userRecharge) {
            this.userRecharge = userRecharge;
        }

        public int getNotice() {
            return notice;
        }

        public void setNotice(int notice) {
            this.notice = notice;
        }

        public int getNoticeUserCount() {
            return noticeUserCount;
        }

        public void setNoticeUserCount(int noticeUserCount) {
            this.noticeUserCount = noticeUserCount;
        }

        public int getActivityCount() {
            return activityCount;
        }

        public void setActivityCount(int activityCount) {
            this.activityCount = activityCount;
        }

        public int getLeaveMessageCount() {
            return leaveMessageCount;
        }

        public void setLeaveMessageCount(int leaveMessageCount) {
            this.leaveMessageCount = leaveMessageCount;
        }

        public int getShopGoods() {
            return shopGoods;
        }

        public void setShopGoods(int shopGoods) {
            this.shopGoods = shopGoods;
        }

        public int getBuyGoods() {
            return buyGoods;
        }

        public void setBuyGoods(int buyGoods) {
            this.buyGoods = buyGoods;
        }

        public int getOpenStatus() {
            return openStatus;
        }

        public void setOpenStatus(int openStatus) {
            this.openStatus = openStatus;
        }

        /**
         * Implements Serializable without declaring a serialVersionUID, so the JVM computes one
         * from the class shape. Adding or removing a field changes that value, and data serialized
         * before the change then fails to deserialize.
         */
        public static class ShopDetailDtoBean implements Serializable {

            private int id;
            private String name;
            private String shopIconUrl;
            private String detailShoppicPath;
            private String shopBg;
            private String address;
            private String tel;
            private String weixin;
            /**
             * lat and lng are Strings, so placing the shop on a map or measuring distance needs
             * parsing. A null or non-numeric value fails only at that point.
             */
            private String lat;
            private String lng;
            private String description;
            private String envdes;
            /**
             * recMoney and rechargeType are Strings while approve below is an int. None of them is
             * checked or converted here.
             */
            private String recMoney;
            private String rechargeType;
            /**
             * A primitive int that reads 0 when unset.
             */
            private int approve;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getShopIconUrl() {
                return shopIconUrl;
            }

            public void setShopIconUrl(String shopIconUrl) {
                this.shopIconUrl = shopIconUrl;
            }

            public String getDetailShoppicPath() {
                return detailShoppicPath;
            }

            public void setDetailShoppicPath(String detailShoppicPath) {
                this.detailShoppicPath = detailShoppicPath;
            }

            public String getShopBg() {
                return shopBg;
            }

            public void setShopBg(String shopBg) {
                this.shopBg = shopBg;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public String getWeixin() {
                return weixin;
            }

            public void setWeixin(String weixin) {
                this.weixin = weixin;
            }

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getLng() {
                return lng;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getEnvdes() {
                return envdes;
            }

            public void setEnvdes(String envdes) {
                this.envdes = envdes;
            }

            public String getRecMoney() {
                return recMoney;
            }

            public void setRecMoney(String recMoney) {
                this.recMoney = recMoney;
            }

            public String getRechargeType() {
                return rechargeType;
            }

            public void setRechargeType(String rechargeType) {
                this.rechargeType = rechargeType;
            }

            public int getApprove() {
                return approve;
            }

            public void setApprove(int approve) {
                this.approve = approve;
            }

        }

        /**
         * Serializable like ShopDetailDtoBean, and it also relies on a computed serialVersionUID.
         * All its fields are Strings, which are themselves serializable.
         */
        public static class CustomListBean implements Serializable {

            /**
             * account, nickname, name and hxusername are separate Strings, and none is derived
             * from another.
             */
            private String account;
            private String nickname;
            private String name;
            private String icon;
            /**
             * icon, employeeIconUrl and shopIconUrl are three independent Strings, and nothing
             * here picks one over another.
             */
            private String employeeIconUrl;
            private String shopIconUrl;
            private String hxusername;

            public String getAccount() {
                return account;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getEmployeeIconUrl() {
                return employeeIconUrl;
            }

            public void setEmployeeIconUrl(String employeeIconUrl) {
                this.employeeIconUrl = employeeIconUrl;
            }

            public String getShopIconUrl() {
                return shopIconUrl;
            }

            public void setShopIconUrl(String shopIconUrl) {
                this.shopIconUrl = shopIconUrl;
            }

            public String getHxusername() {
                return hxusername;
            }

            public void setHxusername(String hxusername) {
                this.hxusername = hxusername;
            }

        }

        /**
         * Not Serializable, unlike the two classes above. It keys users by an int userId, where
         * RankingListData and PraiseMessageUserList use String ids.
         */
        public static class NoticeUserListBean {

            /**
             * A primitive int, so an entry with no id reads 0.
             */
            private int userId;
            private String userIconUrl;

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getUserIconUrl() {
                return userIconUrl;
            }

            public void setUserIconUrl(String userIconUrl) {
                this.userIconUrl = userIconUrl;
            }

        }
    }
}
