package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate IM chat service (not rebuilt): the stand-in keeps no conversations, so there is
 * nothing to load.
 */
public class EMChatManager {

    public void loadAllConversations() {
    }
}
