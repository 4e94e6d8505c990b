/*
 * Stores a count string at construction that no method of the class reads back.
 */
package com.brivelin.laima.event;

public class JsDpYm {
    private String count;
    public JsDpYm(String count) {
        this.count=count;
    }
}
