/*
 * Holds the app's custom message permission name as a compile-time string constant.
 */
package com.brivelin.laima;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.brivelin.laima.permission.JPUSH_MESSAGE";
  }
}
