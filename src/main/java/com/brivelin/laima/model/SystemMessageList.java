/*
 * Wraps a list of messages, each a pair of strings, createtime and content. createtime stays text,
 * so sorting or comparing by time needs parsing first, and the list is null until setData runs.
 */
package com.brivelin.laima.model;

import java.util.List;

public class SystemMessageList {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String createtime;
        private String content;

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

    }
}
