package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate IM chat service (not rebuilt): the stand-in keeps no groups, so there is nothing
 * to load.
 */
public class EMGroupManager {

    public void loadAllGroups() {
    }
}
