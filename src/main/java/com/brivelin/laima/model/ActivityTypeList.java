/*
 * Holds a list under data of name and info String pairs, with accessors only; the list and each
 * String stay null until set.
 */
package com.brivelin.laima.model;

import java.util.List;

public class ActivityTypeList {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;
        private String info;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }
}
