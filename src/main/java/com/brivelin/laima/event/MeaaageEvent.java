/*
 * Carries a count string, set at construction and exposed through getCount.
 */
package com.brivelin.laima.event;

public class MeaaageEvent {
    private String count;
    public MeaaageEvent(String count) {
        this.count=count;
    }

    public String getCount() {
        return count;
    }
}
