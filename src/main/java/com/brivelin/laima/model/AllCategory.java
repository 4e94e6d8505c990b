/*
 * Holds a state code and a list under data, whose entries each hold a list of DetailBean carrying
 * one element String. DetailBean is nested beside DataBean rather than inside it.
 */
package com.brivelin.laima.model;

import java.util.List;

public class AllCategory {

    /**
     * state is its own field here, since this class does not extend BaseModel.
     */
    private int state;
    private List<DataBean> data;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private List<DetailBean> detail;

        public List<DetailBean> getDetail() {
            return detail;
        }

        public void setDetail(List<DetailBean> detail) {
            this.detail = detail;
        }
    }

    public static class DetailBean {

        private String element;

        public String getElement() {
            return element;
        }

        public void setElement(String element) {
            this.element = element;
        }
    }
}
