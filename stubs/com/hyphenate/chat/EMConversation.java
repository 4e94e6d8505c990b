package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Hyphenate IM chat service (not rebuilt): the messages of a conversation with one user, kept in
 * memory.
 */
public class EMConversation {

    private final List<EMMessage> messages = new ArrayList<>();

    public List<EMMessage> getAllMessages() {
        return messages;
    }

    void add(EMMessage message) {
        messages.add(message);
    }
}
