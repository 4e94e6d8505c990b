/*
 * Wraps a SupportFragment in a public field that is assigned at construction but can be reassigned
 * by any holder afterwards.
 */
package com.brivelin.laima.event;

import me.yokeyword.fragmentation.SupportFragment;

public class StartBrotherEvent {
    public SupportFragment targetFragment;
    public StartBrotherEvent(SupportFragment targetFragment) {
        this.targetFragment = targetFragment;
    }
}
