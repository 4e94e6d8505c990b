/*
 * Wraps the reply in a DataBean whose type string decides how its InfoBean is read. InfoBean is
 * one class carrying both shapes: id is shared, shopName, shopIcon and shopMoney hold the shop
 * fields, and the rest hold the user fields. Nothing checks type against the fields present, so a
 * caller compares type itself and reads only the getters for that kind.
 */
package com.brivelin.laima.model;

/** The answer to a scanned code: data.type "shop" or "user", data.info the shop's or the user's fields. */
public class SmFh {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A plain String with no enum or check; compare it with equals, since == tests object
         * identity and can fail for text built at run time.
         */
        private String type;
        private InfoBean info;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        /**
         * A field that is never set keeps its Java default: null for the Strings, 0 for id and
         * sex, 0.0 for shopMoney and false for friend.
         */
        public static class InfoBean {

            private int id;
            private String shopName;
            private String shopIcon;
            /**
             * shopMoney is a double, so arithmetic on it can carry binary rounding error.
             */
            private double shopMoney;
            private String name;
            private String icon;
            private int sex;
            private String signature;
            private String address;
            private String background;
            private String hxUserName;
            /**
             * isFriend follows the JavaBeans boolean pattern, so the property it exposes is named
             * friend, not isFriend.
             */
            private boolean friend;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getShopIcon() {
                return shopIcon;
            }

            public void setShopIcon(String shopIcon) {
                this.shopIcon = shopIcon;
            }

            public double getShopMoney() {
                return shopMoney;
            }

            public void setShopMoney(double shopMoney) {
                this.shopMoney = shopMoney;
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

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getBackground() {
                return background;
            }

            public void setBackground(String background) {
                this.background = background;
            }

            public String getHxUserName() {
                return hxUserName;
            }

            public void setHxUserName(String hxUserName) {
                this.hxUserName = hxUserName;
            }

            public boolean isFriend() {
                return friend;
            }

            public void setFriend(boolean friend) {
                this.friend = friend;
            }

        }
    }
}
