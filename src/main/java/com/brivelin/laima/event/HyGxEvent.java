/*
 * Stores a count string at construction that no method of the class reads back.
 */
package com.brivelin.laima.event;

public class HyGxEvent {
    private String count;
    public HyGxEvent(String count) {
        this.count=count;
    }
}
