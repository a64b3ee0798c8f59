/*
 * Declares an empty, final, memberless class that cannot be subclassed.
 */
package com.qq.ac.android.bean;

public final class PlaceholderBean {
}
