/*
 * Carries an int value that starts as the constructor argument and can be replaced through
 * setXfjl.
 */
package com.brivelin.laima.event;

public class XfjlEvent {
    int xfjl;
    public XfjlEvent(int xfjl) {
        this.xfjl=xfjl;
    }

    public int getXfjl() {
        return xfjl;
    }

    public void setXfjl(int xfjl) {
        this.xfjl = xfjl;
    }
}
