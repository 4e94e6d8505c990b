/*
 * Holds one friend's profile as a list row that the pinyin index base class can sort and group.
 * Its fields match FriendList.DataBean one for one, by name and by type. A field added to one
 * class must also be added to the other, or a copy between them will not carry it. Setters store
 * any value without checks.
 */
package com.brivelin.laima.model;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/** A row of the friends list (HyFragment), filled from FriendList, indexed by its name. */
public class DpBean extends BaseIndexPinyinBean {

    /**
     * Left unset, id reads 0, which can't be told apart from a real id of 0.
     */
    private int id;
    private String username;
    private String icon;
    private String userIconUrl;
    private String hxusername;
    private String bg;
    /**
     * sex is text here, while Login.DataBean holds it as an int.
     */
    private String sex;
    private String address;
    private String signature;
    /**
     * getPicListUrl returns this same list, so changes made through it show in the bean.
     */
    private List<String> picListUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUserIconUrl() {
        return userIconUrl;
    }

    public void setUserIconUrl(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }

    public String getHxusername() {
        return hxusername;
    }

    public void setHxusername(String hxusername) {
        this.hxusername = hxusername;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public List<String> getPicListUrl() {
        return picListUrl;
    }

    public void setPicListUrl(List<String> picListUrl) {
        this.picListUrl = picListUrl;
    }

    /**
     * The base class reads getTarget for the text it indexes, so rows are sorted and lettered by
     * username; pointing this at another field regroups the list.
     */
    @Override
    public String getTarget() {
        return username;
    }
}
