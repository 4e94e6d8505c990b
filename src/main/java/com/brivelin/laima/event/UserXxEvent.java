/*
 * Carries an int notice value that is set at construction and can be changed later through
 * setNotice.
 */
package com.brivelin.laima.event;

public class UserXxEvent {
    int notice;
    public UserXxEvent(int notice) {
        this.notice=notice;
    }

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }
}
