package com.mcxtzhang.indexlib.suspension;

/**
 * Replacement of indexlib's interface: a row that may open a section with a pinned header.
 */
public interface ISuspensionInterface {
    boolean isShowSuspension();

    String getSuspensionTag();
}
