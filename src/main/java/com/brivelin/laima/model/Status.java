/*
 * Holds five private values, each written by a setter that stores its argument unchanged; the
 * class declares no getters, so none of the shown methods reads them back.
 */
package com.brivelin.laima.model;

/**
 * A sample list row (BaseFragment.getSampleData).
 */
public class Status {
    private String userName;
    private String createdAt;
    private boolean retweet;
    private String userAvatar;
    private String text;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setRetweet(boolean retweet) {
        this.retweet = retweet;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setText(String text) {
        this.text = text;
    }
}
