/*
 * Stores a count string at construction that no method of the class reads back.
 */
package com.brivelin.laima.event;

public class XtXxEvent {
    private String count;
    public XtXxEvent(String count) {
        this.count=count;
    }
}
