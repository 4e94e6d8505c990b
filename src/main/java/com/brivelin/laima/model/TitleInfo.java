/*
 * Pairs two strings, name and info, each stored and returned unchanged by its setter and getter.
 */
package com.brivelin.laima.model;

public class TitleInfo {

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
