/*
 * Carries one int value, set at construction and read back through getGx.
 */
package com.brivelin.laima.event;

public class DpSerachGxEvent {
    int gx;
    public DpSerachGxEvent(int gx) {
        this.gx=gx;
    }

    public int getGx() {
        return gx;
    }
}
