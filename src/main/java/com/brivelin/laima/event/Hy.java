/*
 * Stores a count string at construction that no method of the class reads back.
 */
package com.brivelin.laima.event;

public class Hy {
    private String count;
    public Hy(String count) {
        this.count=count;
    }
}
