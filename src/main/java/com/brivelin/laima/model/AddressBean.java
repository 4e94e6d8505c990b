/*
 * Holds a list of address records under data, each with name, phone, address text, coordinates and
 * an int default flag. Only the entry type DataBean is Serializable; the outer wrapper is not.
 */
package com.brivelin.laima.model;

import java.io.Serializable;
import java.util.List;

public class AddressBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serialization works because every field is an int or a String; adding a field of a
     * non-serializable type would make writing an entry throw NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String name;
        private String tel;
        private String address;
        private int sex;
        /**
         * lat and lng are Strings, so turning them into numbers is left to the caller, and
         * malformed values are not caught here.
         */
        private String lat;
        private String lng;
        /**
         * An int that reads 0 when unset; the accessors keep the underscore as getUser_default and
         * setUser_default.
         */
        private int user_default;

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

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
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

        public int getUser_default() {
            return user_default;
        }

        public void setUser_default(int user_default) {
            this.user_default = user_default;
        }
    }
}
