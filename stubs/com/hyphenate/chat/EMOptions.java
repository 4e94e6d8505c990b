package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate IM chat service (not rebuilt): the options given to EMClient.init.
 */
public class EMOptions {
}
