/*
 * Carries a tab position in a public int field that any holder can change.
 */
package com.brivelin.laima.event;

public class TabSelectedEvent {
    public int position;
    public TabSelectedEvent(int position) {
        this.position = position;
    }
}
