/*
 * Mutable bean pairing a string with a boolean flag; jb starts as null and jbtag as false until
 * their setters are called.
 */
package com.brivelin.laima.model;

public class JbInfo {
    String jb;
    boolean jbtag=false;

    public String getJb() {
        return jb;
    }

    public void setJb(String jb) {
        this.jb = jb;
    }

    public boolean isJbtag() {
        return jbtag;
    }

    public void setJbtag(boolean jbtag) {
        this.jbtag = jbtag;
    }
}
