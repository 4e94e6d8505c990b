package cn.sharesdk.onekeyshare;

/**
 * Stand-in for ShareSDK's one-key share (sharing is a service that is not rebuilt): the look of the share screen.
 */
public enum OnekeyShareTheme {
    CLASSIC, SKYBLUE
}
