/*
 * Stores a count string at construction that no method of the class reads back.
 */
package com.brivelin.laima.event;

public class HyKGxEvent {
    private String count;
    public HyKGxEvent(String count) {
        this.count=count;
    }
}
