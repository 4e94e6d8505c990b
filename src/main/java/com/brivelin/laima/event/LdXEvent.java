/*
 * Holds no fields, and the constructor does nothing, so instances differ only by identity and
 * type.
 */
package com.brivelin.laima.event;

public class LdXEvent {
    public LdXEvent() {

    }
}
