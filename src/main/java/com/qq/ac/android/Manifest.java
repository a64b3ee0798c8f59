/*
 * Holds permission name strings as compile-time constants inside a nested permission class.
 */
package com.qq.ac.android;

public final class Manifest {
  public static final class permission {
    public static final String CALL = "myapp.permission.CALL";
    public static final String MIPUSH_RECEIVE = "com.qq.ac.android.permission.MIPUSH_RECEIVE";
  }
}
