/*
 * Carries a count string, set at construction and exposed through getCount.
 */
package com.brivelin.laima.event;

public class Meaaage2Event {
    private String count;
    public Meaaage2Event(String count) {
        this.count=count;
    }

    public String getCount() {
        return count;
    }
}
