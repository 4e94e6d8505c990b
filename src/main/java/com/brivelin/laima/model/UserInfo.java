/*
 * Holds one user's profile as flat fields. Unlike UserDetail, it implements Serializable, so the
 * whole object can go through Java serialization. Every field is a String except the friend flag
 * and the picListUrl list, and the setters store their arguments unchanged.
 */
package com.brivelin.laima.model;

import java.util.List;
import java.io.Serializable;

public class UserInfo implements Serializable {

    private String id;
    private String username;
    private String icon;
    private String userIconUrl;
    /**
     * sex is text here but an int in UserDetail.DataBean; converting needs Integer.parseInt, which
     * throws NumberFormatException on non-digits, or String.valueOf in the other direction.
     */
    private String sex;
    private String signature;
    private String address;
    private String bg;
    private String hxusername;
    private boolean friend;
    /**
     * Declared as List, which is not Serializable; writeObject succeeds only when the runtime list
     * class is serializable, as ArrayList is, and throws NotSerializableException otherwise.
     */
    private List<String> picListUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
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

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public String getHxusername() {
        return hxusername;
    }

    public void setHxusername(String hxusername) {
        this.hxusername = hxusername;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public List<String> getPicListUrl() {
        return picListUrl;
    }

    public void setPicListUrl(List<String> picListUrl) {
        this.picListUrl = picListUrl;
    }

}
