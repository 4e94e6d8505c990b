/*
 * Carries only an int state, which reads 0 until set.
 */
package com.brivelin.laima.model;

public class BaseModel {

    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
